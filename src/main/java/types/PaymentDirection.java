package types;

/**
 * Which way a payment moves money: DEBIT takes it in (a sale), CREDIT gives it back (a return).
 */
public enum PaymentDirection {
    DEBIT,
    CREDIT
}
