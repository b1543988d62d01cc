/*
 * Thin helpers over android.util.Log that all pass through println. Helpers that take no tag log
 * under "TillApp", each at a fixed verbose, debug, warning or error priority.
 */
package app.log;

import android.util.Log;

import com.android.volley.VolleyError;

public abstract class AppLog {
    /**
     * Same as logDebugWithTag; both log at Log.DEBUG under the given tag.
     */
    public static void logDebugTagged(String tag, String message) {
        logDebugWithTag(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        println(Log.VERBOSE, tag, message);
    }

    public static void logDebug(String message) {
        println(Log.DEBUG, "TillApp", message);
    }

    public static void logDebugWithTag(String tag, String message) {
        println(Log.DEBUG, tag, message);
    }

    public static void logWarning(String message) {
        println(Log.WARN, "TillApp", message);
    }

    public static void logVolleyError(VolleyError error) {
        // A null error still logs a placeholder line at error priority rather than calling
        // toString on null.
        if (error != null) {
            println(Log.ERROR, "TillApp", error.toString());
        } else {
            AppLog.println(Log.ERROR, "TillApp", "VolleyError");
        }
    }

    public static void logError(String message) {
        println(Log.ERROR, "TillApp", message);
    }

    /**
     * Log.println takes the priority as an argument, so this one method serves every level above.
     */
    public static void println(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
