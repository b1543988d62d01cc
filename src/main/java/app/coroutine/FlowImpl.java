package app.coroutine;

import androidx.compose.ui.Modifier;

/**
 * The Compose node that FlowUtils.getFlow makes for a Terminal connection and its FlowConfig.
 */
public class FlowImpl extends Modifier.Node implements s0.j_2 {
    private final Terminal connection;
    private final FlowConfig config;

    public FlowImpl(Terminal connection, FlowConfig config) {
        this.connection = connection;
        this.config = config;
    }
}
