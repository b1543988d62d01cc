/*
 * Callback through which a dialog hands over the result it ended with.
 */
package marking;

public interface DialogResultListener {
    void onResult(DialogResult result);
}
