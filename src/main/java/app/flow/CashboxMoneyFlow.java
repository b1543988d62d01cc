/*
 * Turns the register id stored on this device into a register and its account through two chained
 * API requests. show opens a guarded dialog whose body is loadCashboxMoney, which requests the
 * register. CashboxMoneyHandler accepts the reply only when the returned register id equals the
 * requested one, and then it requests the account list. AccountsHandler searches that list for the
 * register's account id. Each handler passes the same finish function on to the next step, and
 * every failure finishes with an empty bundle, so the host sees the register and account only when
 * both were found.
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

import model.Account;
import model.AccountParser;
import model.CashboxRegister;

import org.json.JSONArray;
import org.json.JSONObject;

import app.pos.util.ErrorLogger;

/**
 * Loads this device's register and then its account inside a DialogGuard progress dialog. Every
 * path ends in exactly one finish call, which dismisses the dialog and frees id R.id.dialog_cashbox_money for
 * later use.
 */
public abstract class CashboxMoneyFlow {

    public static final void show(BaseActivity host, Bundle args) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(args, "args");
        // The dialog is cast to ProgressDialog only to match loadCashboxMoney's signature, and the
        // load never uses it.
        DialogGuard.showDialog(host, R.id.dialog_cashbox_money, args, (dialog, finish) -> CashboxMoneyFlow.loadCashboxMoney((ProgressDialog) dialog, (Function2) finish));
    }

    /**
     * Without a register id no request is made. It finishes at once with R.id.result_failed and an empty
     * bundle.
     */
    private static final Unit loadCashboxMoney(ProgressDialog dialog, Function2 finish) {
        Intrinsics.checkNotNullParameter(dialog, "<unused var>");
        Intrinsics.checkNotNullParameter(finish, "finish");
        String registerCode = AppUtils.getRegisterId();
        if (TextUtils.isEmpty(registerCode)) {
            finish.invoke(R.id.result_failed, new Bundle());
        } else {
            // The register id goes both into the request and into the handler, which compares it
            // with the id the server returns.
            ApiClient.getRegister("LoadCashboxMoney", registerCode, new CashboxMoneyHandler(registerCode, finish));
        }
        return Unit.INSTANCE;
    }

    public static final class CashboxMoneyHandler implements ApiClient.ApiCallback {
        final String registerCode;

        final Function2 finish;

        CashboxMoneyHandler(String registerCode, Function2 finish) {
            this.registerCode = registerCode;
            this.finish = finish;
        }

        public void onResponse(JSONObject response) {
            // optBoolean defaults to false, so a reply without a "status" field fails just like an
            // explicit false.
            if (response == null || !response.optBoolean("status", false)) {
                ErrorLogger.logResponse(response);
                finish.invoke(R.id.result_failed, new Bundle());
            } else {
                CashboxRegister register = CashboxRegister.fromJson(response.optJSONObject("data"));
                // registerCode is non-empty here, so only a register whose id equals it exactly
                // continues; a null register or any other id finishes with R.id.result_failed.
                if (register != null && TextUtils.equals(registerCode, register.getId())) {
                    // If the register has no account id, accountId is null, and the later
                    // TextUtils.equals match succeeds only for an account whose id is also null.
                    String accountId = register.getAccountId();
                    // The account request takes no id, so the whole list comes back and the match
                    // is made in AccountsHandler.
                    ApiClient.getAccounts("LoadCashboxMoney",
                            new CashboxMoneyHandler.AccountsHandler(finish, accountId, register));
                } else {
                    finish.invoke(R.id.result_failed, new Bundle());
                }
            }
        }

        public void onErrorResponse(VolleyError error) {
            Intrinsics.checkNotNullParameter(error, "error");
            AppLog.logVolleyError(error);
            ErrorLogger.logError(error);
            finish.invoke(R.id.result_failed, new Bundle());
        }

        public static final class AccountsHandler implements ApiClient.ApiCallback {
            final CashboxRegister register;

            final Function2 finish;

            final String accountId;

            AccountsHandler(Function2 finish, String accountId, CashboxRegister register) {
                this.finish = finish;
                this.accountId = accountId;
                this.register = register;
            }

            /**
             * Scans the account list for the register's account id, and the first match wins. A
             * missing "data" array, an unparseable entry or no match all finish with R.id.result_failed.
             * Only a match returns both "arg_account" and "arg_register".
             */
            public void onResponse(JSONObject response) {
                if (response == null || !response.optBoolean("status", false)) {
                    ErrorLogger.logResponse(response);
                    finish.invoke(R.id.result_failed, new Bundle());
                } else {
                    JSONArray array = response.optJSONArray("data");
                    Account account = null;
                    if (array != null) {
                        for (int i = 0, n = array.length(); i < n; i++) {
                            Account parsed = AccountParser.parseAccount(array.optJSONObject(i));
                            // Entries that are not JSON objects come back from optJSONObject as
                            // null and are handed to the parser that way; only a non-null parse
                            // result is compared.
                            if (parsed != null && TextUtils.equals(accountId, parsed.getId())) {
                                account = parsed;
                                break;
                            }
                        }
                    }
                    if (account != null) {
                        Bundle result = new Bundle();
                        result.putSerializable("arg_account", account);
                        // The register passed on is the one parsed from the first reply, not
                        // fetched again.
                        result.putSerializable("arg_register", register);
                        finish.invoke(R.id.account_chosen, result);
                    } else {
                        finish.invoke(R.id.result_failed, new Bundle());
                    }
                }
            }

            public void onErrorResponse(VolleyError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                AppLog.logVolleyError(error);
                ErrorLogger.logError(error);
                finish.invoke(R.id.result_failed, new Bundle());
            }
        }
    }
}
