package types;

import java.io.Serializable;

/**
 * Where an order or payment comes from, as the back end's numeric "source" code.
 */
public class OrderSource implements Serializable {
    private final int code;

    public OrderSource(int code) {
        this.code = code;
    }
}
