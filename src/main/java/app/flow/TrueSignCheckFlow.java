/*
 * Validates one product marking code against a remote check service and turns the reply into an
 * accept or reject result. show runs checkCode inside a guarded dialog. checkCode rejects an empty
 * code, accepts without a request when no token is stored, and otherwise posts the code.
 * TrueSignResponseHandler applies the reply's error code, status flags, expiry date and price
 * limits in a fixed order, and the last failing check supplies the message. Accepted results add
 * the request id and timestamp to the bundle.
 */
package app.flow;

import com.mellelor.pos.R;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.mellelor.pos.BaseActivity;
import com.mellelor.pos.lib.ApiClient;
import com.mellelor.pos.lib.AppUtils;

import dialog.harness.ProgressDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.log.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pos.util.Clock;
import app.pos.util.Formatter;

/**
 * Checks one marking code. Acceptance finishes with R.id.account_chosen. Rejection finishes with
 * R.id.result_rejected, with title and message added to the bundle. The caller's bundle is changed in place
 * and handed back.
 */
public abstract class TrueSignCheckFlow {

    public static final void show(BaseActivity host, Bundle args) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(args, "args");
        DialogGuard.showDialog(host, R.id.dialog_true_sign_check, args,

                (dialog, finish) -> TrueSignCheckFlow.checkCode(args, host, (ProgressDialog) dialog, (Function2) finish));
    }

    private static final Unit checkCode(Bundle bundle, BaseActivity host, ProgressDialog dialog, Function2 finish) {
        Intrinsics.checkNotNullParameter(dialog, "<unused var>");
        Intrinsics.checkNotNullParameter(finish, "finish");
        // Missing keys default to an empty code, a price of 0 and an empty marking type; with an
        // empty type, no price check applies later.
        String markingCode = bundle.getString("arg_marking_code", "");
        int productPrice = bundle.getInt("arg_product_price", 0);
        String productMarkingType = bundle.getString("arg_product_marking_type", "");
        if (TextUtils.isEmpty(markingCode)) {
            bundle.putString("arg_dialog_title", host.getString(R.string.true_sign_title));
            bundle.putString("arg_dialog_msg", host.getString(R.string.true_sign_empty_code));
            finish.invoke(R.id.result_rejected, bundle);
            return Unit.INSTANCE;
        }
        // With no stored token, the code is accepted unchecked and the bundle returns unchanged.
        if (TextUtils.isEmpty(AppUtils.getTrueSignToken())) {
            finish.invoke(R.id.account_chosen, bundle);
            return Unit.INSTANCE;
        }
        // The request body is {"codes": [markingCode]}, always a single code.
        JSONObject payload = new JSONObject();
        JSONArray codes = new JSONArray();
        codes.put(markingCode);
        try {
            payload.put("codes", codes);
        } catch (JSONException jSONException) {}

        ApiClient.checkMarkingCodes("SendMarkToTrueSign", payload,

                new TrueSignCheckFlow.TrueSignResponseHandler(host, productMarkingType, productPrice, bundle, finish));

        return Unit.INSTANCE;
    }

    public static final class TrueSignResponseHandler implements ApiClient.ApiCallback {
        final BaseActivity host;

        final String markingType;

        final int price;

        final Bundle bundle;

        final Function2 finish;

        TrueSignResponseHandler(BaseActivity host, String markingType, int price, Bundle bundle, Function2 finish) {
            this.host = host;
            this.markingType = markingType;
            this.price = price;
            this.bundle = bundle;
            this.finish = finish;
        }

        public void onResponse(JSONObject response) {
            // Intrinsics.checkNotNull throws on a null reply, so a null response never reaches the
            // checks below.
            Intrinsics.checkNotNull(response);
            String message = "";
            boolean success = false;
            try {
                // getJSONArray throws if "codes" is missing or not an array; the catch then sets
                // the bad-reply message and the result is rejected.
                JSONArray codesArray = response.getJSONArray("codes");
                boolean passed = true;
                // An empty codes array skips every check, so success stays false and the rejection
                // carries an empty message.
                if (codesArray != null && codesArray.length() > 0) {
                    // Only the first entry is examined, since one code was sent.
                    JSONObject result = codesArray.optJSONObject(0);
                    // An errorCode of 0, a missing errorCode and any value outside 1 to 10 leave
                    // passed true and the message unchanged.
                    int errorCode = result.optInt("errorCode", 0);
                    switch (errorCode) {
                        case 1:
                            message = host.getString(R.string.true_sign_error_format);
                            passed = false;
                            break;
                        case 2:
                            message = host.getString(R.string.true_sign_error_gtin);
                            passed = false;
                            break;
                        case 3:
                            message = host.getString(R.string.true_sign_error_serial);
                            passed = false;
                            break;
                        case 4:
                            message = host.getString(R.string.true_sign_error_symbols);
                            passed = false;
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            message = host.getString(R.string.true_sign_error_signature);
                            passed = false;
                            break;
                        case 10:
                            message = host.getString(R.string.true_sign_error_unknown);
                            passed = false;
                            break;
                    }
                    // The sold, blocked and not-found checks run after the switch and overwrite
                    // its message; for a code that is both sold and not found, the message is
                    // true_sign_not_found.
                    if (result.optBoolean("sold", false)) {
                        message = host.getString(R.string.true_sign_sold);
                        passed = false;
                    }
                    if (result.optBoolean("isBlocked", false)) {
                        message = host.getString(R.string.true_sign_blocked);
                        passed = false;
                    }
                    // A reply without "found" counts as not found.
                    if (!result.optBoolean("found", false)) {
                        message = host.getString(R.string.true_sign_not_found);
                        passed = false;
                    }
                    // An expiry date before Clock.now() rejects even when every earlier check
                    // passed; otherwise success takes the value of passed.
                    String expireDate = result.optString("expireDate", "");
                    if (!TextUtils.isEmpty(expireDate)) {
                        long expire = Formatter.parseDate(expireDate);
                        long now = Clock.now();
                        if (expire < now) {
                            message = host.getString(R.string.true_sign_expired) + Formatter.formatDate(Formatter.parseDate(expireDate));

                            success = false;
                        } else {

                            success = passed;
                        }
                    } else {

                        success = passed;
                    }
                    // From here on, checks can only turn success to false. For types "04" and
                    // "21", an mrp from 1 up to just below the price rejects; with price 15000 and
                    // mrp 12000, the message ends with formatPrice(120.0).
                    if (Intrinsics.areEqual(markingType, "04") || Intrinsics.areEqual(markingType, "21")) {

                        int mrp = result.optInt("mrp", 0);
                        if (1 <= mrp && mrp < price) {
                            message = host.getString(R.string.true_sign_above_max_price) + Formatter.formatPrice(mrp / 100.0D);

                            success = false;
                        }
                    }
                    if (Intrinsics.areEqual(markingType, "22")) {
                        int mrp = result.optInt("mrp", 0);
                        // For type "22" the rule is reversed: an mrp above the price rejects, so
                        // price 9000 with mrp 10000 rejects with formatPrice(100.0).
                        if (mrp > 0 && mrp > price) {
                            message = host.getString(R.string.true_sign_below_min_price) + Formatter.formatPrice(mrp / 100.0D);

                            success = false;
                        }
                    }
                    // Type "04" runs both this smp check and the mrp check above; when both fail,
                    // the smp message is the one kept.
                    if (Intrinsics.areEqual(markingType, "04")) {
                        int smp = result.optInt("smp", 0);
                        if (smp > 0 && smp > price) {
                            message = host.getString(R.string.true_sign_below_min_price) + Formatter.formatPrice(smp / 100.0D);

                            success = false;
                        }
                    }
                }
            } catch (JSONException e) {
                // When getJSONArray throws, success is still false, so this message ends in a
                // rejection.
                message = host.getString(R.string.true_sign_bad_reply);

            }

            if (success) {
                Intrinsics.checkNotNull(response);

                // Missing fields give "UUID=&Time=0"; with reqId "abc" and reqTimestamp 17, the
                // value is "UUID=abc&Time=17".
                String origRequest = "UUID=" + response.optString("reqId", "") + "&Time=" + response.optLong("reqTimestamp", 0L);
                bundle.putString("arg_true_sign_code_check_req", origRequest);
                finish.invoke(R.id.account_chosen, bundle);
            } else {
                // Title and message are written into the caller's bundle, replacing any earlier
                // values under these keys.
                bundle.putString("arg_dialog_title", host.getString(R.string.true_sign_title));
                bundle.putString("arg_dialog_msg", message);
                finish.invoke(R.id.result_rejected, bundle);
            }
        }

        public void onErrorResponse(VolleyError volleyError) {
            Intrinsics.checkNotNullParameter(volleyError, "volleyError");
            AppLog.logVolleyError(volleyError);
            bundle.putString("arg_dialog_title", host.getString(R.string.true_sign_title));
            // The message appends the VolleyError's string form after a space.
            bundle.putString("arg_dialog_msg", host.getString(R.string.true_sign_network_error) + " " + volleyError);
            finish.invoke(R.id.result_rejected, bundle);
        }
    }
}
