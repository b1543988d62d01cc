package types;

/**
 * The kinds of customer the back end names in a customer's "type"; each carries that code.
 */
public enum CustomerTypeKey {
    NONE("");

    final String code;

    CustomerTypeKey(String code) {
        this.code = code;
    }
}
