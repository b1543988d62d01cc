package model;

import org.json.JSONObject;

/**
 * A payment method of the account, as the back end describes it.
 */
public class PaymentMethod {
    private final JSONObject json;

    public PaymentMethod(JSONObject json) {
        this.json = json;
    }

    public String getCode() {
        return json.optString("code", "");
    }

    public boolean isEnabled() {
        return json.optBoolean("enabled", false);
    }
}
