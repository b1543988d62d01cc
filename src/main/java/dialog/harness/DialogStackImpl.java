package dialog.harness;

import X6.a_2;
import X6.p_2;

import Y6.I_2;
import Y6.j_2;
import Y6.s_2;

import android.os.BaseBundle;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import k7.D_2;
import k7.F_2;
import k7.e_2;
import k7.q_2;

/**
 * frames keeps the push order. Every add or remove republishes to framesState, whose value starts
 * as null. framesFlow exposes that state to DialogStackHost.
 */
public final class DialogStackImpl implements DialogStack {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    private final q_2 framesState;
    private final D_2 framesFlow;
    private final List frames;

    public static final class Companion {
        private Companion() {
        }

        public Companion(j_2 marker) {
            this();
        }
    }

    public DialogStackImpl() {
        q_2 state = F_2.a(null);
        this.framesState = state;
        this.framesFlow = e_2.a(state);
        this.frames = new ArrayList();
    }

    /**
     * Returns the source object of the first frame with this id, not the frame itself. Returns
     * null if there is no match or that frame has no source.
     */
    public Object findFrame(int dialogId) {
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

    /**
     * Frames with a null id are never checked against each other, so any number can be pushed.
     */
    public DialogFrame pushFrame(Integer id, Bundle args, Object obj, a_2 dismissable, a_2 onDismissRequest, p_2 content) {
        s_2.f(dismissable, "dismissable");
        s_2.f(content, "content");
        // A dialog with this id is already on the stack
        if (id != null) {
            List list = this.frames;
            if (!(list instanceof Collection) || !list.isEmpty()) {
                for (Object obj2 : list) {
                    DialogFrame frame = (DialogFrame) obj2;
                    if (s_2.a(frame.getId(), id)) {
                        return null;
                    }
                }
            }
        }

        // The default dismiss callback needs the frame that is still being built, so it reads it
        // through frameRef, which is set right after construction.
        final I_2 frameRef = new I_2();
        final DialogFrame frame = new DialogFrame(id, args, dismissable,
                onDismissRequest != null ? onDismissRequest : () -> dismissFrameRef(frameRef, this),
                content, obj);
        frameRef.a = frame;
        this.frames.add(frame);
        this.framesState.setValue(L6.u_2.Z(this.frames));
        return frame;
    }

    /**
     * Saves only frames that have both an id and args, in stack order. The id is written into the
     * frame's live args bundle. The key is left absent when nothing qualifies.
     */
    public void saveFrames(Bundle outState) {
        s_2.f(outState, "out");
        ArrayList list = new ArrayList();
        for (DialogFrame dialogInfo : (List<DialogFrame>) this.frames) {
            Integer id = dialogInfo.getId();
            if (id != null) {
                int intValue = id;
                BaseBundle args = dialogInfo.getArgs();
                if (args == null) {
                    continue;
                } else {
                    args.putInt("arg_dialog_id", intValue);
                    list.add(args);
                }
            }
        }
        if (!list.isEmpty()) {
            outState.putParcelableArrayList("act_base.dialog_stack", list);
        }
    }

    public void removeFrame(final DialogFrame frame) {
        s_2.f(frame, "frame");
        // Removes by identity. State is republished only if something was removed, so a second
        // removal of the same frame does nothing.
        if (L6.u_2.E(this.frames, it -> isSameFrame(frame, (DialogFrame) it))) {
            this.framesState.setValue(L6.u_2.Z(this.frames));
        }
    }

    private static final boolean isSameFrame(DialogFrame frame, DialogFrame it) {
        s_2.f(it, "it");
        return it == frame;
    }


    private static final K6.F_2 dismissFrameRef(I_2 _frame,
                                                DialogStackImpl self) {
        DialogFrame f = (DialogFrame) _frame.a;
        if (f != null) {
            self.removeFrame(f);
        }
        return K6.F_2.a;
    }

    public D_2 getFramesFlow() {
        return this.framesFlow;
    }

    /**
     * Reopens through the opener rather than rebuilding frames. A bundle whose id is 0 or missing
     * is skipped, so a dialog with id 0 is never restored.
     */
    public void restore(Bundle saved, DialogOpener opener) {
        s_2.f(saved, "saved");
        s_2.f(opener, "opener");
        ArrayList<Bundle> list = saved.getParcelableArrayList("act_base.dialog_stack");
        if (list == null) {
            return;
        }
        for (Bundle bundle : list) {
            int id = bundle.getInt("arg_dialog_id", 0);
            if (id != 0) {
                opener.open(id, bundle);
            }
        }
    }
}
