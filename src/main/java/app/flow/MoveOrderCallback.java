/*
 * Handles the server reply to the two-part move order sent as a JSON array. A reply with a true
 * "status" logs an order-created analytics event and reports account_chosen. A reply with error
 * "508" or "409" also reports account_chosen, while any other reply is logged and reports
 * result_failed. A network error stores the request body in LocalStore and still reports
 * account_chosen.
 */
package app.flow;

import com.mellelor.pos.R;

import android.os.Bundle;
import android.text.TextUtils;

import analytics.Analytics;

import com.android.volley.VolleyError;
import com.mellelor.pos.lib.ApiClient;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.log.AppLog;

import model.Card;

import org.json.JSONObject;

import app.pos.util.ErrorLogger;
import app.pos.util.Formatter;
import app.pos.util.LocalStore;

public final class MoveOrderCallback implements ApiClient.ApiCallback {
    final Bundle bundle;
    final Card card;
    /**
     * The serialized JSON array that was sent, kept so it can be queued locally after a network
     * failure.
     */
    final String body;
    final Function2 finish;

    MoveOrderCallback(Function2 finish, Bundle bundle, Card card, String body) {
        this.finish = finish;
        this.bundle = bundle;
        this.card = card;
        this.body = body;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        if (response != null && response.optBoolean("status", false)) {
            Map map = new HashMap<>();
            map.put("type", card.getType().getCode());
            Number sum = card.getSum();
            Intrinsics.checkNotNullExpressionValue(sum, "getSum(...)");
            String formattedSum = Formatter.formatAmount(sum.doubleValue());
            // The sum is added to the event only when formatting gives a non-empty string.
            if (!TextUtils.isEmpty(formattedSum)) {
                map.put("sum", formattedSum);
            }
            Analytics.logEvent("papp_order_created", map, null);
            finish.invoke(R.id.account_chosen, bundle);
        } else {
            String error = "";
            if (response != null) {
                String errorCode = response.optString("error", "");
                if (errorCode != null) {
                    error = errorCode;
                }
            }
            // Error codes 508 and 409 end as success without logging the response. A null
            // response, or one without "error", gives an empty code and fails.
            if (!TextUtils.equals(error, "508") && !TextUtils.equals(error, "409")) {
                ErrorLogger.logResponse(response);
                finish.invoke(R.id.result_failed, bundle);
            } else {
                finish.invoke(R.id.account_chosen, bundle);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        AppLog.logVolleyError(error);
        ErrorLogger.logError(error);
        LocalStore.enqueue(body);
        finish.invoke(R.id.account_chosen, bundle);
    }
}
