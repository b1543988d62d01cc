package dialog.harness;

import X6.a_2;
import X6.p_2;

import android.os.Bundle;

import k7.D_2;

public interface DialogStack {
    void restore(Bundle saved, DialogOpener dialogOpener);

    Object findFrame(int dialogId);

    /**
     * DialogStackImpl returns null and adds nothing when a frame with the same non-null id is
     * already on the stack.
     */
    DialogFrame pushFrame(Integer num, Bundle bundle, Object source, a_2 dismissable, a_2 onDismissRequest, p_2 content);

    D_2 getFramesFlow();

    void saveFrames(Bundle out);

    void removeFrame(DialogFrame dialogFrame);

    abstract class DialogStackDefaults {
        /**
         * Each set bit in mask swaps the matching argument for its default: 1 id, 2 args, 4
         * source, 16 onDismissRequest (all null), 8 dismissable (always true). obj2 must be null.
         */
        public static DialogFrame show(DialogStack dialogStack,
                                       Integer id,
                                       Bundle args,
                                       Object obj,
                                       a_2 dismissable,
                                       a_2 onDismissRequest,
                                       p_2 content,
                                       int mask, Object obj2) {
            if (obj2 != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
            }
            return dialogStack.pushFrame((mask & 1) != 0 ? null : id,
                    (mask & 2) != 0 ? null : args,
                    (mask & 4) != 0 ? null : obj,
                    (mask & 8) != 0 ? new a_2() {
                        public final boolean alwaysTrue() {
                            return true;
                        }

                        @Override
                        public Object c() {
                            return alwaysTrue() ? Boolean.TRUE : Boolean.FALSE;
                        }
                    } : dismissable,
                    (mask & 16) != 0 ? null : onDismissRequest,
                    content);
        }
    }
}
