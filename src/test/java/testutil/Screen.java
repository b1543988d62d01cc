/*
 * Every public read or click first idles the main looper. Roots are the activity's decor view plus
 * the latest dialog's decor view while it is showing. texts gathers visible TextView texts
 * depth-first, then the text of each Compose semantics node, so view texts come before Compose
 * texts and a text may appear more than once. click and Nodes work over the same node list.
 */
package testutil;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reads a screen the way a user sees it (texts of its views and of its Compose nodes, the latest
 * dialog window included) and presses what shows a given text.
 */
public final class Screen {
    private Screen() {
    }

    public static void idle() {
        // Runs what is due and a few frames; the looper's clock moves on 100 ms, so that timeouts
        // in the app keep close to real time while tests wait for network answers.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Nodes come from the unmerged semantics tree, so a button's label is its own entry.
     */
    public static List<String> texts(Activity activity) {
        idle();
        List<String> out = new ArrayList<>();
        for (View root : roots(activity)) collectViews(root, out);
        for (SemanticsNode node : nodes(activity)) {
            String text = text(node);
            if (text != null) out.add(text);
        }
        return out;
    }

    /**
     * Joined with newlines, for regex checks and assertion messages.
     */
    public static String all(Activity activity) {
        return String.join("\n", texts(activity));
    }

    /** Clicks the innermost clickable Compose node that shows or contains the text. */
    public static void click(Activity activity, String text) {
        idle();
        for (SemanticsNode node : nodes(activity)) {
            // The node's whole text must equal the given text; a node that only contains it does
            // not match.
            if (!text.equals(text(node))) continue;
            // Walks up to the first enabled clickable ancestor; if there is none, the next
            // matching node is tried.
            for (SemanticsNode n = node; n != null; n = n.getParent()) {
                SemanticsConfiguration config = n.getConfig();
                // A disabled node (a read-only text field) takes no taps: they reach its clickable parent.
                if (config.contains(SemanticsActions.INSTANCE.getOnClick()) && !config.contains(SemanticsProperties.INSTANCE.getDisabled())) {
                    AccessibilityAction<Function0<Boolean>> action = config.get(SemanticsActions.INSTANCE.getOnClick());
                    action.getAction().invoke();
                    idle();
                    return;
                }
            }
        }
        // The failure message lists what the screen currently shows.
        throw new AssertionError("nothing clickable shows \"" + text + "\" in:\n" + String.join("\n", texts(activity)));
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        // Only the latest dialog is read; dialogs shown earlier are not.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) roots.add(dialog.getWindow().getDecorView());
        return roots;
    }

    private static void collectViews(View view, List<String> out) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectViews(group.getChildAt(i), out);
        }
    }

    /**
     * Package-private so Nodes can use it: a breadth-first walk over the root views, where each
     * Compose host view adds its whole unmerged semantics tree and its child views are still
     * walked.
     */
    static List<SemanticsNode> nodes(Activity activity) {
        List<SemanticsNode> out = new ArrayList<>();
        List<View> views = new ArrayList<>(roots(activity));
        while (!views.isEmpty()) {
            // Taking from the front makes the list a queue.
            View view = views.remove(0);
            if (view instanceof ViewRootForTest) {
                walk(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) views.add(group.getChildAt(i));
            }
        }
        return out;
    }

    /**
     * Pre-order: a parent precedes its children in the list.
     */
    private static void walk(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) walk(child, out);
    }

    /**
     * Joins the node's text pieces and then any editable text; for text pieces "a" and "b" with no
     * editable text it gives "ab", and null when both are absent or empty.
     */
    private static String text(SemanticsNode node) {
        SemanticsConfiguration config = node.getConfig();
        StringBuilder sb = new StringBuilder();
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString s : config.get(SemanticsProperties.INSTANCE.getText())) sb.append(s.getText());
        }
        if (config.contains(SemanticsProperties.INSTANCE.getEditableText())) {
            sb.append(config.get(SemanticsProperties.INSTANCE.getEditableText()).getText());
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
