/*
 * Immutable value holding a finished payment's reference, metadata, receipt text and charged
 * amount.
 */
package payment.terminal;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

/**
 * Completed payment: the charged amount, the reference identifying the transaction, extra metadata
 * and the receipt text.
 */
public final class PaymentResult {
    private final double charged;
    private final TransactionReference reference;
    private final JSONObject meta;
    private final String receiptText;

    /**
     * ref and meta must be non-null, receiptText may be null, and charged is stored exactly as
     * given.
     */
    public PaymentResult(TransactionReference ref, JSONObject meta, String receiptText, double charged) {
        Intrinsics.checkNotNullParameter(ref, "ref");
        Intrinsics.checkNotNullParameter(meta, "meta");
        this.reference = ref;
        this.meta = meta;
        this.receiptText = receiptText;
        this.charged = charged;
    }

    public final double getCharged() {
        return this.charged;
    }

    /**
     * Returns the same JSONObject instance passed to the constructor, so any change made through
     * it is visible to every holder of this result.
     */
    public final JSONObject getMeta() {
        return this.meta;
    }

    public final TransactionReference getReference() {
        return this.reference;
    }

    public final String getReceiptText() {
        return this.receiptText;
    }
}
