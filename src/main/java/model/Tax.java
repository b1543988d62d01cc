package model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A tax of the catalog (e.g. VAT 12%): its id, name and rate in percent.
 */
public class Tax implements Serializable, Cloneable {
    private final String id;
    private final String name;
    private final double rate;

    public Tax(String id, String name, double rate) {
        this.id = id;
        this.name = name;
        this.rate = rate;
    }

    /** Reads {"_id", "name", "rate"}; null for a null object. */
    public static Tax fromJson(JSONObject object) {
        if (object == null) return null;
        return new Tax(object.optString("_id", ""), object.optString("name", ""), object.optDouble("rate", 0.0));
    }

    public String getTaxId() {
        return id;
    }

    @Override
    public Tax clone() {
        return new Tax(id, name, rate);
    }
}
