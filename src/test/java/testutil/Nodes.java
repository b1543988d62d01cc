/*
 * Both methods scan the semantics nodes that Screen.nodes collects from the activity and its
 * latest dialog. type finds a node by test tag, then searches its subtree breadth-first for the
 * first node with a SetText action. clickDescription walks up from a described node to the nearest
 * node with an OnClick action. Both idle the looper after acting and throw AssertionError when no
 * node matches.
 */
package testutil;

import android.app.Activity;

import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Types into a Compose text field found by its test tag, and presses an icon by its description. */
public final class Nodes {
    private Nodes() {
    }

    public static void type(Activity activity, String tag, String text) {
        for (SemanticsNode node : Screen.nodes(activity)) {
            // A null default means untagged nodes are skipped instead of throwing.
            if (!tag.equals(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getTestTag(), () -> null))) continue;
            // The list acts as a queue: i walks forward while children are appended, so the tagged
            // node is tried first, then its subtree level by level.
            List<SemanticsNode> subtree = new ArrayList<>(List.of(node));
            for (int i = 0; i < subtree.size(); i++) {
                SemanticsConfiguration config = subtree.get(i).getConfig();
                if (config.contains(SemanticsActions.INSTANCE.getSetText())) {
                    AccessibilityAction<Function1<AnnotatedString, Boolean>> setText = config.get(SemanticsActions.INSTANCE.getSetText());
                    // Replaces the field's whole text with a plain AnnotatedString without styles;
                    // the action's Boolean result is ignored.
                    setText.getAction().invoke(new AnnotatedString(text, Collections.emptyList(), Collections.emptyList()));
                    // Idles so the app recomposes with the new text before the caller reads it.
                    Screen.idle();
                    return;
                }
                subtree.addAll(subtree.get(i).getChildren());
            }
        }
        // Reached only when no tagged node has a settable node anywhere in its subtree.
        throw new AssertionError("no text field tagged " + tag);
    }

    public static void clickDescription(Activity activity, String description) {
        for (SemanticsNode node : Screen.nodes(activity)) {
            // A content description is a list of strings, so membership is checked.
            List<String> descriptions = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
            if (descriptions == null || !descriptions.contains(description)) continue;
            // Starts at the described node itself; unlike Screen.click, disabled nodes are not
            // skipped.
            for (SemanticsNode n = node; n != null; n = n.getParent()) {
                if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                    AccessibilityAction<Function0<Boolean>> onClick = n.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
                    onClick.getAction().invoke();
                    Screen.idle();
                    return;
                }
            }
        }
        throw new AssertionError("nothing clickable is described as " + description);
    }
}
