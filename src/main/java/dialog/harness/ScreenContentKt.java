package dialog.harness;

import K6.F_2;

import L.m_2;

import screen.FoundDevice;

import T.c_2;

import X6.p_2;

import Y6.s_2;

import androidx.compose.ui.platform.ComposeView;

public abstract class ScreenContentKt {
    /**
     * Wraps the given content in FoundDevice.Content and installs the result as this view's
     * composition, replacing whatever the view showed before.
     */
    public static final void setScreenContent(ComposeView view, ComposableContent content) {
        s_2.f(view, "view");
        s_2.f(content, "content");
        view.setContent(c_2.c(505567825, true, new p_2() {
            public final void render(m_2 composer, int i) {
                if ((i & 3) == 2 && composer.u()) {
                    composer.B();
                    return;
                }
                if (L.p_2.G()) {
                    L.p_2.S(505567825, i, -1, "com.example.pos.dlg.dialog.harness.setScreenContent.<anonymous> (ComposeScreenContent.kt:20)");
                }
                FoundDevice.Content(c_2.b(composer, -760690972, true, new p_2() {
                    public final void render(m_2 composer, int i) {
                        if ((i & 3) == 2 && composer.u()) {
                            composer.B();
                            return;
                        }
                        if (L.p_2.G()) {
                            L.p_2.S(-760690972, i, -1, "com.example.pos.dlg.dialog.harness.setScreenContent.<anonymous>.<anonymous> (ComposeScreenContent.kt:21)");
                        }
                        // The caller's content always receives 0 as its second argument, whatever
                        // flags this wrapper was called with.
                        content.render(composer, 0);
                        if (L.p_2.G()) {
                            L.p_2.R();
                        }
                    }

                    @Override
                    public Object p(Object obj, Object obj2) {
                        this.render((m_2) obj, ((Number) obj2).intValue());
                        return F_2.a;
                    }
                }), composer, 6);
                if (L.p_2.G()) {
                    L.p_2.R();
                }
            }

            @Override
            public Object p(Object obj, Object obj2) {
                // Adapts the generic two-argument call to render. The second argument must be a
                // Number, or the cast throws.
                this.render((m_2) obj, ((Number) obj2).intValue());
                return F_2.a;
            }
        }));
    }
}
