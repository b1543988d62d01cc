package types;

import java.io.Serializable;
import java.util.Locale;

/**
 * A cash document kind with the code the back end writes for it in an order's "type".
 */
public class OrderTypeValue implements Serializable {
    private final OrderType kind;

    public OrderTypeValue(OrderType kind) {
        this.kind = kind;
    }

    public OrderType getKind() {
        return kind;
    }

    public String getCode() {
        return kind.name().toLowerCase(Locale.US);
    }
}
