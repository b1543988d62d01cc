/*
 * Supplies a shared zero-argument function object whose invocation always yields null, so callers
 * get no NestedScrollNode.
 */
package app.coroutine;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
final class NoNodeFactory extends Lambda implements Function0 {
    public static final NoNodeFactory INSTANCE = new NoNodeFactory();

    NoNodeFactory() {
        super(0);
    }

    // No default instance is provided.
    @Override
    public final NestedScrollNode invoke() {
        return null;
    }
}
