package model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A cash register of the back end with the account that holds its cash.
 */
public class CashboxRegister implements Serializable {
    private final String id;
    private final String accountId;

    private CashboxRegister(String id, String accountId) {
        this.id = id;
        this.accountId = accountId;
    }

    /** Null when json is null or names no register. */
    public static CashboxRegister fromJson(JSONObject json) {
        if (json == null || json.optString("_id", "").isEmpty()) return null;
        return new CashboxRegister(json.optString("_id"), json.optString("account", ""));
    }

    public String getId() {
        return id;
    }

    public String getAccountId() {
        return accountId;
    }
}
