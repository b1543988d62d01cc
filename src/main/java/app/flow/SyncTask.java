package app.flow;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mellelor.pos.lib.AppUtils;
import model.Position;
import app.pos.util.OrderRetryQueue;

import java.util.List;

/**
 * Runs the OrderRetryQueue steps off the main thread. AsyncTask delivers the listener callbacks
 * (start, progress, done) on the main thread.
 */
public class SyncTask extends AsyncTask<Void, Integer, Void> {

    private final boolean fullSync;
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

    /**
     * Steps run strictly in sequence, and each publishProgress follows the step it reports.
     * Progress only rises from 0 to 100. Steps 10 and 11 run back to back with a single jump to
     * 60.
     */
    @Override
    protected Void doInBackground(Void... params) {
        publishProgress(0);
        if (fullSync) {
            OrderRetryQueue.fullSyncStep1();
            publishProgress(10);
            OrderRetryQueue.fullSyncStep2();
            publishProgress(15);
            OrderRetryQueue.fullSyncStep3();
            publishProgress(20);
            OrderRetryQueue.fullSyncStep4();
            publishProgress(25);
            OrderRetryQueue.fullSyncStep5();
            publishProgress(30);
            OrderRetryQueue.fullSyncStep6();
            publishProgress(35);
            OrderRetryQueue.fullSyncStep7();
            publishProgress(40);
            OrderRetryQueue.fullSyncStep8();
            publishProgress(50);
            OrderRetryQueue.fullSyncStep9();
            publishProgress(55);
            OrderRetryQueue.fullSyncStep10();
            OrderRetryQueue.fullSyncStep11();
            publishProgress(60);
            OrderRetryQueue.fullSyncStep12();
            publishProgress(65);
            OrderRetryQueue.fullSyncStep13();
            publishProgress(70);
            OrderRetryQueue.fullSyncStep14();
            publishProgress(80);
            OrderRetryQueue.fullSyncStep15();
            publishProgress(85);
            OrderRetryQueue.fullSyncStep16();
            publishProgress(90);
            OrderRetryQueue.fullSyncStep17();
        } else {
            OrderRetryQueue.syncStep1();
            publishProgress(10);
            OrderRetryQueue.syncStep2();
            publishProgress(15);
            OrderRetryQueue.syncStep3();
            publishProgress(20);
            OrderRetryQueue.syncStep4();
            publishProgress(25);
            OrderRetryQueue.syncStep5();
            publishProgress(30);
            OrderRetryQueue.syncStep6();
            publishProgress(35);
            OrderRetryQueue.syncStep7();
            publishProgress(40);
            OrderRetryQueue.syncStep8();
            publishProgress(50);
            OrderRetryQueue.syncStep9();
            publishProgress(55);
            OrderRetryQueue.syncStep10();
            OrderRetryQueue.syncStep11();
            publishProgress(60);
            OrderRetryQueue.syncStep12();
            publishProgress(65);
            OrderRetryQueue.syncStep13();
            publishProgress(70);
            OrderRetryQueue.syncStep14();
            publishProgress(80);
            OrderRetryQueue.syncStep15();
            publishProgress(85);
            OrderRetryQueue.syncStep16();
            publishProgress(90);
            OrderRetryQueue.syncStep17();
        }
        // If a step throws, neither 100 nor onPostExecute is reached.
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
        // Example: label "Sync" with value 35 shows "Sync 35%".
        if (values != null && values.length > 0 && listener != null) {
            listener.showMessage(label + " " + values[0] + "%");
        }
    }

    /**
     * Runs on the main thread after all steps. Picks the first position that has no closedAt and
     * matches both the current store and user. TextUtils.equals treats two nulls as equal. With no
     * match, the current position is left unchanged.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        List<Position> drafts = OrderRetryQueue.loadPositions();
        Position current = null;
        for (Position draft : drafts) {
            if (draft.getClosedAt() == null
                    && android.text.TextUtils.equals(draft.getStoreId(), AppUtils.getStoreId())
                    && android.text.TextUtils.equals(draft.getUserId(), AppUtils.getUserId())) {
                current = draft;
                break;
            }
        }

        if (current != null) {
            AppUtils.setCurrentPosition(current);
        }

        // onDone comes last, so the listener already sees the new current position.
        if (listener != null) {
            listener.onDone();
        }
    }
}
