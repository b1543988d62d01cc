/*
 * Shows at most one progress dialog per dialog id and routes the flow's result back to the host.
 * showDialog claims the id, shows the dialog and hands the flow body a finish function. Calling
 * finish releases the id, dismisses the dialog and reports to host.onDialogResult.
 */
package app.flow;

import com.mellelor.pos.R;

import android.os.Bundle;

import com.mellelor.pos.BaseActivity;
import com.mellelor.pos.lib.LibApp;

import dialog.harness.DialogUtils;
import dialog.harness.ProgressDialog;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class DialogGuard {

    // Ids of the dialogs currently shown; a second request for the same id is ignored.
    private static final Set activeDialogIds = new LinkedHashSet();

    public static final String getDialogTitle(Bundle args) {
        Intrinsics.checkNotNullParameter(args, "args");
        String title = args.getString("arg_dialog_title", "");
        if (title == null || title.length() == 0) {
            title = LibApp.getInstance().getString(R.string.title_loading);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        }
        return title;
    }

    public static final void showDialog(BaseActivity host, int dialogId, Bundle args, Function2 body) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(body, "body");
        // Set.add returns false when the id is already present, so no dialog is shown and the body
        // never runs.
        if (!activeDialogIds.add(dialogId)) {
            return;
        }
        ProgressDialog dialog = DialogUtils.showProgress(host, getDialogTitle(args));

        body.invoke(dialog, (Function2) (id, result) -> DialogGuard.dismissDialog(dialogId, dialog, host, (Integer) id, (Bundle) result));
    }

    private static final Unit dismissDialog(int dialogId, ProgressDialog dialog, BaseActivity host, int id, Bundle result) {
        // The id is freed before the host is told, so the host may open the same dialog again from
        // onDialogResult.
        activeDialogIds.remove(dialogId);
        dialog.dismiss();
        host.onDialogResult(dialogId, id, result);
        return Unit.INSTANCE;
    }
}
