package uds.api;

import com.mellelor.pos.lib.LibApp;

/**
 * Settings of the UDS loyalty service: the address of its API ("uds_base_url"; empty when UDS is
 * not set up).
 */
public abstract class UdsConfig {

    public static String getBaseUrl() {
        return LibApp.getPrefs().getString("uds_base_url", "");
    }
}
