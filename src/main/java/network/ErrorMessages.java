package network;

import android.text.TextUtils;

import uds.ApiError;

/**
 * Texts shown for errors a service reported.
 */
public abstract class ErrorMessages {

    /** The service's message, followed by its error code when it gave one. */
    public static String format(ApiError error) {
        if (error == null) {
            return "";
        }
        String message = error.getMessage() != null ? error.getMessage() : "";
        return TextUtils.isEmpty(error.getCode()) ? message : message + " (" + error.getCode() + ")";
    }
}
