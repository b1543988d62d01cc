package lifepay;

import com.mellelor.pos.lib.LibApp;

/**
 * Settings of the Lifepay terminal integration, kept in the app's preferences.
 */
public abstract class LifepaySettings {

    /**
     * Lifepay counts as configured once it has been switched on.
     */
    public static boolean isConfigured() {
        return LibApp.getPrefs().getBoolean("lifepay_enabled", false);
    }
}
