/*
 * Reopens a dialog from its id and saved argument bundle.
 */
package dialog.harness;

import android.os.Bundle;

public interface DialogOpener {
    void open(int dialogId, Bundle bundle);
}
