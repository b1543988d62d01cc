package dialog.harness;

import K6.F_2;

import L.m1_2;
import L.m_2;
import L.q0_2;

import widgets.ProgressContentKt;

import T.c_2;

import X6.a_2;
import X6.p_2;

import Y6.s_2;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DialogProgressKt {


    /**
     * Mask 23 sets bits 1, 2, 4 and 16, so id, args, source and onDismissRequest take their
     * defaults and neverDismissable is kept. With no id the frame is never rejected as a duplicate
     * and never written by saveFrames.
     */
    public static final ProgressDialog showProgress(final DialogStack stack, String message, final String content) {
        s_2.f(stack, "<this>");
        s_2.f(message, "message");
        // The message lives in observable state so that setMessage redraws the shown frame without
        // pushing it again.
        final q0_2 messageState = m1_2.j(message, null, 2, null);
        final AtomicBoolean ab = new AtomicBoolean(false);
        // The progress frame cannot be dismissed by the user
        final a_2 neverDismissable = () -> false;

        final DialogFrame frame = DialogStack.DialogStackDefaults.show(stack,
                null,
                null,
                null,
                neverDismissable,
                null,
                c_2.c(-1340469086, true, new p_2() {
                    public final void render(m_2 composer, int i) {
                        if ((i & 3) == 2 && composer.u()) {
                            composer.B();
                            return;
                        }
                        if (L.p_2.G()) {
                            L.p_2.S(-1340469086, i, -1, "com.example.pos.dlg.dialog.harness.showProgress.<anonymous> (DialogProgress.kt:28)");
                        }
                        ProgressContentKt.ProgressContent((String) messageState.getValue_2(), content, composer, 0, 0);
                        if (L.p_2.G()) {
                            L.p_2.R();
                        }
                    }

                    @Override
                    public Object p(Object obj, Object obj2) {
                        this.render((m_2) obj, ((Number) obj2).intValue());
                        return F_2.a;
                    }
                }),
                23, null);

        return new ProgressDialog() {
            @Override 
            public void setMessage(String message) {
                s_2.f(message, "message");
                messageState.setValue(message);
            }


            @Override
            public boolean isShowing() {
                // Reports true until dismiss() first runs. Removal of the frame by any other path
                // is not tracked.
                return !ab.get();
            }

            @Override
            public void dismiss() {
                // The flag makes repeated dismiss() calls no-ops, so the frame is removed at most
                // once.
                if (ab.compareAndSet(false, true)) {
                    DialogFrame f = frame;
                    if (f != null) {
                        stack.removeFrame(f);
                    }
                }
            }
        };
    }
}
