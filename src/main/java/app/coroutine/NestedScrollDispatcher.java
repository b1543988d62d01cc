package app.coroutine;

/**
 * Dispatcher of a NestedScrollNode; it holds nothing yet.
 */
public class NestedScrollDispatcher {
    public NestedScrollDispatcher() {
    }
}
