package form;

import K0.i_2;

import K6.F_2;

import L.B1_2;
import L.W0_2;
import L.m_2;
import L.x_2;

import L6.u_2;

import X.c_2;
import X.j_2;

import X6.l_2;
import X6.p_2;
import X6.q_2;

import Y6.s_2;

import androidx.compose.foundation.layout.o_2;

import java.util.List;

import q0.G_2;

import s0.g_2;

import v.b_2;
import v.f_2;

/**
 * Static sample form: every callback ignores its argument and returns F_2.a, so interacting with
 * the preview changes no state.
 */
final class FormPreview implements p_2 {
    public static final FormPreview INSTANCE = new FormPreview();

    private static final F_2 onGenderSelected(int it) {
        return F_2.a;
    }

    private static final F_2 onBonusToggled(boolean it) {
        return F_2.a;
    }

    private static final F_2 onInfoClicked() {
        return F_2.a;
    }

    private static final F_2 onNameChanged(String it) {
        s_2.f(it, "it");
        return F_2.a;
    }

    private static final F_2 onEmailChanged(String it) {
        s_2.f(it, "it");
        return F_2.a;
    }

    private static final F_2 onBirthdayClicked() {
        return F_2.a;
    }

    private static final F_2 onSourceSelected(int it) {
        return F_2.a;
    }

    public final void render(m_2 composer, int i) {
        // Same rule as PreviewIcon: drawing is bypassed only when i & 3 equals 2 and u() is true.
        if ((i & 3) == 2 && composer.u()) {
            composer.B();
        } else {
            if (L.p_2.G()) {
                // 1072039677 matches the key used for this object in FormSingletons.
                L.p_2.S(
                    1072039677,
                    i,
                    -1,
                    "com.mellelor.core_compose.dialog.form.ComposableSingletons$PappFormComponentsKt.lambda-2.<anonymous> (PappFormComponents.kt:209)"
                );
            }

            j_2.a_2 modifierCompanion = j_2.a_5;
            j_2 columnModifier = o_2.h(modifierCompanion, 0.0F, 1, null);
            b_2.e_2 arrangement = b_2.a.l(i_2.o(8));
            composer.e(-483455358);
            G_2 measurePolicy = f_2.a(
                arrangement,
                c_2.a.i(),
                composer,
                6
            );
            composer.e(-1323940314);
            int compositeKeyHash = L.j_2.a(composer, 0);
            x_2 compositionLocals = composer.F();
            g_2.a_2 nodeCompanion = g_2.f0;
            X6.a_2 nodeFactory = nodeCompanion.a();
            q_2 materializer = q0.w_2.a(columnModifier);
            if (!(composer.w() instanceof L.f_2)) {
                L.j_2.c();
            }

            composer.t();
            // n() chooses between building a node from nodeFactory and calling H(). The same n()
            // check on updater forces the key hash write below.
            if (composer.n()) {
                composer.l(nodeFactory);
            } else {
                composer.H();
            }

            m_2 updater = B1_2.a(composer);
            B1_2.b(updater, measurePolicy, nodeCompanion.c());
            B1_2.b(updater, compositionLocals, nodeCompanion.e());
            p_2 setCompositeKeyHash = nodeCompanion.b();
            // The key hash is rewritten only for a new node or when the stored f() value differs,
            // so an unchanged hash causes no write.
            if (updater.n() || !s_2.a(
                    updater.f(),
                    compositeKeyHash)) {
                updater.I(compositeKeyHash);
                updater.z(compositeKeyHash, setCompositeKeyHash);
            }

            materializer.h(W0_2.a(W0_2.b(composer)), composer, 0);
            composer.e(2058660585);
            v.i_2 columnScope = v.i_2.a;
            List tabs = u_2.n(new String[]{"Данные", "Скидка"});
            composer.e(-212541625);
            Object remembered = composer.f();
            m_2.a_2 composerCompanion = m_2.a;
            // Each callback lambda is created only when f() returns the a() marker, and is then
            // stored with I(). Otherwise the stored object is cast and reused. N() closes the
            // e(...) opened around each one.
            if (remembered == composerCompanion.a()) {
                remembered = (l_2) value -> onGenderSelected((Integer) value);
                composer.I(remembered);
            }

            l_2 callback = (l_2) remembered;
            composer.N();
            PappFormComponents.PappTabs(tabs, 0, callback, null, composer, 438, 8);
            composer.e(-212539641);
            remembered = composer.f();
            if (remembered == composerCompanion.a()) {
                remembered = (l_2) value -> onNameChanged((String) value);
                composer.I(remembered);
            }

            callback = (l_2) remembered;
            composer.N();
            PappFormComponents.PappTextField(
                "Иван",
                callback,
                "Имя",
                o_2.h(modifierCompanion, 0.0F, 1, null),
                false,
                null,
                null,
                false,
                false,
                composer,
                3510,
                496
            );
            j_2 modifier = o_2.h(modifierCompanion, 0.0F, 1, null);
            composer.e(-212535513);
            remembered = composer.f();
            if (remembered == composerCompanion.a()) {
                remembered = (l_2) value -> onEmailChanged((String) value);
                composer.I(remembered);
            }

            callback = (l_2) remembered;
            composer.N();
            // Unlike the name field, this one passes true and a message in the fifth and sixth
            // arguments, with the sample value "bad".
            PappFormComponents.PappTextField(
                "bad",
                callback,
                "Эл.почта",
                modifier,
                true,
                "Некорректный адрес",
                null,
                false,
                false,
                composer,
                224694,
                448
            );
            composer.e(-212528249);
            remembered = composer.f();
            if (remembered == composerCompanion.a()) {
                remembered = (X6.a_2) () -> onBirthdayClicked();
                composer.I(remembered);
            }

            X6.a_2 clickCallback = (X6.a_2) remembered;
            composer.N();
            PappFormComponents.PappReadOnlyField(
                "01.01.1990",
                "Дата рождения",
                clickCallback,
                o_2.h(modifierCompanion, 0.0F, 1, null),
                composer,
                3510,
                0
            );
            List items = u_2.n(new String[]{"Мужской", "Женский"});
            composer.e(-212523705);
            remembered = composer.f();
            if (remembered == composerCompanion.a()) {
                remembered = (l_2) value -> onSourceSelected((Integer) value);
                composer.I(remembered);
            }

            callback = (l_2) remembered;
            composer.N();
            PappFormComponents.PappDropdownField(
                items,
                0,
                callback,
                o_2.h(modifierCompanion, 0.0F, 1, null),
                null,
                composer,
                3510,
                16
            );
            composer.e(-212520441);
            remembered = composer.f();
            if (remembered == composerCompanion.a()) {
                remembered = (l_2) value -> onBonusToggled((Boolean) value);
                composer.I(remembered);
            }

            callback = (l_2) remembered;
            composer.N();
            PappFormComponents.PappCheckboxRow(
                true,
                callback,
                "Накопительная скидка",
                null,
                composer,
                438,
                8
            );
            PappFormComponents.PappInfoText("Инфо-строка", null, composer, 6, 2);
            composer.e(-212516025);
            remembered = composer.f();
            if (remembered == composerCompanion.a()) {
                remembered = (X6.a_2) () -> onInfoClicked();
                composer.I(remembered);
            }

            clickCallback = (X6.a_2) remembered;
            composer.N();
            PappFormComponents.PappOutlinedButton("10%", clickCallback, null, composer, 54, 4);
            // These four calls close the openers in reverse order: e(2058660585), then t(), then
            // e(-1323940314), then e(-483455358). Moving or dropping one unbalances them.
            composer.N();
            composer.O();
            composer.N();
            composer.N();
            if (L.p_2.G()) {
                L.p_2.R();
            }
        }
    }

    @Override
    public Object p(Object composer, Object changed) {
        // Throws ClassCastException unless composer is an m_2 and changed is a Number; the result
        // is always F_2.a.
        this.render(
            (m_2) composer,
            ((Number) changed).intValue()
        );
        return F_2.a;
    }
}
