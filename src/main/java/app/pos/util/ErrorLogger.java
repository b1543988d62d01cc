package app.pos.util;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import app.log.AppLog;

/**
 * Logs the back end's refusals and failed requests.
 */
public abstract class ErrorLogger {

    /** A reply without status true: its error code, or that there was no reply. */
    public static void logResponse(JSONObject response) {
        AppLog.logError(response == null ? "no response" : "refused: " + response.optString("error", response.toString()));
    }

    public static void logError(VolleyError error) {
        AppLog.logError("request failed: " + error
                + (error.networkResponse != null ? " (HTTP " + error.networkResponse.statusCode + ")" : ""));
    }
}
