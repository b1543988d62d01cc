package app.pos.util;

import com.mellelor.pos.lib.LibApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.log.AppLog;
import model.Account;
import model.AccountParser;
import model.KktSettings;
import model.PaymentMethod;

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
     * The account's payment methods as last received from the back end ("payment_methods").
     */
    public static List<PaymentMethod> getPaymentMethods() {
        List<PaymentMethod> methods = new ArrayList<>();
        try {
            JSONArray saved = new JSONArray(LibApp.getPrefs().getString("payment_methods", "[]"));
            for (int i = 0; i < saved.length(); i++) methods.add(new PaymentMethod(saved.getJSONObject(i)));
        } catch (JSONException e) {
            AppLog.logError("payment_methods: " + e.getMessage());
        }
        return methods;
    }

    /**
     * The business's bank accounts ("accounts" from the back end), by id, in the received order.
     */
    public static Map<String, AccountParser> getAccountMap() {
        return readAccounts("accounts");
    }

    public static AccountParser findAccount(String id) {
        return getAccountMap().get(id);
    }

    /**
     * The cash register with this id ("registers" from the back end), or null.
     */
    public static Account findRegister(String id) {
        return readAccounts("registers").get(id);
    }

    private static Map<String, AccountParser> readAccounts(String key) {
        Map<String, AccountParser> accounts = new LinkedHashMap<>();
        try {
            JSONArray saved = new JSONArray(LibApp.getPrefs().getString(key, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject json = saved.getJSONObject(i);
                accounts.put(json.optString("_id"), new AccountParser(json.optString("_id"), json.optString("name")));
            }
        } catch (JSONException e) {
            AppLog.logError(key + ": " + e.getMessage());
        }
        return accounts;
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
