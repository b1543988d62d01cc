package testutil;

import android.content.Intent;

import com.mellelor.pos.ActReturnBySale;
import com.mellelor.pos.lib.ApiClient;
import com.mellelor.pos.lib.LibApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.UUID;

import app.pos.util.LocalStore;
import backend.BackEnd;
import model.Goods;
import model.Order;
import payment.terminal.PaymentResult;
import payment.terminal.TerminalFactory;
import payment.terminal.TransactionOutcome;
import standin.GarroroTerminal;

/**
 * Sets a till up for a return by sale, as the start command (README) and the tests do: reads a
 * sale file (src/test/resources/sales/sale.json), starts the stand-in back end holding the sale
 * and its payments, and, for a payment made on the Garroro terminal, the stand-in terminal with
 * that payment made on it; writes the till's settings, stores, taxes and goods; and gives the
 * Intent that opens ActReturnBySale on the sale.
 */
public final class ReturnSales {
    public static final String KEY_DOCUMENT_SALE = "com.mellelor.pos.ActReturnBySale.KEY_DOCUMENT_SALE";
    public static final String KEY_DOCUMENT_RESULT = "com.mellelor.pos.ActReturnBySale.KEY_DOCUMENT_RESULT";
    public static BackEnd backEnd;
    public static GarroroTerminal terminal;

    private ReturnSales() {
    }

    public static JSONObject read(String file) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }

    /** Sets everything up for the sale and gives the Intent; with keepPayments false the sale comes without them. */
    public static Intent intent(JSONObject sale, boolean keepPayments) throws Exception {
        stop();
        backEnd = BackEnd.start();
        ApiClient.serverUrl = backEnd.url();
        backEnd.add("sales", new JSONObject().put("_id", sale.getString("_id")));
        JSONArray payments = sale.optJSONArray("payments");
        for (int i = 0; payments != null && i < payments.length(); i++) {
            JSONObject payment = payments.getJSONObject(i);
            JSONObject meta = payment.optJSONObject("meta");
            if (meta != null && "garroro".equals(meta.optString("terminal_type"))) {
                meta.put("rrn", payOnTerminal(payment.getDouble("amount")));
            }
            backEnd.add("payments", new JSONObject(payment.toString()).put("sale", sale.getString("_id")));
        }
        JSONObject store = sale.getJSONObject("store");
        LibApp.getPrefs().edit().putString("server_url", backEnd.url()).putString("user_id", "user-1")
                .putString("cashbox_id", "cashbox-1").putString("store_id", store.getString("_id"))
                .putString("stores", new JSONArray().put(store.put("default", true)).toString())
                .putString("taxes", sale.optJSONArray("taxes") != null ? sale.getJSONArray("taxes").toString() : "[]").commit();
        ArrayList<Goods> goods = new ArrayList<>();
        JSONArray lines = sale.getJSONArray("lines");
        for (int i = 0; i < lines.length(); i++) goods.add(Goods.fromJson(lines.getJSONObject(i).getJSONObject("goods")));
        LocalStore.saveGoods(goods, true);
        JSONObject copy = new JSONObject(sale.toString());
        if (!keepPayments) copy.remove("payments");
        Order order = Order.fromJson(copy);
        return new Intent(RuntimeEnvironment.getApplication(), ActReturnBySale.class).putExtra(KEY_DOCUMENT_SALE, order);
    }

    /** Makes the sale's card payment on the stand-in terminal (started on first use); its rrn. */
    private static String payOnTerminal(double amount) {
        if (terminal == null) {
            terminal = startTerminal();
            LibApp.getPrefs().edit().putString("pref_garroro_ip", "127.0.0.1").putBoolean("pref_garroro_https_used", false)
                    .putBoolean("pref_garroro_used", true).putBoolean("pref_garroro_owncheque", true).commit();
        }
        int waits = terminal.waitPolls;
        terminal.waitPolls = 0;
        TransactionOutcome[] outcome = new TransactionOutcome[1];
        TerminalFactory.create("garroro").pay(amount, UUID.randomUUID().toString(), o -> {
            if (!(o instanceof TransactionOutcome.Progress)) outcome[0] = o;
        });
        Await.until(() -> outcome[0] != null);
        terminal.waitPolls = waits;
        PaymentResult result = ((TransactionOutcome.Success) outcome[0]).getResult();
        return result.getReference().getTransactionId();
    }

    /** Port 8080 may be held a while by another run on this machine: waits for it, up to a minute. */
    private static GarroroTerminal startTerminal() {
        for (int attempt = 0; ; attempt++) {
            try {
                return GarroroTerminal.start(false);
            } catch (IllegalStateException busy) {
                if (attempt == 60) throw busy;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw busy;
                }
            }
        }
    }

    public static void stop() {
        if (backEnd != null) backEnd.stop();
        if (terminal != null) terminal.stop();
        backEnd = null;
        terminal = null;
    }
}
