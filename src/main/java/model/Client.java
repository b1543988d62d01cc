package model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A client of the business; synced once the back end holds this copy.
 */
public class Client implements Serializable {
    private String id;
    private final String name;
    private final String phone;
    private boolean synced;

    public Client(String id, String name, String phone) {
        this.id = id;
        this.name = name;
        this.phone = phone;
    }

    /** Null when json holds no id. */
    public static Client fromJson(JSONObject json) {
        if (json.optString("_id", "").isEmpty()) return null;
        Client client = new Client(json.optString("_id"), json.optString("name", ""), json.optString("phone", ""));
        client.synced = true;
        return client;
    }

    /** The client as the back end takes it; null when it cannot be written. */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject().put("name", name).put("phone", phone);
            if (id != null && !id.isEmpty()) json.put("_id", id);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }
}
