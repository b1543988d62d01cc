package form;

import E.b_2;

import I.B_2;

import K6.F_2;

import L.m_2;

import X6.p_2;

import d0.t0_2;

final class PreviewIcon implements p_2 {
    public static final PreviewIcon INSTANCE = new PreviewIcon();

    public final void render(m_2 composer, int i) {
        // It calls B() instead of drawing only when the low two bits of i equal 2 and u() is true.
        if ((i & 3) == 2 && composer.u()) {
            composer.B();
        } else {
            if (L.p_2.G()) {
                // -1449306060 matches the key used for this object in FormSingletons.
                L.p_2.S(
                    -1449306060,
                    i,
                    -1,
                    "com.mellelor.core_compose.dialog.form.ComposableSingletons$PappFormComponentsKt.lambda-1.<anonymous> (PappFormComponents.kt:79)"
                );
            }

            B_2.b(
                G.b_2.a(b_2.a),
                null,
                null,
                t0_2.d(4283215696L),
                composer,
                3120,
                4
            );
            // R() sits under the same G() check as S(), which keeps the two calls paired.
            if (L.p_2.G()) {
                L.p_2.R();
            }
        }
    }

    @Override
    public Object p(Object composer, Object changed) {
        this.render(
            (m_2) composer,
            ((Number) changed).intValue()
        );
        return F_2.a;
    }
}
