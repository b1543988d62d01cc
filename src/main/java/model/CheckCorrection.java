package model;

import java.io.Serializable;

/**
 * A correction check: the amount to correct and the reason (the document that orders it).
 */
public class CheckCorrection implements Serializable {
    private final double sum;
    private final String reason;

    public CheckCorrection(double sum, String reason) {
        this.sum = sum;
        this.reason = reason;
    }

    public double getSum() {
        return sum;
    }

    public String getReason() {
        return reason;
    }
}
