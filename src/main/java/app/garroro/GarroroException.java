/*
 * Checked exception that carries the terminal API's HTTP status code along with its message.
 */
package app.garroro;

/** Исключение Garroro-клиента, несущее HTTP-статус ответа терминального API. */
public final class GarroroException extends Exception {
    private final int statusCode;

    public GarroroException(int statusCode, String message, Throwable cause) {
        // With no explicit message, the cause's message is used instead; if both are null, the
        // message stays null.
        super(message != null ? message : (cause != null ? cause.getMessage() : null), cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() { return statusCode; }
}
