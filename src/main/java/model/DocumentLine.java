package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pos.util.Formatter;

/**
 * A line of a document: a good at a unit price, the quantity, the line's discount (an amount for
 * the whole line), its taxes and, for a marked good, the marking code of the unit sold. The
 * maximum is how much of the line can still be returned.
 */
public class DocumentLine implements Serializable {
    private final String uuid;
    private final Goods goods;
    private String marking = "";
    private double price;
    private double quantity;
    private double discount;
    private Double maxQuantity;
    private ArrayList<TaxLine> taxes = new ArrayList<>();

    /** A copy with the same uuid, so it still names the same line. */
    public DocumentLine(DocumentLine other) {
        this.uuid = other.uuid;
        this.goods = other.goods;
        this.marking = other.marking;
        this.price = other.price;
        this.quantity = other.quantity;
        this.discount = other.discount;
        this.maxQuantity = other.maxQuantity;
        this.taxes = new ArrayList<>(other.taxes);
    }

    private DocumentLine(String uuid, Goods goods) {
        this.uuid = uuid;
        this.goods = goods;
    }

    /**
     * Reads {"uuid", "goods": {Goods}, "price", "quantity", "discount", "max_quantity" (the sold
     * quantity when absent), "marking", "taxes": [{"tax_id", "value"}]}; null for a null object or
     * a line without goods.
     */
    public static DocumentLine fromJson(JSONObject object) {
        Goods goods = object != null ? Goods.fromJson(object.optJSONObject("goods")) : null;
        if (goods == null) return null;
        DocumentLine line = new DocumentLine(object.optString("uuid", UUID.randomUUID().toString()), goods);
        line.price = object.optDouble("price", 0.0);
        line.quantity = object.optDouble("quantity", 0.0);
        line.discount = object.optDouble("discount", 0.0);
        line.maxQuantity = object.optDouble("max_quantity", Math.abs(line.quantity));
        line.marking = object.optString("marking", "");
        JSONArray taxes = object.optJSONArray("taxes");
        for (int i = 0; taxes != null && i < taxes.length(); i++) {
            JSONObject tax = taxes.optJSONObject(i);
            line.taxes.add(new TaxLine(tax.optString("tax_id"), tax.optDouble("value", 0.0)));
        }
        return line;
    }

    public JSONObject toJson() throws JSONException {
        JSONArray taxLines = new JSONArray();
        for (TaxLine tax : taxes) taxLines.put(new JSONObject().put("tax_id", tax.getTaxId()).put("value", tax.getValue()));
        return new JSONObject().put("uuid", uuid).put("goods_id", goods.getId()).put("name", goods.getName())
                .put("price", price).put("quantity", quantity).put("discount", discount).put("sum", getSum())
                .put("marking", marking).put("taxes", taxLines);
    }

    public String getUuid() {
        return uuid;
    }

    public Goods getGoods() {
        return goods;
    }

    /** Never null; empty for an unmarked unit. */
    public String getMarking() {
        return marking;
    }

    public double getPrice() {
        return price;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public Double getMaxQuantity() {
        return maxQuantity;
    }

    public ArrayList<TaxLine> getTaxes() {
        return taxes;
    }

    /**
     * Price times quantity less the discount, rounded to kopecks; a line with no quantity has no
     * sum.
     */
    public double getSum() {
        return quantity == 0.0 ? 0.0 : Formatter.round(price * quantity - Math.copySign(discount, quantity));
    }
}
