package com.mellelor.pos.lib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Iterator;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.log.AppLog;
import model.Position;

/**
 * Settings the screens read and write, kept in LibApp's preferences.
 */
public abstract class AppUtils {

    /**
     * Applies the language chosen in the settings ("app_language"), if any, to the context.
     */
    public static Context wrapContext(Context base) {
        String language = base.getSharedPreferences("pos", Context.MODE_PRIVATE).getString("app_language", "");
        if (language.isEmpty()) return base;
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return base.createConfigurationContext(config);
    }

    /**
     * The address whose /24 a terminal scan probes: the "scan_address" setting, or else this
     * device's own IPv4 address.
     */
    public static String getScanFilter() {
        String address = LibApp.getPrefs().getString("scan_address", "");
        if (!address.isEmpty()) return address;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.isLoopback() || !nif.isUp()) continue;
                for (InetAddress inet : Collections.list(nif.getInetAddresses())) {
                    if (inet instanceof Inet4Address) return inet.getHostAddress();
                }
            }
        } catch (SocketException e) {
            AppLog.logError("getScanFilter: " + e.getMessage());
        }
        return null;
    }

    /**
     * The account's country code ("country" setting), or the device locale's.
     */
    public static String getCountry() {
        return LibApp.getPrefs().getString("country", Locale.getDefault().getCountry());
    }

    /**
     * The first key whose value equals value, or "" when there is none.
     */
    public static String findKeyByValue(JSONObject data, String value) {
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (value.equals(data.optString(key, null))) return key;
        }
        return "";
    }

    /** The id of this cash register in the back end ("register_id"). */
    public static String getRegisterId() {
        return LibApp.getPrefs().getString("register_id", "");
    }

    /** The business (company) the device is signed in to, in the back end ("company_id"). */
    public static String getCompanyId() {
        return LibApp.getPrefs().getString("company_id", "");
    }

    /** The store this register works in ("store_id"). */
    public static String getStoreId() {
        return LibApp.getPrefs().getString("store_id", "");
    }

    /** The signed-in user ("user_id"). */
    public static String getUserId() {
        return LibApp.getPrefs().getString("user_id", "");
    }

    /** The token for checking marking codes in True Sign ("true_sign_token"); empty when none is set. */
    public static String getTrueSignToken() {
        return LibApp.getPrefs().getString("true_sign_token", "");
    }

    /** The user's current work shift ("position_id"); empty before the first sync. */
    public static String getCurrentPositionId() {
        return LibApp.getPrefs().getString("position_id", "");
    }

    /** Makes this the user's current work shift ("position_id"). */
    public static void setCurrentPosition(Position position) {
        LibApp.getPrefs().edit().putString("position_id", position.getId()).apply();
    }

    public static Drawable getWarningIcon() {
        return ContextCompat.getDrawable(LibApp.getContext(), R.drawable.ic_warning);
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static boolean isPortraitOnly() {
        return LibApp.getPrefs().getBoolean("portrait_only", false);
    }

    /**
     * Fills the given map with the saved rate to amount pairs, in the saved order, and returns it;
     * unchanged when nothing is saved.
     */
    public static Map<Double, Integer> getVatMap(Map<Double, Integer> map) {
        String saved = LibApp.getPrefs().getString("vat_rates", null);
        if (saved == null) return map;
        try {
            JSONArray pairs = new JSONArray(saved);
            for (int i = 0; i < pairs.length(); i++) {
                JSONArray pair = pairs.getJSONArray(i);
                map.put(pair.getDouble(0), pair.getInt(1));
            }
        } catch (JSONException e) {
            AppLog.logError("vat_rates: " + e.getMessage());
        }
        return map;
    }

    public static void saveVatRates(Map<Double, Integer> vats) {
        JSONArray pairs = new JSONArray();
        for (Map.Entry<Double, Integer> entry : vats.entrySet()) {
            pairs.put(new JSONArray().put(entry.getKey()).put(entry.getValue()));
        }
        LibApp.getPrefs().edit().putString("vat_rates", pairs.toString()).apply();
    }

    /**
     * The port the fiscal register is attached to ("kkt_port").
     */
    public static String getKktPort() {
        return LibApp.getPrefs().getString("kkt_port", "/dev/ttyS1");
    }

    /**
     * This device's id, made once and kept.
     */
    public static String getDeviceId() {
        String id = LibApp.getPrefs().getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            LibApp.getPrefs().edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static void putFlag(Context context, String key, int value) {
        context.getSharedPreferences("pos", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /** This till's cash box in the back end ("cashbox_id"). */
    public static String getCashboxId() {
        return LibApp.getPrefs().getString("cashbox_id", "");
    }

    public static void showToastText(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /** The account's currency code ("currency_code"). */
    public static String getDefaultCurrencyCode() {
        return LibApp.getPrefs().getString("currency_code", "RUB");
    }

    public static java.util.Currency getCurrency() {
        return app.pos.util.LocalStore.findCurrency(getDefaultCurrencyCode());
    }

    /** The store the back end marks as default, or null. */
    public static model.Store getDefaultStore() {
        return app.pos.util.LocalStore.findDefaultStore();
    }

    /**
     * Takes the next number of the kind's own sequence ("doc_number_<kind>"): "1", "2", ...
     */
    public static String nextDocumentNumber(types.DocumentKind kind) {
        String key = "doc_number_" + kind.name().toLowerCase(Locale.US);
        int next = LibApp.getPrefs().getInt(key, 0) + 1;
        LibApp.getPrefs().edit().putInt(key, next).apply();
        return String.valueOf(next);
    }

    /** The UDS loyalty service is switched on ("uds_enabled"). */
    public static boolean isUdsEnabled() {
        return LibApp.getPrefs().getBoolean("uds_enabled", false);
    }

    public static String getUdsName() {
        return LibApp.getPrefs().getString("uds_name", "UDS");
    }

    /** A log entry for the back end: the action, its data, this device and the time. */
    public static JSONObject buildLog(String action, JSONObject data) {
        JSONObject log = new JSONObject();
        try {
            log.put("action", action).put("data", data).put("device_id", getDeviceId()).put("date", app.pos.util.Clock.now());
        } catch (JSONException e) {
            AppLog.logError("buildLog: " + e.getMessage());
        }
        return log;
    }

    /** Sound settings: the scan beep, the not-found alarm and the warning tone. */
    public static boolean isBeepEnabled(boolean def) {
        return LibApp.getPrefs().getBoolean("sound_beep", def);
    }

    public static boolean isAlarmEnabled(boolean def) {
        return LibApp.getPrefs().getBoolean("sound_alarm", def);
    }

    public static boolean isWarningEnabled(boolean def) {
        return LibApp.getPrefs().getBoolean("sound_warning", def);
    }
}
