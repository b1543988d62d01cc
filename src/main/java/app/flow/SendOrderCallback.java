/*
 * Handles the server reply to a single order sent as a JSON object. A reply with a true "status"
 * logs an order-created analytics event with the type code and, when formatting gives text, the
 * sum. It then reports account_chosen. Any other reply, including null, is logged and reports
 * result_failed.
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

public final class SendOrderCallback implements ApiClient.ApiCallback {
    final Bundle bundle;
    /**
     * The order object that was sent. A network error queues its string form in LocalStore.
     */
    final JSONObject body;
    final Card card;
    final Function2 finish;

    SendOrderCallback(Function2 finish, Bundle bundle, Card card, JSONObject body) {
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
            if (!TextUtils.isEmpty(formattedSum)) {
                map.put("sum", formattedSum);
            }
            Analytics.logEvent("papp_order_created", map, null);
            finish.invoke(R.id.account_chosen, bundle);
        } else {
            ErrorLogger.logResponse(response);
            finish.invoke(R.id.result_failed, bundle);
        }
    }

    /**
     * Unlike a rejected reply, a network failure counts as success for the dialog: the order is
     * queued locally and account_chosen is reported.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        AppLog.logVolleyError(error);
        ErrorLogger.logError(error);
        LocalStore.enqueue(body.toString());
        finish.invoke(R.id.account_chosen, bundle);
    }
}
