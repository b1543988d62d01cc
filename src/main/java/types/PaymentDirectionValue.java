/*
 * Serializable holder of one PaymentDirection, read back through getKind; the constructor stores
 * null unchecked.
 */
package types;

import java.io.Serializable;

public class PaymentDirectionValue implements Serializable {
    private final PaymentDirection kind;

    public PaymentDirectionValue(PaymentDirection kind) {
        this.kind = kind;
    }

    public PaymentDirection getKind() {
        return kind;
    }
}
