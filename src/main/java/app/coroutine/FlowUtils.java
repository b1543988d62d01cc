package app.coroutine;

import r0.m_2;

import s0.j_2;

public abstract class FlowUtils {
    /**
     * Built once when the class loads, from DefaultFlowFactory.INSTANCE.
     */
    private static final m_2 sharedFlow = r0.e_2.a(DefaultFlowFactory.INSTANCE);

    public static final m_2 getSharedFlow() {
        return sharedFlow;
    }

    /**
     * Each call returns a new FlowImpl; nothing is cached.
     */
    public static final j_2 getFlow(Terminal terminal, FlowConfig mode) {
        return new FlowImpl(terminal, mode);
    }
}
