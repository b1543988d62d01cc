package model;

import java.io.Serializable;

/**
 * A tax charged on a document line: the tax's id and the amount.
 */
public class TaxLine implements Serializable {
    private final String taxId;
    private final double value;

    public TaxLine(String taxId, double value) {
        this.taxId = taxId;
        this.value = value;
    }

    public String getTaxId() {
        return taxId;
    }

    public double getValue() {
        return value;
    }
}
