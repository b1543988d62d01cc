package app.pos.util;

import android.app.Activity;

/**
 * Checks made before showing anything on an activity.
 */
public final class ActivityChecks {
    private ActivityChecks() {
    }

    public static boolean isAlive(Activity a) { return a != null && !a.isFinishing() && !a.isDestroyed(); }
}
