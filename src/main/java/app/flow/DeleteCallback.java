package app.flow;

/**
 * Called once a document's payment has been refunded on the terminal.
 */
public interface DeleteCallback {
    void onDeleted();
}
