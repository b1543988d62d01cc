package types;

/**
 * The kinds of counterparty an order names.
 */
public enum ContragentType {
    NONE, STORE
}
