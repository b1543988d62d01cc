package types;

/**
 * Where money is kept: the store's cash box.
 */
public enum AccountType {
    STORE
}
