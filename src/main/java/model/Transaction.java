/*
 * Serializable payment transaction holding an optional account, a sum, three reference strings, a
 * meta string and a payment type code. fromJson and toJson are designed to round-trip: an empty
 * account string maps to a null account and back, and null strings are written as absent keys and
 * read back as null. The no-argument and sum-only constructors leave every reference null and the
 * type code at 3.
 */
package model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Модель данных транзакции.
 *
 * Содержит информацию о счете, сумме и идентификаторах.
 */
public class Transaction implements Serializable {
    private AccountParser account;
    private double sum;
    private String zposRrn;
    private String zposCati;
    private String pspRrn;
    private String meta;
    private int typePayment;

    public Transaction() {
        this(0.0);
    }

    /**
     * Returns null only for a null object. An empty or missing "account" leaves the account null;
     * otherwise it is wrapped in an AccountParser with "" as its second argument.
     */
    public static Transaction fromJson(JSONObject object) {
        if (object == null)
            return null;
        Transaction out = new Transaction();
        String accountNumber = object.optString("account", "");
        if (accountNumber.isEmpty())
            out.setAccount(null);
        else
            out.setAccount(new AccountParser(accountNumber, ""));
        out.setSum(object.optDouble("sum", 0.0));
        // isNull is true both for a missing key and for JSON null, so either case stores null
        // rather than "".
        out.setZposRrn(object.isNull("zpos_rrn") ? null : object.optString("zpos_rrn", ""));
        out.setZposCati(object.isNull("zpos_cati") ? null : object.optString("zpos_cati", ""));
        out.setPspRrn(object.isNull("psp_rrn") ? null : object.optString("psp_rrn", ""));
        out.setMeta(object.isNull("meta") ? null : object.optString("meta", ""));
        // 3 is used when the key is missing or null, matching the code set by Transaction(double).
        out.setTypePayment(object.isNull("type_payment") ? 3 : object.optInt("type_payment", 3));
        return out;
    }

    public AccountParser getAccount() {
        return account;
    }

    public String getAccountNumber() {
        // Gives "" when there is no account, the same value that toJson writes.
        return account != null ? account.getId() : "";
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null account is written as "", which fromJson reads back as a null account.
            jsonObject.put("account", account != null ? account.getId() : "");
            jsonObject.put("sum", sum);
            // In org.json, putting a null value removes the key, so null references are omitted
            // and fromJson's isNull check maps them back to null.
            jsonObject.put("zpos_rrn", zposRrn);
            jsonObject.put("zpos_cati", zposCati);
            jsonObject.put("psp_rrn", pspRrn);
            jsonObject.put("meta", meta);
            jsonObject.put("type_payment", getTypePayment());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getMeta() {
        return meta;
    }

    public String getPspRrn() {
        return pspRrn;
    }

    public double getSum() {
        return sum;
    }

    public int getTypePayment() {
        return typePayment;
    }

    public String getZposCati() {
        return zposCati;
    }

    public String getZposRrn() {
        return zposRrn;
    }

    /**
     * TextUtils.isEmpty treats null and "" the same, so a reference read as "" also reports false.
     */
    public boolean hasPspRrn() {
        return !TextUtils.isEmpty(pspRrn);
    }

    public boolean hasZposCati() {
        return !TextUtils.isEmpty(zposCati);
    }

    public boolean hasZposRrn() {
        return !TextUtils.isEmpty(zposRrn);
    }

    public void setAccount(AccountParser account) {
        this.account = account;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public void setPspRrn(String pspRrn) {
        this.pspRrn = pspRrn;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    public void setTypePayment(int typePayment) {
        this.typePayment = typePayment;
    }

    public void setZposCati(String zposCati) {
        this.zposCati = zposCati;
    }

    public void setZposRrn(String zposRrn) {
        this.zposRrn = zposRrn;
    }

    /**
     * Delegates with a null account, null references and type code 3.
     */
    public Transaction(double sum) {
        this(null, sum, null, null, null, null, 3);
    }

    public Transaction(AccountParser payAccount, double sum, String zposRrn, String zposCati, String pspRrn, String meta,
            int typePayment) {
        this.account = payAccount;
        this.sum = sum;
        this.zposRrn = zposRrn;
        this.zposCati = zposCati;
        this.pspRrn = pspRrn;
        this.meta = meta;
        this.typePayment = typePayment;
    }
}
