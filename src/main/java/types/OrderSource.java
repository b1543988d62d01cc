package types;

import java.io.Serializable;

/**
 * Where an order was made, as the number the back end keeps in its "source".
 */
public class OrderSource implements Serializable {
    private final int code;

    public OrderSource(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
