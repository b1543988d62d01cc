// Stand-in for the UDS loyalty service client (README: stubs/uds): an error the service reported.
package uds;

public class ApiError {
    private final String code;
    private final String message;

    public ApiError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
