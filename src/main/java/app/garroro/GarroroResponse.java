/*
 * Splits a terminal API reply envelope into its status code, optional data object and error text.
 */
package app.garroro;

import org.json.JSONObject;

public final class GarroroResponse {
    public static final Companion Companion = new Companion();
    public static final int $stable = 8;
    private final int statusCode;
    private final JSONObject data;
    private final String errorText;

    public GarroroResponse(JSONObject json) {
        // A missing statusCode becomes -1, so isSuccess, which accepts only 0, reports such a
        // reply as a failure.
        this.statusCode = json.optInt("statusCode", -1);
        this.data = json.optJSONObject("data"); // nullable
        // A missing errorText becomes an empty string, which ResponseErrorKt.errorTextOrDefault
        // swaps for a localized message.
        this.errorText = json.optString("errorText", "");
    }

    public JSONObject getData() { return data; }
    public String getErrorText() { return errorText; }
    public int getStatusCode() { return statusCode; }
    public boolean isSuccess() { return statusCode == 0; }

    public static final class Companion {
        private Companion() {}
    }
}
