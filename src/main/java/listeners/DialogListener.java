package listeners;

import android.os.Bundle;

import handler.DialogHandler;

/**
 * A screen that hosts dialogs: it reopens saved dialogs by id and receives their results. A
 * dialog's close is reported to it as a dialog event.
 */
public interface DialogListener extends DialogHandler {
    void openDialog(int actionCode, Bundle data);

    void onDialogEvent(int actionCode, int resultCode, Bundle data);

    @Override
    default void onDialogClosed(int dialogId, int resultCode, Bundle args) {
        onDialogEvent(dialogId, resultCode, args);
    }
}
