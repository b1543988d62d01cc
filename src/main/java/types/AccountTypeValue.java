/*
 * Serializable holder of one AccountType, read back through getKind; the constructor stores null
 * unchecked.
 */
package types;

import java.io.Serializable;

public class AccountTypeValue implements Serializable {
    private final AccountType kind;

    public AccountTypeValue(AccountType kind) {
        this.kind = kind;
    }

    public AccountType getKind() {
        return kind;
    }
}
