/*
 * Turns the cheque JSON from a terminal reply into receipt text, with one line per present field,
 * joined by newlines. Store header lines come first, then a payment or refund title and the method
 * line. The status follows in bold tags, then the common fields, then either card-only fields or
 * the order number, depending on the method. Labels come from app string resources obtained
 * through LibApp.
 */
package app.garroro;

import android.content.res.Resources;

import com.mellelor.pos.lib.LibApp;
import com.mellelor.pos.lib.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Форматирование чек-данных Garroro в одну строку через "\n".
 * Знак "₸" в результате заменяется на "T".
 */
public final class ReceiptFormatter {

    public final String formatReceipt(JSONObject resp, String method, boolean isRefund) {
        // A null reply yields an empty string, not a title with no data.
        if (resp == null) return "";
        Resources res = LibApp.getRes();
        List<String> parts = new ArrayList<>();

        appendField(resp, parts, res, "storeName", null);
        appendField(resp, parts, res, "city", null);
        appendField(resp, parts, res, "address", null);

        parts.add(
            res.getString(isRefund ? R.string.garroro_refund_souvenir : R.string.garroro_payment_souvenir)
        );
        // Any method other than "card", null included, is labelled as Garroro.
        String methodLabel = res.getString(
            Intrinsics.areEqual(method, "card")
                ? R.string.garroro_pay_method_card
                : R.string.garroro_pay_method_garroro
        );
        parts.add(res.getString(R.string.garroro_pay_method) + ": " + methodLabel);

        String payStatus = resp.optString("status", "");
        // An empty status is skipped entirely, so no empty bold tags are printed.
        payStatus = payStatus.length() > 0 ? payStatus : null;
        if (payStatus != null) parts.add("<b>" + payStatus + "</b>");

        appendField(resp, parts, res, "amount", R.string.garroro_amount);
        appendField(resp, parts, res, "date", R.string.date);
        appendField(resp, parts, res, "bin", R.string.garroro_bin);
        appendField(resp, parts, res, "terminalId", R.string.garroro_terminal_id);

        // Card receipts add the card mask, RRN and authorization code, and add ICC and host
        // response code only for sales, not refunds. Every other method shows the order number
        // instead.
        if (Intrinsics.areEqual(method, "card")) {
            appendField(resp, parts, res, "cardMask", R.string.garroro_card_mask);
            appendField(resp, parts, res, "rrn", R.string.garroro_rrn);
            appendField(resp, parts, res, "authorizationCode", R.string.garroro_auth_code);
            if (!isRefund) {
                appendField(resp, parts, res, "icc", R.string.garroro_icc);
                appendField(resp, parts, res, "hostResponseCode", R.string.garroro_host_code);
            }
        } else {
            appendField(resp, parts, res, "orderNumber", R.string.garroro_order);
        }

        String joined = String.join("\n", parts);
        // Each tenge sign in the joined text becomes T, so "1 500 ₸" turns into "1 500 T".
        return joined.replace("₸", "T");
    }

    private static void appendField(JSONObject resp, List<String> out, Resources res,
                                    String key, Integer labelRes) {
        // A missing or empty value adds no line. With a label the line reads "Label: value";
        // without one, as for the header fields, the raw value is added.
        String value = resp.optString(key, "");
        if (value.length() <= 0) return;
        out.add(labelRes != null
            ? res.getString(labelRes) + ": " + value
            : value
        );
    }
}
