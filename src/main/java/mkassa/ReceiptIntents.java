package mkassa;

import android.content.Context;
import android.content.Intent;

import com.mellelor.pos.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.log.AppLog;
import model.Card;
import model.DocumentLine;
import model.Order;
import types.DocumentKind;

/**
 * The Intents that hand a receipt to the mkassa app for fiscalisation, and the texts of the
 * errors it answers with (result extras isSuccess, errors, data).
 */
public abstract class ReceiptIntents {
    public static final String ACTION_FISCALIZE = "mkassa.intent.action.FISCALIZE";

    /** The error codes the app reports in its "errors" list. */
    public enum ErrorCode {
        UNKNOWN(R.string.mkassa_error_unknown),
        NOT_AUTHORIZED(R.string.mkassa_error_not_authorized),
        SHIFT_CLOSED(R.string.mkassa_error_shift_closed),
        SHIFT_EXPIRED(R.string.mkassa_error_shift_expired),
        SALE_NOT_FOUND(R.string.mkassa_error_sale_not_found),
        INVALID_RECEIPT(R.string.mkassa_error_invalid_receipt);

        private final int messageRes;

        ErrorCode(int messageRes) {
            this.messageRes = messageRes;
        }

        public Integer getMessageRes() {
            return messageRes;
        }
    }

    /**
     * The receipt of a sale, or of a return against the sale's fiscal id (the order's fiscal id),
     * with its lines and payments; null for other kinds or an order without lines.
     */
    public static Intent createIntent(Context context, Order order, DocumentKind kind) {
        if (kind != DocumentKind.SALE && kind != DocumentKind.RETURN_SALE || order.getLines().isEmpty()) {
            return null;
        }
        JSONObject receipt = new JSONObject();
        try {
            JSONArray items = new JSONArray();
            for (DocumentLine line : (List<DocumentLine>) order.getLines()) {
                items.put(new JSONObject().put("name", line.getGoods().getName()).put("price", line.getPrice())
                        .put("quantity", Math.abs(line.getQuantity())).put("sum", Math.abs(line.getSum())));
            }
            JSONArray payments = new JSONArray();
            for (Card payment : (List<Card>) order.getPayments()) {
                payments.put(new JSONObject().put("type", payment.isCash() ? "cash" : "card")
                        .put("sum", Math.abs(payment.getAmount().doubleValue())));
            }
            receipt.put("id", order.getUuid()).put("number", order.getNumber()).put("total", Math.abs(order.getTotal()))
                    .put("items", items).put("payments", payments);
            if (kind == DocumentKind.RETURN_SALE) {
                receipt.put("parent_fiscal_id", order.getFiscalId());
            }
        } catch (JSONException e) {
            AppLog.logError("mkassa receipt: " + e.getMessage());
            return null;
        }
        return new Intent(ACTION_FISCALIZE).putExtra("operation", kind == DocumentKind.SALE ? "SALE" : "RETURN")
                .putExtra("receipt", receipt.toString());
    }

    /** The text of the first error the app reported that is known; the unknown error otherwise. */
    public static int getErrorRes(ArrayList<String> errors) {
        if (errors != null) {
            for (String error : errors) {
                for (ErrorCode code : ErrorCode.values()) {
                    if (code.name().equals(error)) {
                        return code.getMessageRes();
                    }
                }
            }
        }
        return ErrorCode.UNKNOWN.getMessageRes();
    }
}
