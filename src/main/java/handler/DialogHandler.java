package handler;

import android.os.Bundle;

/**
 * Receives what a dialog reports, tagged with the dialog's id.
 */
public interface DialogHandler {
    void onDialogResult(int dialogId, int resultCode, Bundle result);

    void onDialogClosed(int dialogId, int resultCode, Bundle args);
}
