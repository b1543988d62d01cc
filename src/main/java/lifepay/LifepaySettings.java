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
        return isEnabled();
    }

    public static boolean isEnabled() {
        return LibApp.getPrefs().getBoolean("lifepay_enabled", false);
    }

    public static void setEnabled(boolean enabled) {
        LibApp.getPrefs().edit().putBoolean("lifepay_enabled", enabled).apply();
    }

    /** The Lifepay account the terminal app signs in with; "" when not set. */
    public static String getLogin() {
        return LibApp.getPrefs().getString("lifepay_login", "");
    }

    public static String getPassword() {
        return LibApp.getPrefs().getString("lifepay_password", "");
    }
}
