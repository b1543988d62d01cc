package model;

import org.json.JSONObject;

/**
 * An account read from the back end's account list.
 */
public class AccountParser extends Account {

    public AccountParser(String id, String name) {
        super(id, name);
    }

    /** Null when json is null or has no id. */
    public static Account parseAccount(JSONObject json) {
        if (json == null || json.optString("_id", "").isEmpty()) return null;
        return new AccountParser(json.optString("_id"), json.optString("name", ""));
    }
}
