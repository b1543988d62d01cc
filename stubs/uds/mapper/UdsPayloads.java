// Stand-in for the UDS loyalty service client (README: stubs/uds): the body of completeOrder, built
// from the order (its uuid, number, customer code, total and the points it was paid with).
package uds.mapper;

import org.json.JSONException;
import org.json.JSONObject;

import model.Order;

public final class UdsPayloads {
    private UdsPayloads() {
    }

    public static JSONObject fromOrder(Order order) {
        try {
            double total = Math.abs(order.getTotal());
            return new JSONObject().put("id", order.getUuid()).put("number", order.getNumber())
                    .put("code", order.getUdsCode()).put("total", total).put("points", order.getUdsPoints())
                    .put("cash", total - order.getUdsPoints());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
