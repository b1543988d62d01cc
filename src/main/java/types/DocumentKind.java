package types;

/**
 * Kinds of documents the till makes.
 */
public enum DocumentKind {
    SALE,
    RETURN_SALE
}
