package app.pos.util;

import com.mellelor.pos.lib.LibApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import app.log.AppLog;
import model.KktSettings;

/**
 * The app's local data store.
 */
public abstract class OrderRetryQueue {

    /**
     * The VAT rates in force (percent), offered while no rates are saved.
     */
    public static List<Integer> getDefaultVatRates() {
        return Arrays.asList(20, 10, 0);
    }

    /**
     * The saved fiscal register settings, or null when none are saved.
     */
    public static KktSettings loadKktSettings() {
        String saved = LibApp.getPrefs().getString("kkt_settings", null);
        if (saved == null) return null;
        KktSettings settings = new KktSettings();
        try {
            settings.setEnabled(new JSONObject(saved).getBoolean("enabled"));
        } catch (JSONException e) {
            AppLog.logError("kkt_settings: " + e.getMessage());
            return null;
        }
        return settings;
    }

    public static void saveKktSettings(KktSettings settings) {
        try {
            JSONObject saved = new JSONObject().put("enabled", settings.isEnabled());
            LibApp.getPrefs().edit().putString("kkt_settings", saved.toString()).apply();
        } catch (JSONException e) {
            AppLog.logError("kkt_settings: " + e.getMessage());
        }
    }
}
