package upos;

import com.mellelor.pos.lib.LibApp;

/**
 * Settings of the Sber UPOS terminal integration, kept in the app's preferences.
 */
public abstract class SberSettings {

    public static boolean isEnabled() {
        return LibApp.getPrefs().getBoolean("sber_upos_enabled", false);
    }
}
