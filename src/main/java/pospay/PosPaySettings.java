package pospay;

import com.mellelor.pos.lib.LibApp;

/**
 * Settings of the PosPay app integration, kept in the app's preferences.
 */
public abstract class PosPaySettings {

    public static boolean isEnabled() {
        return LibApp.getPrefs().getBoolean("pospay_enabled", false);
    }
}
