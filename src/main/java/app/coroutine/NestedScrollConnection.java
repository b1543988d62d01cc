package app.coroutine;

import kotlin.coroutines.Continuation;

/**
 * The scroll offsets and fling velocities passed in are packed Offset and Velocity values.
 */
public interface NestedScrollConnection {
    Object onPostFling(long consumed, long available, Continuation completion);

    Object onPreFling(long available, Continuation completion);

    /**
     * Both scroll methods return the consumed offset, packed in a long.
     */
    long onPreScroll(long available, int source);

    long onPostScroll(long consumed, long available, int source);
}
