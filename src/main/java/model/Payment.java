/*
 * Payment line extending Account, holding a type string, a cash flag, an order source, a count and
 * a sum. fromJson fills each field from JSON, falling back to the same defaults the no-argument
 * constructor uses.
 */
package model;

import org.json.JSONObject;

public class Payment extends Account {
    protected String type;
    protected boolean cash;
    protected types.OrderSource source;
    protected int count;
    protected double sum;

    /**
     * Defaults are an empty type, cash true, source 0, count 0 and sum 0.0.
     */
    public Payment() {
        this("", true, new types.OrderSource(0), 0, 0.0);
    }

    /**
     * Returns null only for a null object. An empty JSON object yields a payment with the same
     * values as new Payment().
     */
    public static Payment fromJson(JSONObject object) {
        if (object == null)
            return null;
        Payment out = new Payment();
        out.setType(object.optString("type", ""));
        out.setCash(object.optBoolean("cash", true));
        out.setSource(new types.OrderSource(object.optInt("source", 0)));
        out.setCount(object.optInt("count", 0));
        out.setSum(object.optDouble("sum", 0.0));
        return out;
    }

    public types.OrderSource getSource() {
        return source;
    }

    public double getSum() {
        return sum;
    }

    public String getType() {
        return type;
    }

    public boolean isCash() {
        return cash;
    }

    public void setCash(boolean cash) {
        this.cash = cash;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSource(types.OrderSource source) {
        this.source = source;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Payment(String type, boolean cash, types.OrderSource source, int count, double sum) {
        this.type = type;
        this.cash = cash;
        this.source = source;
        this.count = count;
        this.sum = sum;
    }
}
