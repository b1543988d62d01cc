/*
 * Customer account model built in two ways. The constructor chain funnels into the eleven-argument
 * constructor, and fromJson parses an object with top-level _id, type, invited, stopped, stores
 * and oid and a nested data object holding name, email, phone, created and pic. The type and the
 * store list are not kept as the caller's objects: each is wrapped in a new CustomerType or
 * ArrayList on assignment.
 */
package model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Клиент, наследник Аккаунта.
 * 
 * @see Account
 */
public class Customer extends Account {
    // тип клиента
    protected types.CustomerType type;
    /** Email клиента. */
    protected String email = "";
    /** Телефон клиента. */
    protected long phone = 0;
    /** дата создания */
    protected long created = 0;
    protected String pic = "";
    protected long invited = 0;
    protected long stopped = 0;
    /** список id точек */
    protected ArrayList stores = new ArrayList<String>();
    /**
     * -1 marks an oid that was never set; fromJson uses the same value when "oid" is absent.
     */
    protected long oid = -1;

    /**
     * Конструктор клиента. Создает нового клиента с заполнением основных параметров.
     * 
     * @param _id   Идентификатор клиента.
     * @param _name Имя клиента.
     */
    public Customer(String _id, String _name) {
        // A customer made from only an id and name gets a type built from CustomerTypeKey.NONE,
        // with an empty email and a phone of 0.
        this(_id, _name, new types.CustomerType(types.CustomerTypeKey.NONE));
    }

    /**
     * Returns null when the object is null, "_id" is absent or JSON null, "data" is absent, JSON
     * null or not an object, or data has no non-null "name". All other fields fall back to
     * defaults, for example phone 0 and oid -1.
     */
    public static Customer fromJson(JSONObject object) {
        if (object == null)
            return null;
        if (object.isNull("_id"))
            return null;
        if (object.isNull("data"))
            return null;
        JSONObject data = object.optJSONObject("data");
        if (data == null)
            return null;
        if (data.isNull("name"))
            return null;
        Customer customer = new Customer(object.optString("_id", ""), data.optString("name", ""));
        // A missing "type" passes "" to the CustomerType string constructor instead of keeping the
        // NONE type from the two-argument constructor.
        customer.setType(new types.CustomerType(object.optString("type", "")));
        customer.setEmail(data.optString("email", ""));
        customer.setPhone(data.optLong("phone", 0));
        customer.setCreated(data.optLong("created", 0));
        customer.setPic(data.optString("pic", ""));
        customer.setInvited(object.optLong("invited", 0));
        customer.setStopped(object.optLong("stopped", 0));
        // When "stores" is absent or not an array, the empty list from the constructor is kept.
        // Entries are read with optString, so a numeric entry such as 12 is stored as "12".
        JSONArray stores = object.optJSONArray("stores");
        if (stores != null) {
            ArrayList<String> storeIds = new ArrayList<>();
            int len = stores.length();
            for (int i = 0; i < len; i++) {
                storeIds.add(stores.optString(i, ""));
            }
            customer.setStores(storeIds);
        }
        customer.setOid(object.optLong("oid", -1));
        return customer;
    }

    public long getStopped() {
        return stopped;
    }

    public types.CustomerType getType() {
        return type;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInvited(long invited) {
        this.invited = invited;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setStopped(long stopped) {
        this.stopped = stopped;
    }

    /**
     * Clears and refills the existing list, so the field keeps the same list object and the
     * caller's list is not held.
     */
    public void setStores(ArrayList stores) {
        this.stores.clear();
        this.stores.addAll(stores);
    }

    /**
     * Stores a new CustomerType built from the argument, not the argument itself.
     */
    public void setType(types.CustomerType type) {
        this.type = new types.CustomerType(type);
    }

    public Customer(String _id, String _name, types.CustomerType type) {
        this(_id, _name, type, "", 0);
    }

    /**
     * Создание пользователя с заполнением некоторых параметров.
     * 
     * @param type  Тип клиента.
     * @param email Email.
     * @param phone Телефон.
     */
    public Customer(String _id, String _name, types.CustomerType type, String email, long phone) {
        this(_id, _name, type, email, phone, 0, "", 0, 0, new ArrayList(), -1);
    }

    /**
     * Основной конструктор клиента.
     * 
     * @param type    Тип клиента.
     * @param email   Email.
     * @param phone   Телефон.
     * @param created Время создания.
     */
    public Customer(String _id, String _name, types.CustomerType type, String email, long phone, long created,
            String pic, long invited, long stopped, ArrayList stores, long oid) {
        super(_id, _name);
        this.type = new types.CustomerType(type);
        this.email = email;
        this.phone = phone;
        this.created = created;
        this.pic = pic;
        this.invited = invited;
        this.stopped = stopped;
        // Copies the caller's list, so later changes to the passed list do not reach this
        // customer.
        this.stores = new ArrayList<>(stores);
        this.oid = oid;
    }
}
