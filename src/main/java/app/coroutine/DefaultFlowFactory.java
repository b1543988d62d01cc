package app.coroutine;

import Y6.t_2;

/**
 * Single shared instance; use INSTANCE rather than constructing another.
 */
final class DefaultFlowFactory extends t_2 implements X6.a_2 {
    public static final DefaultFlowFactory INSTANCE = new DefaultFlowFactory();

    DefaultFlowFactory() {
        super(0);
    }

    // No default instance is provided.
    @Override
    public final FlowImpl c() {
        return null;
    }
}
