// Stand-in for the PAX payment SDK (README: stubs/pax): a transaction answer with its rrn (empty
// when the transaction did not go through).
package pax.model;

public class PaxTransResponse extends PaxResponse {
    private final String rrn;

    public PaxTransResponse(String message, String rrn) {
        super(message);
        this.rrn = rrn;
    }

    public String getRrn() {
        return rrn;
    }
}
