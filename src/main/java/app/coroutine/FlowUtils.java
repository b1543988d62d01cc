package app.coroutine;

import androidx.compose.ui.modifier.ModifierLocalKt;
import androidx.compose.ui.modifier.ProvidableModifierLocal;
import androidx.compose.ui.node.DelegatableNode;
public abstract class FlowUtils {
    /**
     * Built once when the class loads, from DefaultFlowFactory.INSTANCE.
     */
    private static final ProvidableModifierLocal sharedFlow = ModifierLocalKt.modifierLocalOf(DefaultFlowFactory.INSTANCE);

    public static final ProvidableModifierLocal getSharedFlow() {
        return sharedFlow;
    }

    /**
     * Each call returns a new FlowImpl; nothing is cached.
     */
    public static final DelegatableNode getFlow(Terminal terminal, FlowConfig mode) {
        return new FlowImpl(terminal, mode);
    }
}
