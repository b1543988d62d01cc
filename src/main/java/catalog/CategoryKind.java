package catalog;

/**
 * What a catalog entry is: a plain good, a group of goods, or a set sold as one unit whose
 * components come out of stock with it.
 */
public enum CategoryKind {
    GOODS,
    GROUP,
    SET
}
