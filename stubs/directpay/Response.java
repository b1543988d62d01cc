// Stand-in for the direct-pay payment service client (README: stubs/directpay): the answer to an
// operation (success, the new operation's rrn and document id, or an error code and message).
package directpay;

public class Response {
    private final boolean success;
    private final String rrn;
    private final String docId;
    private final String code;
    private final String message;

    public Response(boolean success, String rrn, String docId, String code, String message) {
        this.success = success;
        this.rrn = rrn;
        this.docId = docId;
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getRrn() {
        return rrn;
    }

    public String getDocId() {
        return docId;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
