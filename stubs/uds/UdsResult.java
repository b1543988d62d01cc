// Stand-in for the UDS loyalty service client (README: stubs/uds): an operation as the service
// answers it (its code, the points and cash it was paid with, its total).
package uds;

public class UdsResult {
    private final String code;
    private final double points;
    private final double cash;
    private final double total;

    public UdsResult(String code, double points, double cash, double total) {
        this.code = code;
        this.points = points;
        this.cash = cash;
        this.total = total;
    }

    public String getCode() {
        return code;
    }

    public double getPoints() {
        return points;
    }

    public double getCash() {
        return cash;
    }

    public double getTotal() {
        return total;
    }
}
