/*
 * Turns a Card taken from dialog arguments into order JSON and sends it to the server under the
 * "SendOrder" name. launchOrderSend shows the send-order dialog with a callback into submitOrder.
 * submitOrder hands its finish function to the request callbacks, so MoveOrderCallback or
 * SendOrderCallback reports the outcome later. A MOVE card becomes an array of two mirrored
 * orders, a CREDIT and a DEBIT, and any other kind becomes one order object. If the card is
 * missing or building the JSON fails, finish reports result_failed at once.
 */
package app.flow;

import com.mellelor.pos.R;

import android.widget.Toast;

import android.os.Bundle;

import com.mellelor.pos.BaseActivity;
import com.mellelor.pos.lib.ApiClient;
import com.mellelor.pos.lib.AppUtils;

import dialog.harness.ProgressDialog;

import java.io.Serializable;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import model.Card;
import model.Contragent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import types.ContragentType;
import types.OrderSource;
import types.OrderType;
import types.OrderTypeValue;

public abstract class OrderSubmitter {
    public static final void launchOrderSend(BaseActivity host, Bundle args) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(args, "args");
        DialogGuard.showDialog(host, R.id.dialog_send_order, args, (dialog, finish) -> submitOrder(args, host, (ProgressDialog) dialog, (Function2) finish));
    }

    /**
     * Returns Unit on every path. On the send paths finish is not invoked here but by the callback
     * once the request completes.
     */
    private static final Unit submitOrder(Bundle bundle, BaseActivity activity, ProgressDialog dialog, Function2 finish) {
        Intrinsics.checkNotNullParameter(dialog, "<unused var>");
        Intrinsics.checkNotNullParameter(finish, "finish");
        Serializable serializable = bundle.getSerializable("arg_object");
        Card card;
        if (serializable instanceof Card) {
            card = (Card) serializable;
        } else {
            card = null;
        }
        // A missing key or a non-Card value fails at once, passing the input Bundle back.
        if (card == null) {
            finish.invoke(R.id.result_failed, bundle);
            return Unit.INSTANCE;
        }
        Contragent contragent = card.getContragent();
        Contragent store = card.getStore();
        OrderSource source = card.getSource();
        String base = card.getBase();
        long date = card.getDate();
        boolean status = card.getStatus();
        String comment = card.getComment();
        Double sum = card.getSum();
        String shift = card.getShift();
        String register = card.getRegister();
        // The order kind, not its type code, chooses between the two-order move and the single
        // order.
        OrderType orderType = card.getType().getKind();
        if (orderType == OrderType.MOVE) {
            // This branch reads contragent, store and source without null checks, so each must be
            // set on a move card.
            try {
                JSONArray array = new JSONArray();
                JSONObject creditObject = new JSONObject();
                JSONObject creditContragent = new JSONObject();
                creditContragent.put("_id", contragent.getId());
                creditContragent.put("name", contragent.getName());
                creditContragent.put("type", contragent.getType().getCode());
                creditObject.put("contragent", creditContragent);
                creditObject.put("store", store.getId());
                // The credit side records the card's contragent as counterparty and the store as
                // its store, with the code of a CREDIT order type.
                creditObject.put("type", new OrderTypeValue(OrderType.CREDIT).getCode());
                creditObject.put("source", source.getCode());
                creditObject.put("base", base);
                creditObject.put("date", date);
                creditObject.put("status", status);
                creditObject.put("comment", comment);
                // A null sum throws here, and that exception is not a JSONException, so the catch
                // below does not handle it.
                Intrinsics.checkNotNull(sum);
                creditObject.put("sum", sum.doubleValue());
                creditObject.put("_register", register);
                creditObject.put("_shift", shift);
                creditObject.put("cash", true);
                // Only the credit side reuses the card's uuid, and only it carries _register and
                // _shift.
                creditObject.put("uuid", card.getUuid());
                array.put(creditObject);
                JSONObject debitObject = new JSONObject();
                JSONObject debitContragent = new JSONObject();
                // The debit side mirrors the credit, with contragent and store swapped. For a move
                // of 100 from contragent A to store S, the array holds credit {contragent A, store
                // S, sum 100} and debit {contragent S, store A, sum 100}.
                debitContragent.put("_id", store.getId());
                debitContragent.put("name", store.getName());
                debitContragent.put("type", store.getType().getCode());
                debitObject.put("contragent", debitContragent);
                debitObject.put("store", contragent.getId());
                debitObject.put("type", new OrderTypeValue(OrderType.DEBIT).getCode());
                debitObject.put("source", source.getCode());
                debitObject.put("base", base);
                debitObject.put("date", date);
                debitObject.put("status", status);
                debitObject.put("comment", comment);
                debitObject.put("sum", sum.doubleValue());
                debitObject.put("cash", true);
                // The debit gets a freshly generated random UUID instead of the card's uuid.
                debitObject.put("uuid", UUID.randomUUID().toString());
                array.put(debitObject);
                String json = array.toString();
                Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                // The same serialized string goes into the request and into the callback, which
                // queues it if the request fails at network level.
                ApiClient.sendJsonArray("SendOrder", json, new MoveOrderCallback(finish, bundle, card, json));
            } catch (JSONException e1) {
                e1.printStackTrace();
                // A failing toast is caught so finish still reports result_failed.
                try {
                    AppUtils.showToast(activity, R.string.error_document, Toast.LENGTH_SHORT);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                finish.invoke(R.id.result_failed, bundle);
            }
        } else {
            try {
                JSONObject orderJson = new JSONObject();
                // The contragent is included only when present and of a kind other than NONE.
                // Store and source are still read without null checks.
                if (contragent != null && contragent.getType().getKind() != ContragentType.NONE) {
                    JSONObject contragentJson = new JSONObject();
                    contragentJson.put("_id", contragent.getId());
                    contragentJson.put("name", contragent.getName());
                    contragentJson.put("type", contragent.getType().getCode());
                    orderJson.put("contragent", contragentJson);
                }
                orderJson.put("store", store.getId());
                orderJson.put("type", card.getType().getCode());
                orderJson.put("source", source.getCode());
                orderJson.put("base", base);
                orderJson.put("date", date);
                orderJson.put("status", status);
                orderJson.put("comment", comment);
                Intrinsics.checkNotNull(sum);
                orderJson.put("sum", sum.doubleValue());
                orderJson.put("_register", register);
                orderJson.put("_shift", shift);
                orderJson.put("cash", true);
                orderJson.put("uuid", card.getUuid());
                // The card uuid is passed alongside the object, and SendOrderCallback keeps the
                // object for queuing on a network failure.
                ApiClient.sendJsonObject("SendOrder", orderJson, card.getUuid(), new SendOrderCallback(finish, bundle, card, orderJson));
            } catch (JSONException e1) {
                e1.printStackTrace();
                try {
                    AppUtils.showToast(activity, R.string.error_document, Toast.LENGTH_SHORT);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                finish.invoke(R.id.result_failed, bundle);
            }
        }
        return Unit.INSTANCE;
    }
}
