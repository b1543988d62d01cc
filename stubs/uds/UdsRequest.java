// Stand-in for the UDS loyalty service client (README: stubs/uds): a refund request.
package uds;

public class UdsRequest {
    private final double refundSum;

    public UdsRequest(double refundSum) {
        this.refundSum = refundSum;
    }

    public double getRefundSum() {
        return refundSum;
    }
}
