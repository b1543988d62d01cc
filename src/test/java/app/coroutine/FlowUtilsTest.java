package app.coroutine;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.compose.ui.node.DelegatableNode;

import kotlin.coroutines.Continuation;

import org.junit.Test;

public class FlowUtilsTest {
    @Test
    public void getFlowGivesANewNodeForAConnection() {
        Terminal connection = new Terminal() {
            @Override
            public Object awaitResponse(long intervalSeconds, long maxWaitSeconds, Continuation completion) {
                return TerminalOps.invokeWithTimeout(this, intervalSeconds, maxWaitSeconds, completion);
            }

            @Override
            public Object awaitStatus(long timeoutSeconds, Continuation completion) {
                return TerminalOps.invokeAwait(this, timeoutSeconds, completion);
            }

            @Override
            public long computeBackoff(long maxWaitSeconds, int maxAttempts) {
                return 0;
            }

            @Override
            public long computeRetryDelay(long intervalSeconds, long maxWaitSeconds, int maxAttempts) {
                return 0;
            }
        };
        DelegatableNode node = FlowUtils.getFlow(connection, new FlowConfig());
        assertSame(node, node.getNode());
        assertNotSame(node, FlowUtils.getFlow(connection, new FlowConfig()));
    }
}
