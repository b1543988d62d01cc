package dialog.harness;

import K6.F_2;

import L.K0_2;
import L.U0_2;
import L.m1_2;
import L.m_2;
import L.p_2;
import L.w1_2;

import screen.FoundDevice;

import T.c_2;

import X6.l_2;

import Y6.s_2;

import androidx.compose.ui.platform.ComposeView;

import widgets.FrameDialogKt;

public abstract class DialogStackHostKt {
    /**
     * Observes the stack's frames flow and passes the current value (null when there is nothing to
     * show) to FrameDialog, together with per-frame callbacks.
     */
    public static final void DialogStackHost(DialogStack stack, m_2 composer, int i) {
        s_2.f(stack, "stack");

        m_2 current = composer.r(-1102387735);

        int i2 = i;
        // Mark whether the stack argument changed since the last composition
        if ((i & 6) == 0) {
            i2 |= ((i & 8) == 0 ? current.Q(stack) : current.k(stack)) ? 4 : 2;
        }
        if ((i2 & 3) == 2 && current.u()) {
            current.B();
        } else {
            if (p_2.G()) {
                p_2.S(-1102387735, i2, -1, "com.example.pos.dlg.dialog.harness.DialogStackHost (DialogStackHost.kt:15)");
            }
            w1_2 frameState = m1_2.b(stack.getFramesFlow(), null, current, 0, 1);
            DialogFrame activeFrame = currentFrame(frameState);
            current.e(1218208797);
            // These three callbacks capture nothing, so each is built on the first composition and
            // reused afterwards.
            Object f = current.f();
            m_2.a_2 companion = m_2.a;

            if (f == companion.a()) {
                f = (l_2) frame -> isFrameShown((DialogFrame) frame);
                current.I(f);
            }
            l_2 shownFn = (l_2) f;
            current.N();
            current.e(1218213204);
            Object f2 = current.f();
            if (f2 == companion.a()) {
                f2 = (l_2) frame -> frameKey((DialogFrame) frame);
                current.I(f2);
            }
            l_2 keyFn = (l_2) f2;
            current.N();
            current.e(1218215874);
            Object f3 = current.f();
            if (f3 == companion.a()) {
                f3 = (l_2) frame -> dismissFrame((DialogFrame) frame);
                current.I(f3);
            }
            current.N();
            FrameDialogKt.FrameDialog(activeFrame, shownFn, keyFn, (l_2) f3,
                    DialogStackHostComposables.INSTANCE.getLambda1(),
                    current,
                    28080);
            if (p_2.G()) {
                p_2.R();
            }
        }

        U0_2 updateScope = current.y();
        if (updateScope != null) {
            // Recomposition reruns this function with the same stack and the original flags.
            updateScope.a((composer2, changed) -> renderHost(stack, i, (m_2) composer2, (Integer) changed));
        }
    }

    private static final DialogFrame currentFrame(w1_2 state) {
        return (DialogFrame) state.getValue_2();
    }

    /**
     * Returns whatever the frame's dismissable callback yields. It must return a Boolean, or the
     * cast throws.
     */
    private static final boolean isFrameShown(DialogFrame frame) {
        s_2.f(frame, "frame");
        return (Boolean) frame.getDismissable().invoke();
    }

    /**
     * A frame with no id is keyed by its identity hash, so id-less frames stay distinct from one
     * another.
     */
    private static final Object frameKey(DialogFrame frame) {
        s_2.f(frame, "frame");
        Integer id = frame.getId();
        return id == null ? Integer.valueOf(System.identityHashCode(frame)) : id;
    }

    /**
     * Delegates to the frame's onDismissRequest. For frames pushed without one, this removes the
     * frame from its stack.
     */
    private static final F_2 dismissFrame(DialogFrame frame) {
        s_2.f(frame, "frame");
        frame.getOnDismissRequest().invoke();
        return F_2.a;
    }

    private static final F_2 renderHost(DialogStack dialogStack, int i, m_2 composer, int changed) {
        DialogStackHost(dialogStack, composer, K0_2.a(i | 1));
        return F_2.a;
    }

    /**
     * Same wrapping as setScreenContent, but the content is the dialog stack host.
     */
    public static final void installDialogStackHost(ComposeView view, DialogStack stack) {
        s_2.f(view, "view");
        s_2.f(stack, "stack");
        view.setContent(c_2.c(1674250161, true, new X6.p_2() {
            public final void render(m_2 composer, int i) {
                if ((i & 3) == 2 && composer.u()) {
                    composer.B();
                    return;
                }
                if (p_2.G()) {
                    p_2.S(1674250161, i, -1, "com.example.pos.dlg.dialog.harness.installDialogStackHost.<anonymous> (DialogStackHost.kt:35)");
                }
                FoundDevice.Content(c_2.b(composer, -1775978684, true, new X6.p_2() {
                    public final void render(m_2 composer, int i) {
                        if ((i & 3) == 2 && composer.u()) {
                            composer.B();
                            return;
                        }
                        if (p_2.G()) {
                            p_2.S(-1775978684, i, -1, "com.example.pos.dlg.dialog.harness.installDialogStackHost.<anonymous>.<anonymous> (DialogStackHost.kt:36)");
                        }
                        DialogStackHostKt.DialogStackHost(stack, composer, 0);
                        if (p_2.G()) {
                            p_2.R();
                        }
                    }

                    @Override
                    public Object p(Object obj, Object obj2) {
                        this.render((m_2) obj, ((Number) obj2).intValue());
                        return F_2.a;
                    }
                }), composer, 6);
                if (p_2.G()) {
                    p_2.R();
                }
            }

            @Override
            public Object p(Object obj, Object obj2) {
                this.render((m_2) obj, ((Number) obj2).intValue());
                return F_2.a;
            }
        }));
    }
}
