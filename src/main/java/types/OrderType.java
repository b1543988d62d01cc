package types;

/**
 * The kinds of cash document: money in, money out, or moved between two places.
 */
public enum OrderType {
    CREDIT, DEBIT, MOVE
}
