package app.coroutine;

import compose.ui.geometry.Offset;
import compose.ui.unit.Velocity;
import kotlin.coroutines.Continuation;

/**
 * Each method takes the NestedScrollConnection receiver explicitly as its first argument.
 */
public abstract class NestedScrollConnectionDefaults {

    public static Object onPreFling(NestedScrollConnection $this, long available, Continuation completion) {
        // Ignores its arguments; the result does not depend on available or completion.
        return Velocity.box_impl(Velocity.Companion.getZero());
    }

    public static long onPreScroll(NestedScrollConnection $this, long available, int source) {
        // The result does not depend on available or source.
        return Offset.Companion.getZero();
    }

    public static Object onPreFlingOf(NestedScrollConnection connection, long available, Continuation completion) {
        return onPreFling(connection, available, completion);
    }

    public static Object onPostFling(NestedScrollConnection $this, long consumed, long available, Continuation completion) {
        return Velocity.box_impl(Velocity.Companion.getZero());
    }

    public static long onPostScroll(NestedScrollConnection $this, long consumed, long available, int source) {
        // The result does not depend on consumed, available or source.
        return Offset.Companion.getZero();
    }

    public static Object onPostFlingOf(NestedScrollConnection connection, long consumed, long available, Continuation completion) {
        return onPostFling(connection, consumed, available, completion);
    }
}
