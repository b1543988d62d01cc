package payment.terminal;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

/**
 * Completed payment: the charged amount, the reference identifying the transaction, extra metadata
 * and a status.
 */
public final class PaymentResult {
    private final double charged;
    private final TransactionReference reference;
    private final JSONObject meta;
    /**
     * May be null.
     */
    private final String status;

    public PaymentResult(TransactionReference ref, JSONObject meta, String status, double charged) {
        Intrinsics.checkNotNullParameter(ref, "ref");
        Intrinsics.checkNotNullParameter(meta, "meta");
        this.reference = ref;
        this.meta = meta;
        this.status = status;
        this.charged = charged;
    }

    public final double getCharged() {
        return this.charged;
    }

    public final JSONObject getMeta() {
        return this.meta;
    }

    public final TransactionReference getReference() {
        return this.reference;
    }

    public final String getStatus() {
        return this.status;
    }
}
