package sberpay;

import com.mellelor.pos.lib.LibApp;

/**
 * Switches of the SberPay integration, kept in the app's preferences.
 */
public abstract class FeatureFlags {

    /**
     * SberPay counts as configured once it has been switched on.
     */
    public static boolean isConfigured() {
        return isSberPayEnabled();
    }

    public static boolean isSberPayEnabled() {
        return LibApp.getPrefs().getBoolean("sber_pay_enabled", false);
    }

    public static void setSberPayEnabled(boolean enabled) {
        LibApp.getPrefs().edit().putBoolean("sber_pay_enabled", enabled).apply();
    }
}
