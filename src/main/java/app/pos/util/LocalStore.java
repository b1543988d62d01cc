package app.pos.util;

import com.mellelor.pos.lib.LibApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.log.AppLog;
import model.Account;
import model.AccountParser;
import model.Goods;
import model.Invoice;
import model.KktSettings;
import model.Order;
import model.PaymentMethod;
import model.Position;
import model.Store;
import model.Tax;

import com.android.volley.Request;
import com.mellelor.pos.lib.ApiClient;

/**
 * The app's local data store.
 */
public abstract class LocalStore {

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

    /**
     * Keeps an order that could not be sent (the JSON text of one order, or of an array of them),
     * for the next sync to send.
     */
    public static synchronized void enqueue(String json) {
        try {
            JSONArray queued = new JSONArray(LibApp.getPrefs().getString("order_queue", "[]"));
            LibApp.getPrefs().edit().putString("order_queue", queued.put(json).toString()).commit();
        } catch (JSONException e) {
            AppLog.logError("order_queue: " + e.getMessage());
        }
    }

    /** The user's work shifts as last received from the back end ("positions"). */
    public static List<Position> loadPositions() {
        List<Position> positions = new ArrayList<>();
        try {
            JSONArray saved = new JSONArray(LibApp.getPrefs().getString("positions", "[]"));
            for (int i = 0; i < saved.length(); i++) positions.add(Position.fromJson(saved.getJSONObject(i)));
        } catch (JSONException e) {
            AppLog.logError("positions: " + e.getMessage());
        }
        return positions;
    }

    /**
     * The sync steps, in the order SyncTask runs them (full and quick sync alike), off the main
     * thread: step 1 sends the queued orders, the next ones load the kinds of data the app reads
     * from this store. The later steps have no data to load in this part of the program.
     */
    private static final String[] LOADED = {"registers", "accounts", "payment_methods", "positions", "taxes", "stores", "invoices", "goods"};

    public static void fullSyncStep1() {
        syncStep(1);
    }

    public static void fullSyncStep2() {
        syncStep(2);
    }

    public static void fullSyncStep3() {
        syncStep(3);
    }

    public static void fullSyncStep4() {
        syncStep(4);
    }

    public static void fullSyncStep5() {
        syncStep(5);
    }

    public static void fullSyncStep6() {
        syncStep(6);
    }

    public static void fullSyncStep7() {
        syncStep(7);
    }

    public static void fullSyncStep8() {
        syncStep(8);
    }

    public static void fullSyncStep9() {
        syncStep(9);
    }

    public static void fullSyncStep10() {
        syncStep(10);
    }

    public static void fullSyncStep11() {
        syncStep(11);
    }

    public static void fullSyncStep12() {
        syncStep(12);
    }

    public static void fullSyncStep13() {
        syncStep(13);
    }

    public static void fullSyncStep14() {
        syncStep(14);
    }

    public static void fullSyncStep15() {
        syncStep(15);
    }

    public static void fullSyncStep16() {
        syncStep(16);
    }

    public static void fullSyncStep17() {
        syncStep(17);
    }

    public static void syncStep1() {
        syncStep(1);
    }

    public static void syncStep2() {
        syncStep(2);
    }

    public static void syncStep3() {
        syncStep(3);
    }

    public static void syncStep4() {
        syncStep(4);
    }

    public static void syncStep5() {
        syncStep(5);
    }

    public static void syncStep6() {
        syncStep(6);
    }

    public static void syncStep7() {
        syncStep(7);
    }

    public static void syncStep8() {
        syncStep(8);
    }

    public static void syncStep9() {
        syncStep(9);
    }

    public static void syncStep10() {
        syncStep(10);
    }

    public static void syncStep11() {
        syncStep(11);
    }

    public static void syncStep12() {
        syncStep(12);
    }

    public static void syncStep13() {
        syncStep(13);
    }

    public static void syncStep14() {
        syncStep(14);
    }

    public static void syncStep15() {
        syncStep(15);
    }

    public static void syncStep16() {
        syncStep(16);
    }

    public static void syncStep17() {
        syncStep(17);
    }

    private static void syncStep(int step) {
        if (step == 1) {
            sendQueued();
        } else if (step - 2 < LOADED.length) {
            String kind = LOADED[step - 2];
            try {
                JSONObject reply = ApiClient.load("Sync", Request.Method.GET, "/api/" + kind, null);
                JSONArray data = reply.optBoolean("status", false) ? reply.optJSONArray("data") : null;
                if (data != null && kind.equals("goods")) {
                    ArrayList<Goods> goods = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) goods.add(Goods.fromJson(data.getJSONObject(i)));
                    saveGoods(goods, true);
                } else if (data != null) LibApp.getPrefs().edit().putString(kind, data.toString()).commit();
                else ErrorLogger.logResponse(reply);
            } catch (Exception e) {
                AppLog.logError("sync " + kind + ": " + e);
            }
        }
    }

    /** An order the back end answers leaves the queue (a refusal is logged); one it does not reach stays. */
    private static synchronized void sendQueued() {
        try {
            JSONArray queued = new JSONArray(LibApp.getPrefs().getString("order_queue", "[]"));
            JSONArray left = new JSONArray();
            for (int i = 0; i < queued.length(); i++) {
                try {
                    JSONObject reply = ApiClient.load("Sync", Request.Method.POST, "/api/orders", queued.getString(i));
                    if (!reply.optBoolean("status", false)) ErrorLogger.logResponse(reply);
                } catch (Exception e) {
                    AppLog.logError("sync orders: " + e);
                    left.put(queued.getString(i));
                }
            }
            LibApp.getPrefs().edit().putString("order_queue", left.toString()).commit();
        } catch (JSONException e) {
            AppLog.logError("order_queue: " + e.getMessage());
        }
    }

    /** The stores ("stores" from the back end) by id. */
    private static Map<String, JSONObject> readStores() {
        Map<String, JSONObject> stores = new LinkedHashMap<>();
        try {
            JSONArray saved = new JSONArray(LibApp.getPrefs().getString("stores", "[]"));
            for (int i = 0; i < saved.length(); i++) stores.put(saved.getJSONObject(i).optString("_id"), saved.getJSONObject(i));
        } catch (JSONException e) {
            AppLog.logError("stores: " + e.getMessage());
        }
        return stores;
    }

    public static Store findStore(String id) {
        JSONObject store = readStores().get(id);
        return store != null ? Store.fromJson(store) : null;
    }

    public static Store findDefaultStore() {
        for (JSONObject store : readStores().values()) {
            if (store.optBoolean("default", false)) return Store.fromJson(store);
        }
        return null;
    }

    /** The catalog's taxes ("taxes" from the back end) by id. */
    public static Map<String, Tax> getTaxesById() {
        Map<String, Tax> taxes = new LinkedHashMap<>();
        try {
            JSONArray saved = new JSONArray(LibApp.getPrefs().getString("taxes", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                Tax tax = Tax.fromJson(saved.getJSONObject(i));
                taxes.put(tax.getTaxId(), tax);
            }
        } catch (JSONException e) {
            AppLog.logError("taxes: " + e.getMessage());
        }
        return taxes;
    }

    public static Tax findTax(String id) {
        return getTaxesById().get(id);
    }

    /** The invoice settings of a payment account ("invoices": [{"_id", "device_id"}]), or null. */
    public static Invoice findInvoice(String id) {
        try {
            JSONArray saved = new JSONArray(LibApp.getPrefs().getString("invoices", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject json = saved.getJSONObject(i);
                if (json.optString("_id").equals(id)) return new Invoice(id, json.optString("device_id"));
            }
        } catch (JSONException e) {
            AppLog.logError("invoices: " + e.getMessage());
        }
        return null;
    }

    /** The currency with this ISO code, or null for an unknown code. */
    public static Currency findCurrency(String code) {
        try {
            return Currency.getInstance(code);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    /** The catalog's goods with their stock, by id, as last saved on this device. */
    public static Map<String, Goods> getGoodsMap() {
        Map<String, Goods> goods = read("goods");
        return goods != null ? goods : new LinkedHashMap<>();
    }

    public static Goods findGoods(String id) {
        return getGoodsMap().get(id);
    }

    /** Saves the goods over the cached ones; with replaceAll the cache holds only these. */
    public static void saveGoods(ArrayList<Goods> goods, boolean replaceAll) {
        Map<String, Goods> all = replaceAll ? new LinkedHashMap<>() : getGoodsMap();
        for (Goods good : goods) all.put(good.getId(), good);
        write("goods", all);
    }

    /** The documents made on this device, by uuid. */
    public static Map<String, Order> getOrders() {
        Map<String, Order> orders = read("orders");
        return orders != null ? orders : new LinkedHashMap<>();
    }

    public static void saveOrder(Order order) {
        Map<String, Order> orders = getOrders();
        orders.put(order.getUuid(), order);
        write("orders", orders);
    }

    /** Saves a changed document (a sale with its loaded payments, a return with its server id). */
    public static void updateOrder(Order order) {
        saveOrder(order);
    }

    private static <T> T read(String name) {
        File file = new File(LibApp.getInstance().getFilesDir(), name + ".ser");
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            AppLog.logError(name + ": " + e.getMessage());
            return null;
        }
    }

    private static void write(String name, Object value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(LibApp.getInstance().getFilesDir(), name + ".ser")))) {
            out.writeObject(value);
        } catch (IOException e) {
            AppLog.logError(name + ": " + e.getMessage());
        }
    }
}
