package app.coroutine;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
/**
 * Single shared instance; use INSTANCE rather than constructing another.
 */
final class DefaultFlowFactory extends Lambda implements Function0 {
    public static final DefaultFlowFactory INSTANCE = new DefaultFlowFactory();

    DefaultFlowFactory() {
        super(0);
    }

    // No default instance is provided.
    @Override
    public final FlowImpl invoke() {
        return null;
    }
}
