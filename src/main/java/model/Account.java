package model;

import java.io.Serializable;

/**
 * An account of the business: a bank account, a cash register or a customer, named by its id.
 */
public class Account implements Serializable {
    private final String id;
    private final String name;

    /** An account with no id or name of its own, such as a payment's (model.Payment). */
    protected Account() {
        this("", "");
    }

    public Account(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
