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
        return LibApp.getPrefs().getBoolean("sber_pay_enabled", false);
    }
}
