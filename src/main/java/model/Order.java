/*
 * Holds one sale or return document and converts it between the back end's JSON and the app.
 * fromJson builds the document through the type constructor, fills its fields, lines and payments,
 * and ends with recalculate, so total comes from the lines and not from the JSON. toJson writes
 * the document back with a payments list the caller chooses, toExportJson passes the document's
 * own payments, and toLogJson writes a short summary for the log. total is derived state: setLines
 * and changes made through getLines leave it stale until recalculate is called again.
 */
package model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pos.util.Formatter;
import com.mellelor.pos.lib.AppUtils;
import types.DocumentKind;
import types.DocumentTypeValue;

/**
 * A sales document: a sale or a return, with its lines, payments, stores, fiscal data and the
 * loyalty (UDS) figures. A sale also tells what was already returned of it.
 */
public class Order implements Serializable {
    private String id;
    /**
     * A fresh random UUID is made for every instance. fromJson and the copy constructor overwrite
     * it, so a copy or a reloaded document keeps the identity it was sent with.
     */
    private String uuid = UUID.randomUUID().toString();
    private String title;
    private String number;
    private long date;
    private DocumentTypeValue docType = new DocumentTypeValue(DocumentKind.SALE);
    private Store store;
    private Store returnStore;
    private ArrayList<DocumentLine> lines = new ArrayList<>();
    private ArrayList<Card> payments = new ArrayList<>();
    private ArrayList<Transaction> transactions = new ArrayList<>();
    /**
     * Derived from the lines by recalculate; no setter writes it directly.
     */
    private double total;
    private double change;
    private double cashSum;
    private double cardSum;
    private double cashReturned;
    private double cardReturned;
    private String shiftId = "";
    private String saleId = "";
    private String deviceId = "";
    private String cashboxId = "";
    private String userId = "";
    private String currencyCode = "";
    private Currency currency;
    private Client client;
    private String comment = "";
    private boolean synced;
    private boolean fiscalized;
    /**
     * Unlike the String fields around it, this one starts as null and stays null until it is set
     * or read from JSON.
     */
    private String fiscalId;
    private String fiscalData = "";
    private String fiscalInfo = "";
    private FiscalResult fiscalResult;
    private String taxUrl = "";
    private String slipText = "";
    private String returnDetails = "";
    private String udsCode = "";
    private double udsPoints;
    private double udsCash;
    private double udsTotal;

    public Order(String id, String title, String number, long date) {
        this.id = id;
        this.title = title;
        this.number = number;
        this.date = date;
    }

    /** A new document of the type, titled after its kind, in the user's current shift. */
    public Order(DocumentTypeValue docType) {
        // The title is "Возврат" only for RETURN_SALE and "Продажа" for every other kind. docType
        // is assigned after this(...) because the four-argument constructor does not take it, and
        // the shift comes from the user's current position.
        this("", docType.getKind() == DocumentKind.RETURN_SALE ? "Возврат" : "Продажа", "", 0L);
        this.docType = docType;
        this.shiftId = AppUtils.getCurrentPositionId();
    }

    /** A copy with its own lists (the lines and payments themselves are shared). */
    public Order(Order other) {
        // The copy keeps the uuid, so it is the same document for the back end. Store, client,
        // currency and fiscalResult are shared references, not copies.
        this(other.id, other.title, other.number, other.date);
        uuid = other.uuid; docType = other.docType; store = other.store; returnStore = other.returnStore;
        lines = new ArrayList<>(other.lines); payments = new ArrayList<>(other.payments);
        transactions = new ArrayList<>(other.transactions);
        total = other.total; change = other.change; cashSum = other.cashSum; cardSum = other.cardSum;
        cashReturned = other.cashReturned; cardReturned = other.cardReturned; shiftId = other.shiftId;
        saleId = other.saleId; deviceId = other.deviceId; cashboxId = other.cashboxId; userId = other.userId;
        currencyCode = other.currencyCode; currency = other.currency; client = other.client; comment = other.comment;
        synced = other.synced; fiscalized = other.fiscalized; fiscalId = other.fiscalId; fiscalData = other.fiscalData;
        fiscalInfo = other.fiscalInfo; fiscalResult = other.fiscalResult; taxUrl = other.taxUrl; slipText = other.slipText;
        returnDetails = other.returnDetails; udsCode = other.udsCode; udsPoints = other.udsPoints; udsCash = other.udsCash;
        udsTotal = other.udsTotal;
    }

    /**
     * A sale as the back end sends it: {"_id", "uuid", "number", "date", "shift", "store": {Store},
     * "lines": [DocumentLine], "payments": [Card], "cash_returned", "card_returned", "fiscal_id",
     * "currency", "slip", "return_details", "uds_code"}; null for a null object.
     */
    public static Order fromJson(JSONObject json) {
        if (json == null) return null;
        // The type is upper-cased with Locale.US, so "return_sale" maps to RETURN_SALE under any
        // device locale. A missing "type" gives SALE, and an unknown name makes Enum.valueOf throw
        // IllegalArgumentException out of fromJson. The constructor also sets shiftId, but the
        // value is replaced a few lines below.
        Order order = new Order(new DocumentTypeValue(DocumentKind.valueOf(json.optString("type", "sale").toUpperCase(java.util.Locale.US))));
        order.id = json.optString("_id", "");
        // When the JSON has no "uuid", the random one made on construction is kept.
        order.uuid = json.optString("uuid", order.uuid);
        order.number = json.optString("number", "");
        order.date = json.optLong("date", 0L);
        // Replaces the current-position shift that the constructor set. A document without "shift"
        // ends up with "" rather than the current shift.
        order.shiftId = json.optString("shift", "");
        order.store = Store.fromJson(json.optJSONObject("store"));
        // A loaded document returns goods to the same Store object it was sold from.
        order.returnStore = order.store;
        JSONArray lines = json.optJSONArray("lines");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            DocumentLine line = DocumentLine.fromJson(lines.optJSONObject(i));
            // Entries for which DocumentLine.fromJson returns null are dropped, so the list can be
            // shorter than the JSON array.
            if (line != null) order.lines.add(line);
        }
        JSONArray payments = json.optJSONArray("payments");
        for (int i = 0; payments != null && i < payments.length(); i++) {
            Card payment = Card.fromJson(payments.optJSONObject(i));
            if (payment != null) order.payments.add(payment);
        }
        order.cashReturned = json.optDouble("cash_returned", 0.0);
        order.cardReturned = json.optDouble("card_returned", 0.0);
        // isNull is true both for a missing key and for JSON null, so either case leaves fiscalId
        // null rather than "".
        order.fiscalId = json.isNull("fiscal_id") ? null : json.optString("fiscal_id");
        order.currencyCode = json.optString("currency", "");
        order.slipText = json.optString("slip", "");
        order.returnDetails = json.optString("return_details", "");
        order.udsCode = json.optString("uds_code", "");
        // Must run after the lines are filled. Any sum field in the JSON is not read; for example,
        // lines of 100.0 and 49.5 give Formatter.round(149.5) whatever the JSON said.
        order.recalculate();
        return order;
    }

    /**
     * The document for the back end with the given payments; null when it cannot be written (a
     * sum that is not a number).
     */
    public JSONObject toJson(List payments) {
        // payments is a raw List that is cast to List<Card>. An element of another type throws
        // ClassCastException, which the JSONException handler does not catch.
        try {
            JSONArray lineArray = new JSONArray();
            for (DocumentLine line : lines) lineArray.put(line.toJson());
            JSONArray paymentArray = new JSONArray();
            for (Card payment : (List<Card>) payments) paymentArray.put(payment.toJson());
            JSONArray transactionArray = new JSONArray();
            for (Transaction transaction : transactions) transactionArray.put(transaction.toJson());
            // org.json's put of a double throws JSONException for NaN or an infinite value, which
            // is the null path. Putting a null value removes the key, so "client" and "fiscal_id"
            // are left out when they are unset, while an unset store is written as "".
            return new JSONObject().put("_id", id).put("uuid", uuid).put("type", docType.getName()).put("number", number)
                    .put("date", date).put("store", store != null ? store.getId() : "")
                    .put("return_store", returnStore != null ? returnStore.getId() : "").put("sale", saleId)
                    .put("device", deviceId).put("cashbox", cashboxId).put("user", userId).put("currency", currencyCode)
                    .put("client", client != null ? client.getId() : null).put("comment", comment)
                    .put("sum", total).put("cash_sum", cashSum).put("card_sum", cardSum)
                    .put("lines", lineArray).put("payments", paymentArray).put("transactions", transactionArray)
                    .put("fiscalized", fiscalized).put("fiscal_id", fiscalId).put("fiscal_data", fiscalData)
                    .put("fiscal_info", fiscalInfo).put("tax_url", taxUrl).put("uds_code", udsCode);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The document as handed to another app: the back end's form with its own payments. */
    public JSONObject toExportJson() {
        // Uses the document's own payments, whereas callers of toJson may pass a different list.
        JSONObject json = toJson(payments);
        // Returns an empty object instead of null, so export callers need no null check.
        return json != null ? json : new JSONObject();
    }

    /** The log entry of a created document: what was printed and sent, and how long it took. */
    public JSONObject toLogJson(boolean printed, boolean viaFiscal, long elapsedMs, boolean offline, String terminalName, boolean hasMarked) {
        try {
            // elapsedMs and the flags come from the caller. A NaN or infinite total makes put
            // throw, and the log then gets an empty object.
            return new JSONObject().put("uuid", uuid).put("number", number).put("type", docType.getName()).put("sum", total)
                    .put("printed", printed).put("fiscal", viaFiscal).put("elapsed_ms", elapsedMs).put("offline", offline)
                    .put("terminal", terminalName).put("marked", hasMarked);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Sets the total from the lines. */
    public void recalculate() {
        // Sums each line's getSum and rounds the total once. With no lines the total is
        // Formatter.round(0.0).
        double sum = 0.0;
        for (DocumentLine line : lines) sum += line.getSum();
        total = Formatter.round(sum);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /** Seconds since the epoch. */
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Returns the same value as getDate, so it is also in seconds, not milliseconds.
     */
    public long getTime() {
        return date;
    }

    public DocumentTypeValue getDocType() {
        return docType;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public Store getReturnStore() {
        return returnStore;
    }

    public void setReturnStore(Store returnStore) {
        this.returnStore = returnStore;
    }

    /**
     * Returns the live list. Adding or removing lines through it changes this document but does
     * not update total until recalculate runs.
     */
    public List getLines() {
        return lines;
    }

    public void setLines(List lines) {
        // Copies the caller's list, so later changes to that list are not seen. The total is not
        // recomputed here.
        this.lines = new ArrayList<>((List<DocumentLine>) lines);
    }

    public List getPayments() {
        return payments;
    }

    public void setPayments(List payments) {
        // Copies the caller's list, so later changes to that list are not seen here.
        this.payments = new ArrayList<>((List<Card>) payments);
    }

    public void setTransactions(ArrayList transactions) {
        // Unlike setLines and setPayments, this keeps the caller's list itself. Changes the caller
        // makes to it later show up in toJson.
        this.transactions = transactions;
    }

    public double getTotal() {
        return total;
    }

    public double getChange() {
        return change;
    }

    public void setCashSum(double cashSum) {
        this.cashSum = cashSum;
    }

    public void setCardSum(double cardSum) {
        this.cardSum = cardSum;
    }

    /** What earlier returns of this sale already gave back in cash. */
    public double getCashReturned() {
        return cashReturned;
    }

    public double getCardReturned() {
        return cardReturned;
    }

    public String getShiftId() {
        return shiftId;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCashboxId(String cashboxId) {
        this.cashboxId = cashboxId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setFiscalized(boolean fiscalized) {
        this.fiscalized = fiscalized;
    }

    /** The fiscal number of the document's receipt; null when it has none. */
    public String getFiscalId() {
        return fiscalId;
    }

    public void setFiscalId(String fiscalId) {
        this.fiscalId = fiscalId;
    }

    public void setFiscalData(String fiscalData) {
        this.fiscalData = fiscalData;
    }

    public void setFiscalInfo(String fiscalInfo) {
        this.fiscalInfo = fiscalInfo;
    }

    public void setFiscalResult(FiscalResult fiscalResult) {
        this.fiscalResult = fiscalResult;
    }

    /** The link to the receipt at the tax service, shown as the receipt's QR code. */
    public String getQrCode() {
        // Returns the stored tax service link, the same value that toJson writes as "tax_url".
        return taxUrl;
    }

    public void setTaxUrl(String taxUrl) {
        this.taxUrl = taxUrl;
    }

    /** The card terminal's slip of the payment, printed with the receipt. */
    public String getSlipText() {
        return slipText;
    }

    public void setSlipText(String slipText) {
        this.slipText = slipText;
    }

    /** The sale's fiscal check details that a return refers to (JSON text). */
    public String getReturnDetails() {
        return returnDetails;
    }

    /** True when the document went through the UDS loyalty service. */
    public boolean hasUds() {
        // TextUtils.isEmpty treats both null and "" as empty, so a code set to null also counts as
        // no UDS.
        return !TextUtils.isEmpty(udsCode);
    }

    public String getUdsCode() {
        return udsCode;
    }

    public void setUdsCode(String udsCode) {
        this.udsCode = udsCode;
    }

    public double getUdsPoints() {
        return udsPoints;
    }

    public void setUdsPoints(double udsPoints) {
        this.udsPoints = udsPoints;
    }

    public void setUdsCash(double udsCash) {
        this.udsCash = udsCash;
    }

    public double getUdsTotal() {
        return udsTotal;
    }

    public void setUdsTotal(double udsTotal) {
        this.udsTotal = udsTotal;
    }
}
