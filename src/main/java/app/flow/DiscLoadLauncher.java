package app.flow;

import Y6.s_2;

import android.os.Bundle;

import com.mellelor.pos.BaseActivity;
import com.mellelor.pos.R;

import dialog.harness.ProgressDialog;

public abstract class DiscLoadLauncher {
    public static final void showDiscLoadDialog(BaseActivity host, Bundle args) {
        s_2.f(host, "host");
        s_2.f(args, "args");
        DialogGuard.showDialog(host, R.id.dialog_disc_load, args, (pd, finish) -> startLoad(args, (ProgressDialog) pd, (X6.p_2) finish));
    }

    /**
     * The task runs asynchronously, so this returns before the load finishes.
     */
    private static final K6.F_2 startLoad(Bundle bundle, ProgressDialog pd, X6.p_2 finish) {
        s_2.f(pd, "pd");
        s_2.f(finish, "finish");
        // arg_disc_load defaults to false when it is absent from the bundle.
        new SyncTask(bundle.getBoolean("arg_disc_load", false), DialogGuard.getDialogTitle(bundle), new DiscLoadProgressListener(pd, finish, bundle))
                .execute(new Void[0]);
        return K6.F_2.a;
    }
}
