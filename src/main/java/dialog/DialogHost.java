package dialog;

import android.os.Bundle;

/**
 * A screen that opens its dialogs by id and hears their buttons.
 */
public interface DialogHost {
    void onDialogButtonClick(int dialogId, int buttonId, Bundle bundle);

    void openDialog(int dialogId, Bundle bundle);

    void onDialogClosed(int dialogId, int buttonId, Bundle bundle);
}
