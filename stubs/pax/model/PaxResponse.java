// Stand-in for the PAX payment SDK (README: stubs/pax): an answer of the PAX payment app that is
// not a transaction (a refusal or a cancel), with its message.
package pax.model;

public class PaxResponse {
    private final String message;

    public PaxResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
