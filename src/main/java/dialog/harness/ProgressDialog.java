/*
 * Minimal dialog handle: close it, check visibility, replace its message.
 */
package dialog.harness;

public interface ProgressDialog {
    void dismiss();

    boolean isShowing();

    void setMessage(String message);
}
