package app.coroutine;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.DelegatableNode;

/**
 * The Compose node that FlowUtils.getFlow makes for a Terminal connection and its FlowConfig.
 */
public class FlowImpl extends Modifier.Node implements DelegatableNode {
    private final Terminal connection;
    private final FlowConfig config;

    public FlowImpl(Terminal connection, FlowConfig config) {
        this.connection = connection;
        this.config = config;
    }
}
