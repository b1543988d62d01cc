/*
 * Relays SyncTask events to a progress dialog. Each non-null message replaces the dialog text, and
 * start is ignored. Completion calls the finish callback with the post-progress id and the
 * original bundle.
 */
package app.flow;

import android.os.Bundle;

import com.mellelor.pos.R;

import dialog.harness.ProgressDialog;
import kotlin.jvm.functions.Function2;

public final class DiscLoadProgressListener implements SyncTask.ProgressListener {

    final Bundle bundle;
    final Function2 finish;
    final ProgressDialog progress;

    DiscLoadProgressListener(ProgressDialog progress, Function2 finish, Bundle bundle) {
        this.progress = progress;
        this.finish = finish;
        this.bundle = bundle;
    }

    @Override // app.flow.SyncTask.ProgressListener
    public void showMessage(String message) {
        // Null messages are dropped, so the previous text stays shown.
        if (message != null) {
            this.progress.setMessage(message);
        }
    }

    @Override // app.flow.SyncTask.ProgressListener
    public void onStart() {
    }

    @Override // app.flow.SyncTask.ProgressListener
    public void onDone() {
        this.finish.invoke(R.id.progress_dialog_on_post, this.bundle);
    }
}
