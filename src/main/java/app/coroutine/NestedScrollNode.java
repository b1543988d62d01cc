package app.coroutine;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.DelegatableNode;

/**
 * The Compose node that NestedScrollNodes.nestedScrollModifierNode makes for a connection and its dispatcher.
 */
public class NestedScrollNode extends Modifier.Node implements DelegatableNode {
    private final NestedScrollConnection connection;
    private final NestedScrollDispatcher config;

    public NestedScrollNode(NestedScrollConnection connection, NestedScrollDispatcher config) {
        this.connection = connection;
        this.config = config;
    }
}
