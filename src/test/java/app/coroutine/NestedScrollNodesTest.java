/*
 * Checks that NestedScrollNodes.nestedScrollModifierNode builds a new node on each call, even for
 * the same connection, and that what it returns is itself the node.
 */
package app.coroutine;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.compose.ui.node.DelegatableNode;

import kotlin.coroutines.Continuation;

import org.junit.Test;

public class NestedScrollNodesTest {
    @Test
    public void nestedScrollModifierNodeGivesANewNodeForAConnection() {
        // Flings go to NestedScrollConnectionDefaults and both scroll callbacks return 0, so the
        // connection adds no behaviour of its own to the test.
        NestedScrollConnection connection = new NestedScrollConnection() {
            @Override
            public Object onPostFling(long consumed, long available, Continuation completion) {
                return NestedScrollConnectionDefaults.onPostFlingOf(this, consumed, available, completion);
            }

            @Override
            public Object onPreFling(long available, Continuation completion) {
                return NestedScrollConnectionDefaults.onPreFlingOf(this, available, completion);
            }

            @Override
            public long onPreScroll(long available, int source) {
                return 0;
            }

            @Override
            public long onPostScroll(long consumed, long available, int source) {
                return 0;
            }
        };
        DelegatableNode node = NestedScrollNodes.nestedScrollModifierNode(connection, new NestedScrollDispatcher());
        // getNode answering with the same object shows the result is the node itself rather than
        // something delegating to one.
        assertSame(node, node.getNode());
        // A second call with the very same connection must still yield a distinct node.
        assertNotSame(node, NestedScrollNodes.nestedScrollModifierNode(connection, new NestedScrollDispatcher()));
    }
}
