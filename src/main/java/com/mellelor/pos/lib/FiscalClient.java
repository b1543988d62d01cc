package com.mellelor.pos.lib;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import app.log.AppLog;
import model.Card;
import model.DocumentLine;
import model.Order;

/**
 * The Webkassa-style online fiscal register, reached through the back end (ApiClient.serverUrl):
 * checks are sent as JSON and answered with {Data} or {Errors: [{Code, Text}]}, on the main thread.
 */
public abstract class FiscalClient {
    /** Operation type of a return of a sale. */
    private static final int OPERATION_RETURN_SALE = 3;

    private static RequestQueue queue;

    private static synchronized RequestQueue queue() {
        if (queue == null) queue = Volley.newRequestQueue(LibApp.getInstance());
        return queue;
    }

    private static void send(String tag, int method, String path, JSONObject body, ApiClient.ApiCallback callback) {
        JsonObjectRequest request = new JsonObjectRequest(method, ApiClient.serverUrl + path, null,
                callback::onResponse, callback::onErrorResponse) {
            @Override
            public byte[] getBody() {
                return body != null ? body.toString().getBytes(StandardCharsets.UTF_8) : null;
            }
        };
        request.setTag(tag);
        request.setShouldCache(false);
        queue().add(request);
    }

    /**
     * Registers the return of a sale: its lines, the payments (cash or card) and the details of
     * the sale it returns, under the order's uuid.
     */
    public static void sendReturn(String tag, Order order, List payments, String returnDetails, ApiClient.ApiCallback callback) {
        JSONObject check = new JSONObject();
        try {
            JSONArray positions = new JSONArray();
            for (DocumentLine line : (List<DocumentLine>) order.getLines()) {
                positions.put(new JSONObject().put("PositionName", line.getGoods().getName())
                        .put("Count", Math.abs(line.getQuantity())).put("Price", line.getPrice())
                        .put("Discount", Math.abs(line.getDiscount())));
            }
            JSONArray paid = new JSONArray();
            for (Card payment : (List<Card>) payments) {
                paid.put(new JSONObject().put("Sum", Math.abs(payment.getAmount().doubleValue()))
                        .put("PaymentType", payment.isCash() ? 0 : 1));
            }
            check.put("ExternalCheckNumber", order.getUuid()).put("OperationType", OPERATION_RETURN_SALE)
                    .put("Positions", positions).put("Payments", paid)
                    .put("ReturnDetails", returnDetails);
        } catch (JSONException e) {
            AppLog.logError("sendReturn: " + e.getMessage());
        }
        send(tag, Request.Method.POST, "/api/fiscal/check", check, callback);
    }

    /** The print form of a registered check: {Data: {Lines: [...]}}. */
    public static void loadTicket(String tag, String orderUuid, ApiClient.ApiCallback callback) {
        send(tag, Request.Method.GET, "/api/fiscal/ticket/" + orderUuid, null, callback);
    }
}
