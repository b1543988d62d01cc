package types;

import java.io.Serializable;
import java.util.Locale;

/**
 * A counterparty kind with the code the back end writes for it in an order's "type".
 */
public class ContragentKind implements Serializable {
    private final ContragentType kind;

    public ContragentKind(ContragentType kind) {
        this.kind = kind;
    }

    public ContragentType getKind() {
        return kind;
    }

    public String getCode() {
        return kind.name().toLowerCase(Locale.US);
    }
}
