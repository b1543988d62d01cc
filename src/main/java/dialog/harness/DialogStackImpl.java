/*
 * Keeps dialog frames in an ArrayList in push order. After every push, and every removal that
 * changed the list, it publishes the last frame through a StateFlow, or null when none is left.
 * Frames with a non-null id are unique: pushing a known id returns null, and only such frames are
 * written out by saveFrames and reopened by restore. Removal goes by identity, and a frame pushed
 * without its own dismiss request handler gets one that removes it.
 */
package dialog.harness;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import android.os.BaseBundle;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;


public final class DialogStackImpl implements DialogStack {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    /**
     * Holds the top frame only; framesFlow is its read-only view handed to observers.
     */
    private final MutableStateFlow framesState;
    private final StateFlow framesFlow;
    private final List frames;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public DialogStackImpl() {
        MutableStateFlow state = StateFlowKt.MutableStateFlow(null);
        this.framesState = state;
        this.framesFlow = FlowKt.asStateFlow(state);
        this.frames = new ArrayList();
    }

    /**
     * Returns the source of the first frame with this id, or null when no frame has it; frames
     * without an id never match.
     */
    public Object findFrameSource(int dialogId) {
        Iterator it = this.frames.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            Object next = it.next();
            DialogFrame frame = (DialogFrame) next;
            if (frame.getId() != null && frame.getId().intValue() == dialogId) {
                return frame.getSource();
            }
        }
    }

    public DialogFrame pushFrame(Integer id, Bundle args, Object source, Function0 dismissable, Function0 onDismissRequest, Function2 content) {
        Intrinsics.checkNotNullParameter(dismissable, "dismissable");
        Intrinsics.checkNotNullParameter(content, "content");
        // A dialog with this id is already on the stack
        if (id != null) {
            List list = this.frames;
            if (!(list instanceof Collection) || !list.isEmpty()) {
                for (Object obj2 : list) {
                    DialogFrame frame = (DialogFrame) obj2;
                    if (Intrinsics.areEqual(frame.getId(), id)) {
                        return null;
                    }
                }
            }
        }

        // The default dismiss handler needs the frame it belongs to, which does not exist until
        // the constructor returns, so it reads the frame from this Ref, filled in right after.
        final Ref.ObjectRef frameRef = new Ref.ObjectRef();
        final DialogFrame frame = new DialogFrame(id, args, dismissable,
                onDismissRequest != null ? onDismissRequest : () -> dismissFrameRef(frameRef, this),
                content, source);
        frameRef.element = frame;
        this.frames.add(frame);
        // For example, pushing A then B publishes B; removing B later publishes A again.
        this.framesState.setValue(CollectionsKt.lastOrNull(this.frames));
        return frame;
    }

    public void saveFrames(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "out");
        ArrayList list = new ArrayList();
        // Each saved bundle is the frame's own args with arg_dialog_id added, so the frame's
        // Bundle is changed in place; frames with no id or no args are left out.
        for (DialogFrame dialogInfo : (List<DialogFrame>) this.frames) {
            Integer id = dialogInfo.getId();
            if (id != null) {
                BaseBundle args = dialogInfo.getArgs();
                if (args == null) {
                    continue;
                } else {
                    args.putInt("arg_dialog_id", id);
                    list.add(args);
                }
            }
        }
        // Nothing is written when no frame qualifies; restore then finds no list and returns.
        if (!list.isEmpty()) {
            outState.putParcelableArrayList("act_base.dialog_stack", list);
        }
    }

    public void removeFrame(final DialogFrame frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        // Compares by reference, so an equal but distinct frame is not removed, and a frame
        // already gone changes nothing and publishes nothing.
        if (CollectionsKt.removeAll(this.frames, it -> isSameFrame(frame, (DialogFrame) it))) {
            this.framesState.setValue(CollectionsKt.lastOrNull(this.frames));
        }
    }

    private static final boolean isSameFrame(DialogFrame frame, DialogFrame it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it == frame;
    }


    private static final Unit dismissFrameRef(Ref.ObjectRef frameRef,
                                                DialogStackImpl self) {
        DialogFrame f = (DialogFrame) frameRef.element;
        if (f != null) {
            self.removeFrame(f);
        }
        return Unit.INSTANCE;
    }

    public StateFlow getFramesFlow() {
        return this.framesFlow;
    }

    public void restore(Bundle saved, DialogOpener opener) {
        Intrinsics.checkNotNullParameter(saved, "saved");
        Intrinsics.checkNotNullParameter(opener, "opener");
        ArrayList<Bundle> list = saved.getParcelableArrayList("act_base.dialog_stack");
        if (list == null) {
            return;
        }
        for (Bundle bundle : list) {
            int id = bundle.getInt("arg_dialog_id", 0);
            // Entries with id 0 or no id are skipped; the rest are reopened in saved order through
            // the opener rather than pushed directly.
            if (id != 0) {
                opener.open(id, bundle);
            }
        }
    }
}
