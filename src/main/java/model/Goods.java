package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import catalog.Category;
import catalog.CategoryKind;
import catalog.CategoryKindValue;

/**
 * A good of the catalog with its stock per store. A set lists its components in setItems.
 */
public class Goods implements Serializable {
    private String id = "";
    private String name = "";
    private String barcode = "";
    private String unit = "";
    private String markingType = "";
    private boolean marked;
    private boolean weight;
    private boolean calcAttribute;
    private long exciseValue;
    private CategoryKindValue kindValue = new CategoryKindValue(CategoryKind.GOODS);
    private Category category;
    private final Map<String, SetItem> setItems = new LinkedHashMap<>();
    private final Map<String, Double> stock = new HashMap<>();
    private double totalStock;
    private final ArrayList<Tax> taxes = new ArrayList<>();

    /**
     * Reads {"_id", "name", "barcode", "unit", "marking_type", "marked", "weight", "calc_attribute",
     * "excise", "kind" ("goods", "group" or "set"), "set_items": [{"goods_id", "quantity"}],
     * "stock": {storeId: quantity}}; null for a null object.
     */
    public static Goods fromJson(JSONObject object) {
        if (object == null) return null;
        Goods goods = new Goods();
        goods.id = object.optString("_id", "");
        goods.name = object.optString("name", "");
        goods.barcode = object.optString("barcode", "");
        goods.unit = object.optString("unit", "");
        goods.markingType = object.optString("marking_type", "");
        goods.marked = object.optBoolean("marked", !goods.markingType.isEmpty());
        goods.weight = object.optBoolean("weight", false);
        goods.calcAttribute = object.optBoolean("calc_attribute", false);
        goods.exciseValue = object.optLong("excise", 0L);
        goods.kindValue = new CategoryKindValue(CategoryKind.valueOf(object.optString("kind", "goods").toUpperCase(Locale.US)));
        JSONArray items = object.optJSONArray("set_items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            goods.setItems.put(item.optString("goods_id"), new SetItem(item.optString("goods_id"), item.optDouble("quantity", 1.0)));
        }
        JSONObject stock = object.optJSONObject("stock");
        if (stock != null) {
            for (java.util.Iterator<String> keys = stock.keys(); keys.hasNext(); ) {
                String store = keys.next();
                goods.setStock(store, stock.optDouble(store, 0.0));
                goods.totalStock += stock.optDouble(store, 0.0);
            }
        }
        return goods;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getUnit() {
        return unit;
    }

    public String getMarkingType() {
        return markingType;
    }

    public boolean isMarked() {
        return marked;
    }

    public boolean isWeight() {
        return weight;
    }

    /** Whether the good is sold with the fiscal "calculation item" attribute (a service). */
    public boolean isCalcAttribute() {
        return calcAttribute;
    }

    /** Excise per unit, in minor units. */
    public long getExciseValue() {
        return exciseValue;
    }

    public CategoryKindValue getKindValue() {
        return kindValue;
    }

    /** May be null: not every good is in a category. */
    public Category getCategory() {
        return category;
    }

    /** The set's components by goods id; empty for anything but a set. */
    public Map<String, SetItem> getSetItems() {
        return setItems;
    }

    public double getStock(String storeId) {
        Double quantity = stock.get(storeId);
        return quantity != null ? quantity : 0.0;
    }

    public void setStock(String storeId, double quantity) {
        stock.put(storeId, quantity);
    }

    public double getTotalStock() {
        return totalStock;
    }

    public void setTotalStock(double totalStock) {
        this.totalStock = totalStock;
    }

    /** The live list of the good's taxes. */
    public List<Tax> getTaxes() {
        return taxes;
    }

    /**
     * True when the query (case aside) is part of the name, or is the barcode or the id.
     */
    public boolean matches(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        return !q.isEmpty() && (name.toLowerCase(Locale.ROOT).contains(q) || barcode.equals(query.trim()) || id.equals(query.trim()));
    }
}
