package paxterminal;

import com.mellelor.pos.lib.LibApp;

/**
 * Settings of the PAX terminal integration, kept in the app's preferences.
 */
public abstract class PaxSettings {

    public static boolean isEnabled() {
        return LibApp.getPrefs().getBoolean("pax_enabled", false);
    }
}
