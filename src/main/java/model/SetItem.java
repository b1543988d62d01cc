package model;

import java.io.Serializable;

/**
 * A component of a set: the good it is and how many of it the set holds.
 */
public class SetItem implements Serializable {
    private final String goodsId;
    private final double quantity;

    public SetItem(String goodsId, double quantity) {
        this.goodsId = goodsId;
        this.quantity = quantity;
    }

    public String getGoodsId() {
        return goodsId;
    }
}
