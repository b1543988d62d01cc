package app.coroutine;

/**
 * Settings of a FlowImpl node; it holds none yet.
 */
public class FlowConfig {
    public FlowConfig() {
    }
}
