/*
 * Holds one cash document or payment, filled by the twelve-argument constructor, by fromJson from
 * the back end, or by copying. Setters add the payment's ids, device, user and links before toJson
 * writes it back. fromJson sets only the payment fields it reads, leaving document fields such as
 * type, store and sum null or zero. toJson writes the payment fields plus comment and source,
 * sending related objects by id.
 */
package model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import types.OrderSource;
import types.OrderTypeValue;
import types.PaymentDirectionValue;

/**
 * A cash document: money put in, taken out or moved between a counterparty and a store, made at
 * this register during a shift. A document's payment is one too: an amount paid in cash or
 * through a payment account (card, terminal, wallet), with the ids the payment provider gave it
 * (paymentId, docId, rrn) and the provider's data as JSON text in meta.
 */
public class Card implements Serializable {
    private String uuid;
    private OrderTypeValue type;
    private Contragent contragent;
    private Contragent store;
    private OrderSource source;
    private String base;
    private long date;
    private boolean status;
    private String comment;
    /**
     * The document's own total, separate from amount; only the document constructor and the copy
     * set it.
     */
    private Double sum;
    private String register;
    private String shift;
    private String id;
    /**
     * Starts at 0.0 and is otherwise set only from a primitive double, from optDouble or from
     * another Card, so getValue's unboxing never meets null.
     */
    private Double amount = 0.0;
    private boolean cash;
    private Account account;
    private CashAccount cashAccount;
    /**
     * The provider ids and texts start empty rather than null, so toJson writes "" for a payment
     * that never received them.
     */
    private String paymentId = "";
    private String docId = "";
    private String rrn = "";
    private String meta = "";
    private String fiscalData = "";
    private String deviceId = "";
    private String userId = "";
    private String orderId;
    private String parentId;
    private String externalId;
    /**
     * Sent as "return" by toJson; set only through setReturn or a copy.
     */
    private boolean isReturn;
    private PaymentDirectionValue direction;

    /**
     * Fills the document fields only; the payment fields keep their defaults until set or copied.
     */
    public Card(String uuid, OrderTypeValue type, Contragent contragent, Contragent store, OrderSource source, String base,
                long date, boolean status, String comment, Double sum, String register, String shift) {
        this.uuid = uuid;
        this.type = type;
        this.contragent = contragent;
        this.store = store;
        this.source = source;
        this.base = base;
        this.date = date;
        this.status = status;
        this.comment = comment;
        this.sum = sum;
        this.register = register;
        this.shift = shift;
    }

    /**
     * Used only by fromJson, which fills the payment fields itself.
     */
    private Card() {
    }

    /** A copy of a payment. */
    public Card(Card other) {
        this(other.uuid, other.type, other.contragent, other.store, other.source, other.base, other.date, other.status,
                other.comment, other.sum, other.register, other.shift);
        // Assigns the remaining fields by reference, so account, cashAccount and direction are the
        // same objects as in the original.
        id = other.id; amount = other.amount; cash = other.cash; account = other.account; cashAccount = other.cashAccount;
        paymentId = other.paymentId; docId = other.docId; rrn = other.rrn; meta = other.meta; fiscalData = other.fiscalData;
        deviceId = other.deviceId; userId = other.userId; orderId = other.orderId; parentId = other.parentId;
        externalId = other.externalId; isReturn = other.isReturn; direction = other.direction;
    }

    /**
     * A payment as the back end sends it: {"_id", "uuid", "amount", "cash", "account": {"_id",
     * "name"}, "payment_id", "doc_id", "rrn", "meta" (object or text), "date"}; null for a null
     * object or one without an amount.
     */
    public static Card fromJson(JSONObject json) {
        // The presence of the amount key alone decides validity; a non-numeric amount still passes
        // and reads as 0.0.
        if (json == null || !json.has("amount")) return null;
        Card card = new Card();
        card.id = json.optString("_id", "");
        card.uuid = json.optString("uuid", "");
        card.amount = json.optDouble("amount", 0.0);
        card.cash = json.optBoolean("cash", false);
        JSONObject account = json.optJSONObject("account");
        // Builds the account from its nested object; a missing "_id" or "name" reads as "" through
        // optString.
        card.account = account != null ? new AccountParser(account.optString("_id"), account.optString("name")) : null;
        card.paymentId = json.optString("payment_id", "");
        card.docId = json.optString("doc_id", "");
        card.rrn = json.optString("rrn", "");
        Object meta = json.opt("meta");
        // Meta may arrive as an object or as text, and both end up as text: {"a":1} is stored as
        // its JSON string, a text value is kept as is, and a missing key becomes "".
        card.meta = meta instanceof JSONObject ? meta.toString() : json.optString("meta", "");
        card.date = json.optLong("date", 0L);
        return card;
    }

    /** The payment for the back end. */
    public JSONObject toJson() throws JSONException {
        // Nested objects go out by id only, and direction goes out as its kind's lowercase name.
        // JSONObject.put with a null value removes the key, so absent links are left out of the
        // JSON rather than written as null.
        return new JSONObject().put("_id", id).put("uuid", uuid).put("amount", amount).put("cash", cash)
                .put("account", account != null ? account.getId() : null)
                .put("cash_account", cashAccount != null ? cashAccount.getId() : null)
                .put("payment_id", paymentId).put("doc_id", docId).put("rrn", rrn).put("meta", meta).put("date", date)
                .put("device", deviceId).put("user", userId).put("order", orderId).put("parent", parentId)
                .put("external_id", externalId).put("return", isReturn).put("comment", comment)
                .put("direction", direction != null ? direction.getKind().name().toLowerCase(java.util.Locale.US) : null)
                .put("source", source != null ? source.getCode() : null).put("fiscal_data", fiscalData);
    }

    public Double getAmount() {
        return amount;
    }

    /**
     * Takes a primitive, so amount cannot be set to null here.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    /** The amount, for ordering payments. */
    public double getValue() {
        // Unboxes amount to a primitive for comparisons.
        return amount;
    }

    public boolean isCash() {
        return cash;
    }

    /** The payment account; null for cash. */
    public Account getAccount() {
        return account;
    }

    /** A payment without an account (cash). */
    public boolean isAnonymous() {
        // For a payment from fromJson, a missing "account" object makes it anonymous whatever its
        // cash flag says.
        return account == null;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getRrn() {
        return rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public String getMeta() {
        return meta;
    }

    public void setFiscalData(String fiscalData) {
        this.fiscalData = fiscalData;
    }

    public void setCashAccount(CashAccount cashAccount) {
        this.cashAccount = cashAccount;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDirection(PaymentDirectionValue direction) {
        this.direction = direction;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setReturn(boolean isReturn) {
        this.isReturn = isReturn;
    }

    public void setSource(OrderSource source) {
        this.source = source;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public OrderTypeValue getType() {
        return type;
    }

    public Contragent getContragent() {
        return contragent;
    }

    public Contragent getStore() {
        return store;
    }

    public OrderSource getSource() {
        return source;
    }

    public String getBase() {
        return base;
    }

    /** Seconds since the epoch. */
    public long getDate() {
        return date;
    }

    public boolean getStatus() {
        return status;
    }

    public String getComment() {
        return comment;
    }

    public Double getSum() {
        return sum;
    }

    public String getRegister() {
        return register;
    }

    public String getShift() {
        return shift;
    }
}
