package model;

import types.AccountTypeValue;

/**
 * The cash account a cash payment goes through: the cash box of a store.
 */
public class CashAccount extends Account {
    private final AccountTypeValue type;

    public CashAccount(String id, String name, AccountTypeValue type) {
        super(id, name);
        this.type = type;
    }
}
