/*
 * Store contragent with an address, a description, deleted and default flags, discount, tax and
 * markup rates, and a list of Tax objects. fromJson rejects input that fails JsonChecks.isValid
 * and resolves tax ids through LocalStore. toJson writes the stored tax ids back out. The
 * discount, tax and markup values are neither read nor written by the JSON methods, so a round
 * trip leaves them at 0.0. Every constructor ends in the eleven-argument one, which copies the tax
 * list.
 */
package model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pos.util.JsonChecks;
import app.pos.util.LocalStore;

/**
 * Constructors set the contragent kind to STORE unless the eleven-argument form is given another
 * kind.
 */
public class Store extends Contragent {
    protected String address = "";
    protected boolean deleted = false;
    protected String description = "";

    protected double discount = 0.0d;
    protected double tax = 0.0d;
    protected double markup = 0.0d;
    protected boolean isDefault = false;
    protected ArrayList taxes = new ArrayList<Tax>();

    public Store() {
        this("");
    }

    public static Store fromJson(JSONObject object) {
        if (!JsonChecks.isValid(object))
            return null;
        // The two-argument constructor leaves address and description empty, rates at 0.0 and both
        // flags false until the setters below run.
        Store store = new Store(object.optString("_id", ""), object.optString("name", ""));
        store.setType(new types.ContragentKind(types.ContragentType.STORE));
        store.setAddress(object.optString("address", ""));
        store.setDeleted(object.optBoolean("deleted", false));
        store.setDescription(object.optString("description", ""));
        store.setDefault(object.optBoolean("default", false));

        JSONArray taxes = object.optJSONArray("taxes");
        // An absent or non-array "taxes" gives an empty list; otherwise the loop appends to the
        // list the constructor already created.
        if (taxes == null)
            store.setTaxes(new ArrayList<Tax>());
        else
            try {
                // Each entry is looked up by string id in LocalStore.getTaxesById(). Unknown
                // ids are skipped, repeated ids add repeated clones, and a non-string entry throws
                // ClassCastException out of this method.
                for (int j = 0; j < taxes.length(); j++) {
                    Tax tax = LocalStore.getTaxesById().get((String) taxes.get(j));
                    if (tax == null) {
                        continue;
                    }
                    // Adds a clone rather than the instance held by LocalStore, appending straight
                    // to the store's own list.
                    store.getTaxes().add(tax.clone());
                }
            } catch (JSONException e) {
                // A JSONException ends the loop, and the store is still returned with the taxes
                // added before it.
                e.printStackTrace();
            }
        return store;
    }

    private void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    private void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Writes the same keys fromJson reads. Failures inside put are caught, so a partly filled
     * object can be returned.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("_id", id);
            object.put("name", name);
            object.put("address", address);
            object.put("deleted", deleted);
            object.put("description", description);
            object.put("default", isDefault);
            JSONArray taxes = new JSONArray();
            // Only each tax's getTaxId() is written, and fromJson resolves those ids back through
            // LocalStore.getTaxesById().
            for (Tax tax : (ArrayList<Tax>) this.taxes) {
                taxes.put(tax.getTaxId());
            }
            object.put("taxes", taxes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public ArrayList getTaxes() {
        return taxes;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the store.
     */
    public void setTaxes(ArrayList taxes) {
        this.taxes = new ArrayList<>(taxes);
    }

    /**
     * Конструктор с именем и пустым id.
     * 
     * @param _name Имя.
     * @see Store#Store(String, String)
     */
    public Store(String _name) {
        this("", _name);
    }

    /**
     * Общий конструктор.
     * 
     * @param _id   id.
     * @param _name Имя
     * @see Store#Store(String, String, String)
     */
    public Store(String _id, String _name) {
        this(_id, _name, "");
    }

    /**
     * Общий конструктор.
     * 
     * @param _id      id.
     * @param _name    Имя
     * @param _address Адрес.
     */
    public Store(String _id, String _name, String _address) {
        this(_id, _name, new types.ContragentKind(types.ContragentType.STORE), _address, "", 0.0d, 0.0d, 0.0d, false,
                false, new ArrayList<Tax>());
    }

    public Store(String _id, String _name, types.ContragentKind type, String address, String description,
            double discount, double tax, double markup, boolean deleted, boolean isDefault, ArrayList taxes) {
        super(_id, _name, type);
        this.address = address;
        this.description = description;
        this.discount = discount;
        this.tax = tax;
        this.markup = markup;
        this.deleted = deleted;
        this.isDefault = isDefault;
        this.taxes = new ArrayList<>(taxes);
    }

    /**
     * The tax list is a new ArrayList, but it holds the same Tax objects as s.
     */
    public Store(Store s) {
        this(s.id, s.name, s.type, s.address, s.description, s.discount, s.tax, s.markup, s.deleted, s.isDefault,
                s.taxes);
    }
}
