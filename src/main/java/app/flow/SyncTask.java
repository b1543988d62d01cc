/*
 * Runs one of two fixed seventeen-step LocalStore sequences in the background, chosen by fullSync,
 * and reports percent milestones to a listener. After the steps finish, onPostExecute searches the
 * stored positions for an open one that belongs to the current store and user, and makes it the
 * current position before calling onDone. The listener is optional, and each callback checks it
 * for null.
 */
package app.flow;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mellelor.pos.lib.AppUtils;
import model.Position;
import app.pos.util.LocalStore;

import java.util.List;

/**
 * Runs the LocalStore steps off the main thread. AsyncTask delivers the listener callbacks
 * (start, progress, done) on the main thread.
 */
public class SyncTask extends AsyncTask<Void, Integer, Void> {

    /**
     * Chooses the fullSyncStep sequence when true and the syncStep sequence when false; both
     * publish the same percentages.
     */
    private final boolean fullSync;
    /**
     * Prefix of every progress message.
     */
    private String label;
    private ProgressListener listener;

    public interface ProgressListener {
        void onStart();
        void onDone();

        void showMessage(String message);
    }

    public SyncTask(boolean fullSync, String label, ProgressListener listener) {
        this.fullSync = fullSync;
        this.label = label;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // 0 is published before any step runs, so the listener gets a message before the first
        // step completes.
        publishProgress(0);
        if (fullSync) {
            LocalStore.fullSyncStep1();
            publishProgress(10);
            LocalStore.fullSyncStep2();
            publishProgress(15);
            LocalStore.fullSyncStep3();
            publishProgress(20);
            LocalStore.fullSyncStep4();
            publishProgress(25);
            LocalStore.fullSyncStep5();
            publishProgress(30);
            LocalStore.fullSyncStep6();
            publishProgress(35);
            LocalStore.fullSyncStep7();
            publishProgress(40);
            LocalStore.fullSyncStep8();
            publishProgress(50);
            LocalStore.fullSyncStep9();
            publishProgress(55);
            // Steps 10 and 11 run back to back, so the percentage moves from 55 to 60 only after
            // both are done.
            LocalStore.fullSyncStep10();
            LocalStore.fullSyncStep11();
            publishProgress(60);
            LocalStore.fullSyncStep12();
            publishProgress(65);
            LocalStore.fullSyncStep13();
            publishProgress(70);
            LocalStore.fullSyncStep14();
            publishProgress(80);
            LocalStore.fullSyncStep15();
            publishProgress(85);
            LocalStore.fullSyncStep16();
            publishProgress(90);
            LocalStore.fullSyncStep17();
        } else {
            LocalStore.syncStep1();
            publishProgress(10);
            LocalStore.syncStep2();
            publishProgress(15);
            LocalStore.syncStep3();
            publishProgress(20);
            LocalStore.syncStep4();
            publishProgress(25);
            LocalStore.syncStep5();
            publishProgress(30);
            LocalStore.syncStep6();
            publishProgress(35);
            LocalStore.syncStep7();
            publishProgress(40);
            LocalStore.syncStep8();
            publishProgress(50);
            LocalStore.syncStep9();
            publishProgress(55);
            LocalStore.syncStep10();
            LocalStore.syncStep11();
            publishProgress(60);
            LocalStore.syncStep12();
            publishProgress(65);
            LocalStore.syncStep13();
            publishProgress(70);
            LocalStore.syncStep14();
            publishProgress(80);
            LocalStore.syncStep15();
            publishProgress(85);
            LocalStore.syncStep16();
            publishProgress(90);
            LocalStore.syncStep17();
        }
        // 100 is published after step 17 in either branch.
        publishProgress(100);
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (values != null && values.length > 0 && listener != null) {
            // Only the first value is used; with label "Sync" and value 40 the message is "Sync
            // 40%".
            listener.showMessage(label + " " + values[0] + "%");
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // This load runs on the main thread, after the background work has finished.
        List<Position> shifts = LocalStore.loadPositions();
        Position current = null;
        for (Position shift : shifts) {
            // A position counts as open when getClosedAt() is null, and the first open one whose
            // store and user ids equal the current ones wins.
            if (shift.getClosedAt() == null
                    && android.text.TextUtils.equals(shift.getStoreId(), AppUtils.getStoreId())
                    && android.text.TextUtils.equals(shift.getUserId(), AppUtils.getUserId())) {
                current = shift;
                break;
            }
        }

        // When nothing matches, the previously current position is left as it was.
        if (current != null) {
            AppUtils.setCurrentPosition(current);
        }

        // onDone comes after the current position is updated, so the listener can read it.
        if (listener != null) {
            listener.onDone();
        }
    }
}
