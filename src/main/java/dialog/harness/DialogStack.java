/*
 * Defines a stack of dialog frames. pushFrame adds a frame and returns it, or returns null when
 * the stack refuses it; removeFrame takes one off; getFramesFlow publishes the current frame.
 * saveFrames and restore carry frames across a saved Bundle, and restore reopens each one through
 * a DialogOpener.
 */
package dialog.harness;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;

import android.os.Bundle;

public interface DialogStack {
    void restore(Bundle saved, DialogOpener dialogOpener);

    Object findFrameSource(int dialogId);

    DialogFrame pushFrame(Integer id, Bundle args, Object source, Function0 dismissable, Function0 onDismissRequest, Function2 content);

    StateFlow getFramesFlow();

    void saveFrames(Bundle out);

    void removeFrame(DialogFrame dialogFrame);

    abstract class DialogStackDefaults {
        /**
         * Applies defaults by bit in mask: 1 id, 2 args, 4 source and 16 onDismissRequest become
         * null, and 8 swaps in an always-true dismissable; content has no default. For example,
         * mask 7 nulls id, args and source and keeps the rest. A non-null obj2 is refused with an
         * exception.
         */
        public static DialogFrame show(DialogStack dialogStack,
                                       Integer id,
                                       Bundle args,
                                       Object source,
                                       Function0 dismissable,
                                       Function0 onDismissRequest,
                                       Function2 content,
                                       int mask, Object obj2) {
            if (obj2 != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
            }
            return dialogStack.pushFrame((mask & 1) != 0 ? null : id,
                    (mask & 2) != 0 ? null : args,
                    (mask & 4) != 0 ? null : source,
                    (mask & 8) != 0 ? new Function0() {
                        public final boolean alwaysTrue() {
                            return true;
                        }

                        @Override
                        public Object invoke() {
                            return alwaysTrue() ? Boolean.TRUE : Boolean.FALSE;
                        }
                    } : dismissable,
                    (mask & 16) != 0 ? null : onDismissRequest,
                    content);
        }
    }
}
