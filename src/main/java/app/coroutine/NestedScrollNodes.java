package app.coroutine;

import androidx.compose.ui.modifier.ModifierLocalKt;
import androidx.compose.ui.modifier.ProvidableModifierLocal;
import androidx.compose.ui.node.DelegatableNode;
public abstract class NestedScrollNodes {
    /**
     * Built once when the class loads, from NoNodeFactory.INSTANCE.
     */
    private static final ProvidableModifierLocal modifierLocalNestedScroll = ModifierLocalKt.modifierLocalOf(NoNodeFactory.INSTANCE);

    public static final ProvidableModifierLocal getModifierLocalNestedScroll() {
        return modifierLocalNestedScroll;
    }

    /**
     * Each call returns a new NestedScrollNode; nothing is cached.
     */
    public static final DelegatableNode nestedScrollModifierNode(NestedScrollConnection connection, NestedScrollDispatcher dispatcher) {
        return new NestedScrollNode(connection, dispatcher);
    }
}
