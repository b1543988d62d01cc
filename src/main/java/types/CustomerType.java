package types;

import java.io.Serializable;

/**
 * A customer's type, kept as its code in the back end's JSON ("type").
 */
public class CustomerType implements Serializable {
    private final String code;

    public CustomerType(CustomerTypeKey key) {
        this(key.code);
    }

    public CustomerType(String code) {
        this.code = code;
    }

    public CustomerType(CustomerType other) {
        this(other.code);
    }
}
