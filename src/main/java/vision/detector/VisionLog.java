package vision.detector;

import android.util.Log;

/**
 * Levels are android.util.Log constants: VERBOSE, DEBUG, INFO and ERROR. Each method returns
 * 0 when its level is off for the "Vision" tag.
 */
public abstract class VisionLog {
    /**
     * String.format runs only when the level is on, so disabled calls do no formatting.
     */
    public static int debug(String message, Object... args) {
        if (Log.isLoggable("Vision", Log.DEBUG)) {
            return Log.d("Vision", String.format(message, args));
        }
        return 0;
    }

    public static int error(String message, Object... args) {
        if (Log.isLoggable("Vision", Log.ERROR)) {
            return Log.e("Vision", String.format(message, args));
        }
        return 0;
    }

    // The full stack trace is only logged when debug logging is on.
    public static int errorWithCause(Throwable cause, String message, Object... args) {
        if (Log.isLoggable("Vision", Log.ERROR)) {
            String formatted = String.format(message, args);
            if (Log.isLoggable("Vision", Log.DEBUG)) {
                return Log.e("Vision", formatted, cause);
            }
            // Without debug, the cause's toString is appended after ": " instead of a stack trace.
            String causeText = String.valueOf(cause);
            return Log.e("Vision", new StringBuilder(formatted.length() + 2 + causeText.length()).append(formatted).append(": ").append(causeText).toString());
        }
        return 0;
    }

    public static int info(String message, Object... args) {
        if (Log.isLoggable("Vision", Log.INFO)) {
            return Log.i("Vision", String.format(message, args));
        }
        return 0;
    }

    public static int verbose(String message, Object... args) {
        if (Log.isLoggable("Vision", Log.VERBOSE)) {
            return Log.v("Vision", String.format(message, args));
        }
        return 0;
    }
}
