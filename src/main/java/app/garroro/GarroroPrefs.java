/*
 * Reads and writes Garroro settings in the shared preferences that LibApp returns: terminal IP,
 * cash name, the used, HTTPS and own-cheque flags, and one unfinished payment stored as a JSON
 * string. Every accessor fetches the preferences afresh. When they are absent, getters return an
 * empty string or false and setters do nothing. savePending and getPendingPayment use the same key
 * and clearPending removes it, so only one pending payment is kept and each save overwrites the
 * last.
 */
package app.garroro;

import android.content.SharedPreferences;

import com.mellelor.pos.lib.LibApp;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Настройки Garroro: IP терминала, имя кассы, флаги использования, HTTPS
 * и "выдавать собственный чек", а также незавершённый платёж.
 */
public final class GarroroPrefs {

    private static final Companion Companion = new Companion();

    /**
     * An absent preferences object and an unset key both come back as an empty string, never null.
     */
    public final String getCashName() {
        SharedPreferences p = LibApp.getPrefs();
        String v = p != null ? p.getString("pref_garroro_cash_name", "") : null;
        return v != null ? v : "";
    }
    public final void clearPending() {
        SharedPreferences p = LibApp.getPrefs();
        // Only the pending-payment key is removed; apply writes in the background, while the
        // in-memory preferences reflect the removal at once.
        if (p != null) { SharedPreferences.Editor ed = p.edit(); if (ed != null) { SharedPreferences.Editor r = ed.remove("pref_garroro_pending"); if (r != null) r.apply(); } }
    }
    public final String getIp() {
        SharedPreferences p = LibApp.getPrefs();
        String v = p != null ? p.getString("pref_garroro_ip", "") : null;
        return v != null ? v : "";
    }
    public final boolean isHttpsUsed() {
        SharedPreferences p = LibApp.getPrefs();
        return p != null ? p.getBoolean("pref_garroro_https_used", false) : false;
    }
    public final boolean isOwnCheque() {
        SharedPreferences p = LibApp.getPrefs();
        return p != null ? p.getBoolean("pref_garroro_owncheque", false) : false;
    }
    public final boolean isUsed() {
        SharedPreferences p = LibApp.getPrefs();
        return p != null ? p.getBoolean("pref_garroro_used", false) : false;
    }
    public final PendingPayment getPendingPayment() {
        SharedPreferences p = LibApp.getPrefs();
        String raw = p != null ? p.getString("pref_garroro_pending", "") : null;
        if (raw == null) raw = "";
        // An empty string, whether stored or the default, means there is no pending payment, so
        // null is returned.
        if (raw.length() == 0) return null;
        try {
            JSONObject json = new JSONObject(raw);
            // Missing fields fall back to an empty string for processId and doc, 0 for amount and
            // false for refund, so a partial record still yields an object.
            return new PendingPayment(
                json.optString("processId"),
                json.optDouble("amount", 0),
                json.optBoolean("refund", false),
                json.optString("doc")
            );
        } catch (JSONException ex) {
            // Stored text that does not parse as a JSON object is treated as no pending payment
            // rather than as an error.
            return null;
        }
    }
    public final void savePending(String processId, double amount, boolean refund, String docUuid) {
        try {
            JSONObject json = new JSONObject();
            // These key names must match the ones getPendingPayment reads back; doc holds the
            // document UUID.
            json.put("processId", processId); json.put("amount", amount);
            json.put("refund", refund); json.put("doc", docUuid);
            SharedPreferences p = LibApp.getPrefs();
            if (p != null) { SharedPreferences.Editor ed = p.edit(); if (ed != null) { SharedPreferences.Editor r = ed.putString("pref_garroro_pending", json.toString()); if (r != null) r.apply(); } }
        } catch (JSONException ex) {
            // JSONException is checked, so it is rethrown unwrapped through sneakyThrow and the
            // method needs no throws clause.
            throw sneakyThrow(ex);
        }
    }

    public final void setCashName(String name) {
        SharedPreferences p = LibApp.getPrefs();
        // The name is trimmed before storage, so "  Till 1 " is saved as "Till 1".
        if (p != null) { SharedPreferences.Editor ed = p.edit(); if (ed != null) { SharedPreferences.Editor r = ed.putString("pref_garroro_cash_name", StringsKt.trim(name).toString()); if (r != null) r.apply(); } }
    }
    public final void setHttpsUsed(boolean httpsUsed) {
        SharedPreferences p = LibApp.getPrefs();
        if (p != null) { SharedPreferences.Editor ed = p.edit(); if (ed != null) { SharedPreferences.Editor r = ed.putBoolean("pref_garroro_https_used", httpsUsed); if (r != null) r.apply(); } }
    }
    public final void setIp(String ip) {
        SharedPreferences p = LibApp.getPrefs();
        // The IP is trimmed the same way before it is stored, so stray spaces never reach the URL
        // builder.
        if (p != null) { SharedPreferences.Editor ed = p.edit(); if (ed != null) { SharedPreferences.Editor r = ed.putString("pref_garroro_ip", StringsKt.trim(ip).toString()); if (r != null) r.apply(); } }
    }
    public final void setOwnCheque(boolean ownCheque) {
        SharedPreferences p = LibApp.getPrefs();
        if (p != null) { SharedPreferences.Editor ed = p.edit(); if (ed != null) { SharedPreferences.Editor r = ed.putBoolean("pref_garroro_owncheque", ownCheque); if (r != null) r.apply(); } }
    }
    public final void setUsed(boolean used) {
        SharedPreferences p = LibApp.getPrefs();
        if (p != null) { SharedPreferences.Editor ed = p.edit(); if (ed != null) { SharedPreferences.Editor r = ed.putBoolean("pref_garroro_used", used); if (r != null) r.apply(); } }
    }

    // Пробрасывает проверяемое исключение без обёртки.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    private static final class Companion {
        private Companion() {}
    }
}
