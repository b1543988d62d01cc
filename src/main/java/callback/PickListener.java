package callback;

/**
 * Receives the item picked in a list dialog.
 */
public interface PickListener<T> {
    void onPick(T item);
}
