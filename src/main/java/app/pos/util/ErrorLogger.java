package app.pos.util;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.mellelor.pos.R;
import com.mellelor.pos.lib.LibApp;

import org.json.JSONException;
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

    /** Tells the user about an error: the message, or that an error occurred when it is empty. */
    public static void showError(String message) {
        AppLog.logError("error shown: " + message);
        Toast.makeText(LibApp.getContext(), message == null || message.isEmpty() ? LibApp.getContext().getString(R.string.error_document) : message,
                Toast.LENGTH_LONG).show();
    }

    /** The readable part of an error text: a JSON reply's "message" or "error", else the text itself. */
    public static String parseMessage(String text) {
        try {
            JSONObject json = new JSONObject(text);
            return json.optString("message", json.optString("error", text));
        } catch (JSONException e) {
            return text;
        }
    }
}
