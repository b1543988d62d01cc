/*
 * Opens a dialog for emailing a sales check, then builds a share intent from the order passed in
 * the arguments. launchCheckEmail gives DialogGuard a callback that calls sendCheckEmail with the
 * same Bundle, the host activity and the dialog's finish function. sendCheckEmail reads the order
 * from "arg_object" and the recipient from "arg_email". It opens a chooser with a subject and a
 * link to the check PDF, and reports the outcome through finish as either account_chosen or
 * result_failed.
 */
package app.flow;

import com.mellelor.pos.R;

import android.widget.Toast;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.mellelor.pos.BaseActivity;
import com.mellelor.pos.lib.ApiClient;
import com.mellelor.pos.lib.AppUtils;
import com.mellelor.pos.lib.LibApp;

import dialog.harness.ProgressDialog;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.Format;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.log.AppLog;

import model.Order;

public abstract class CheckEmailSender {
    public static final void launchCheckEmail(BaseActivity host, Bundle args) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(args, "args");
        DialogGuard.showDialog(host, R.id.dialog_check_email, args, (dialog, finish) -> sendCheckEmail(args, host, (ProgressDialog) dialog, (Function2) finish));
    }

    /**
     * Returns Unit so it can serve as the dialog callback's result. finish is invoked on both the
     * success and the error path, so the dialog gets an outcome either way.
     */
    private static final Unit sendCheckEmail(Bundle bundle, BaseActivity activity, ProgressDialog dialog, Function2 finish) {
        Intrinsics.checkNotNullParameter(dialog, "<unused var>");
        Intrinsics.checkNotNullParameter(finish, "finish");
        Serializable serializable = bundle.getSerializable("arg_object");
        Order order;
        // Anything that is not an Order, including a missing key, is treated as null and leads to
        // the error path.
        if (serializable instanceof Order) {
            order = (Order) serializable;
        } else {
            order = null;
        }
        // With no "arg_email" entry the recipient list holds one empty string.
        String email = bundle.getString("arg_email", "");
        if (order != null && !TextUtils.isEmpty(order.getId())) {
            Format dateTimeInstance = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);
            Resources resources = LibApp.getRes();
            // getDate() is multiplied by 1000, so it is read as seconds: a value of 60 becomes
            // 60000 ms before formatting.
            String dateLabel = resources.getString(R.string.label_date) + ": " + dateTimeInstance.format(Long.valueOf(order.getDate() * 1000));
            String subject = order.getTitle() + " " + order.getNumber() + " (" + dateLabel + ")";
            // The link is built from the server URL, the order id and the company id, and it is
            // sent as the message text rather than as an attachment.
            String checkUrl = ApiClient.serverUrl + "/print/check/" + order.getId() + ".pdf?company=" + AppUtils.getCompanyId();
            if (!TextUtils.isEmpty(checkUrl)) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
                intent.putExtra("android.intent.extra.SUBJECT", subject);
                intent.putExtra("android.intent.extra.TEXT", checkUrl);
                activity.startActivity(Intent.createChooser(intent, resources.getString(R.string.title_send_check)));
            }
            // The success result carries a new empty Bundle, not the input arguments.
            finish.invoke(R.id.account_chosen, new Bundle());
            return Unit.INSTANCE;
        }
        AppLog.logError("doc == null || TextUtils.isEmpty(doc.getId())");
        // The toast is wrapped so that a failure to show it still lets finish report
        // result_failed.
        try {
            AppUtils.showToast(activity, R.string.error_no_document, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish.invoke(R.id.result_failed, new Bundle());
        return Unit.INSTANCE;
    }
}
