package model;

import org.json.JSONObject;

/**
 * A payment method of the account, as the back end describes it.
 */
public class PaymentMethod implements Cloneable {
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

    /** The terminal type the method is paid through, e.g. "sber-pay". */
    public String getTerminalType() {
        return json.optString("terminal_type", "");
    }

    public String getAddedDate() {
        return json.optString("added_date", "");
    }

    /** The id of the bank account the method pays into. */
    public String getBankId() {
        return json.optString("bank_id", "");
    }

    /** The acquirer's data as JSON text, e.g. {"registers":[{"_id":…,"card_name":…}]}. */
    public String getMerchantData() {
        JSONObject merchant = json.optJSONObject("merchant_data");
        return merchant != null ? merchant.toString() : "";
    }

    @Override
    public PaymentMethod clone() {
        try {
            return new PaymentMethod(new JSONObject(json.toString()));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
