package app.log;

import com.android.volley.VolleyError;

public abstract class AppLog {
    /**
     * Same as logDebugWithTag; both log at priority 3 under the given tag.
     */
    public static void logDebugTagged(String tag, String message) {
        logDebugWithTag(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        println(2, tag, message);
    }

    public static void logDebug(String message) {
        println(3, "TillApp", message);
    }

    public static void logDebugWithTag(String tag, String message) {
        println(3, tag, message);
    }

    public static void logWarning(String message) {
        println(5, "TillApp", message);
    }

    /**
     * A null error still produces an entry, with the fixed text "VolleyError", so callers need no
     * null check.
     */
    public static void logVolleyError(VolleyError error) {
        if (error != null) {
            println(6, "TillApp", error.toString());
        } else {
            AppLog.println(6, "TillApp", "VolleyError");
        }
    }

    public static void logError(String message) {
        println(6, "TillApp", message);
    }

    public static void println(int priority, String tag, String message) {
        android.util.Log.println(priority, tag, message);
    }
}
