/*
 * Opens the disc-load dialog through DialogGuard with a lambda that, given a progress dialog and a
 * finish callback, starts a SyncTask. The task reads the "arg_disc_load" flag and the dialog title
 * from the same argument bundle. Its progress and completion reach the dialog through a
 * DiscLoadProgressListener.
 */
package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;

import com.mellelor.pos.BaseActivity;
import com.mellelor.pos.R;

import dialog.harness.ProgressDialog;

public abstract class DiscLoadLauncher {
    public static final void showDiscLoadDialog(BaseActivity host, Bundle args) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(args, "args");
        DialogGuard.showDialog(host, R.id.dialog_disc_load, args, (pd, finish) -> startLoad(args, (ProgressDialog) pd, (Function2) finish));
    }

    private static final Unit startLoad(Bundle bundle, ProgressDialog pd, Function2 finish) {
        Intrinsics.checkNotNullParameter(pd, "pd");
        Intrinsics.checkNotNullParameter(finish, "finish");
        // The flag defaults to false when the bundle lacks it; the task starts with an empty
        // argument array.
        new SyncTask(bundle.getBoolean("arg_disc_load", false), DialogGuard.getDialogTitle(bundle), new DiscLoadProgressListener(pd, finish, bundle))
                .execute(new Void[0]);
        return Unit.INSTANCE;
    }
}
