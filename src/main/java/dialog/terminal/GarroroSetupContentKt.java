package dialog.terminal;

import K0.i_2;

import L.B1_2;
import L.K0_2;
import L.U0_2;
import L.W0_2;
import L.m_2;
import L.p_2;
import L.x_2;

import L6.u_2;

import form.PappFormComponents;
import form.FieldType;

import ui.screen.PappScreenComponents;

import T.c_2;

import X.j_2;

import X6.l_2;
import X6.q_2;

import dialog.harness.ComposableContent;

import androidx.compose.ui.platform.R1_2;

import java.util.List;

import s0.g_2;

import v.H_2;
import v.J_2;
import v.b_2;

/**
 * Static holder for the setup screen's composable content and its callbacks; nothing here keeps
 * state of its own.
 */
public abstract class GarroroSetupContentKt {
    /**
     * These five strings are also the keys read from and written to TerminalState below, and the
     * tags on the matching switches and fields. The button tags and tv_terminal_reg_status are not
     * in this list. Renaming one means changing every place it is used.
     */
    private static final List accountViewTags = u_2.n(new String[]{"sw_garroro_owncheque", "tv_account_choose", "sw_garroro_https", "et_terminal_ip", "et_terminal_cash_name"});
    private static final GarroroSetupActions noOpActions = new GarroroSetupActions() {
        @Override
        public void onFindTerminal() {
        }

        @Override
        public void onRegister() {
        }

        @Override
        public void connect() {
        }

        @Override
        public void onCheckStatus() {
        }

        @Override
        public void onChooseAccount() {
        }

        @Override
        public void onBack() {
        }

        @Override
        public void disconnect() {
        }
    };

    /**
     * Draws the account section, the connection section and, only while the HTTPS switch is on,
     * the registration section. Every value is read fresh from state on each pass, so toggling a
     * switch shows or hides its section on the next pass.
     */
    public static final void garroroSetupContent(final TerminalState state, final GarroroSetupActions actions, final l_2 accountName, m_2 parentComposer, final int changed) {
        int flags;
        Y6.s_2.f(state, "state");
        Y6.s_2.f(actions, "actions");
        Y6.s_2.f(accountName, "accountName");
        m_2 composer = parentComposer.r(-893820276);
        // Each parameter has a two-bit slot in changed: state uses mask 6, actions uses 48 and
        // accountName uses 384. The composer is queried only when the caller left the slot at
        // zero.
        if ((changed & 6) == 0) {
            flags = (composer.k(state) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 48) == 0) {
            // For actions, bit 64 of changed decides which of the two composer checks is used.
            flags |= ((changed & 64) == 0 ? composer.Q(actions) : composer.k(actions)) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            flags |= composer.k(accountName) ? 256 : 128;
        }
        // Bit 0 of changed is carried into dirty in both branches above. restartContent relies on
        // this.
        int dirty = flags;
        // 147 is 1|2|16|128. The body is skipped only when every slot holds its lower value (2,
        // 16, 128) and bit 0 is clear. For example, dirty 146 can skip, but 147 or 148 never does.
        if ((dirty & 147) == 146 && composer.u()) {
            composer.B();
        } else {
            if (p_2.G()) {
                p_2.S(-893820276, dirty, -1, "com.mellelor.pos.dlg.dialog.terminal.GarroroSetupContent (GarroroSetupContent.kt:41)");
            }
            String accountSectionTitle = v0.f_2.b(2131953222, composer, 6);
            PappScreenComponents.pappSectionHeader(accountSectionTitle, null, composer, 0, 2);
            boolean ownChequeEnabled = state.contains("sw_garroro_owncheque");
            composer.e(413742711);
            // A new callback is built and stored only when state fails the check or the slot holds
            // the m_2.a.a() marker. Otherwise the stored one is reused, so the switch gets the
            // same callback from pass to pass.
            boolean ownChequeInvalid = composer.k(state);
            Object ownChequeCallback = composer.f();
            if (ownChequeInvalid || ownChequeCallback == m_2.a.a()) {
                ownChequeCallback = new l_2() {
                    @Override
                    public final Object j(Object value) {
                        return GarroroSetupContentKt.setOwnCheque(state, ((Boolean) value).booleanValue());
                    }
                };
                composer.I(ownChequeCallback);
            }
            l_2 onOwnChequeChange = (l_2) ownChequeCallback;
            composer.N();
            String ownChequeLabel = v0.f_2.b(2131951988, composer, 6);
            j_2.a_2 modifier = j_2.a_5;
            PappScreenComponents.pappSwitchRow(ownChequeEnabled, onOwnChequeChange, ownChequeLabel, R1_2.a(modifier, "sw_garroro_owncheque"), composer, 3072, 0);
            composer.e(413751625);
            // An empty mapped name falls back to the placeholder text. The result must be a
            // CharSequence or the cast fails.
            Object accountText = accountName.j(state.getValue("tv_account_choose"));
            if (((CharSequence) accountText).length() == 0) {
                String placeholder = v0.f_2.b(2131953160, composer, 6);
                accountText = placeholder;
            }
            composer.N();
            String accountLabel = v0.f_2.b(2131953159, composer, 6);
            composer.e(413756168);
            // This is the same test as the one used for the register button further down. That is
            // why dirty is copied into registerDirty next.
            boolean actionsInvalid = (dirty & 112) == 32 || ((dirty & 64) != 0 && composer.k(actions));
            Object chooseAccountCallback = composer.f();
            if (actionsInvalid || chooseAccountCallback == m_2.a.a()) {
                chooseAccountCallback = (X6.a_2) () -> chooseAccount(actions);
                composer.I(chooseAccountCallback);
            }
            composer.N();
            int registerDirty = dirty;
            PappFormComponents.PappReadOnlyField((String) accountText, accountLabel, (X6.a_2) chooseAccountCallback, R1_2.a(androidx.compose.foundation.layout.o_2.h(modifier, 0.0f, 1, null), "tv_account_choose"), composer, 3072, 0);
            String connectionSectionTitle = v0.f_2.b(2131953220, composer, 6);
            PappScreenComponents.pappSectionHeader(connectionSectionTitle, null, composer, 0, 2);
            boolean httpsEnabled = state.contains("sw_garroro_https");
            composer.e(413766099);
            boolean httpsInvalid = composer.k(state);
            Object httpsCallback = composer.f();
            if (httpsInvalid || httpsCallback == m_2.a.a()) {
                httpsCallback = new l_2() {
                    @Override
                    public final Object j(Object value) {
                        return GarroroSetupContentKt.setHttpsEnabled(state, ((Boolean) value).booleanValue());
                    }
                };
                composer.I(httpsCallback);
            }
            l_2 onHttpsChange = (l_2) httpsCallback;
            composer.N();
            PappScreenComponents.pappSwitchRow(httpsEnabled, onHttpsChange, v0.f_2.b(2131951980, composer, 6), R1_2.a(modifier, "sw_garroro_https"), composer, 3072, 0);
            String terminalIp = state.getValue("et_terminal_ip");
            String ipLabel = v0.f_2.b(2131951987, composer, 6);
            // The IP field is typed NUMBER and receives state.isEdited(). The cash-name field
            // below passes neither.
            FieldType fieldType = FieldType.NUMBER;
            boolean edited = state.isEdited();
            j_2 ipModifier = R1_2.a(androidx.compose.foundation.layout.o_2.h(modifier, 0.0f, 1, null), "et_terminal_ip");
            composer.e(413774256);
            boolean ipInvalid = composer.k(state);
            Object ipCallback = composer.f();
            if (ipInvalid || ipCallback == m_2.a.a()) {
                ipCallback = new l_2() {
                    @Override
                    public final Object j(Object value) {
                        return GarroroSetupContentKt.setTerminalIp(state, (String) value);
                    }
                };
                composer.I(ipCallback);
            }
            composer.N();
            PappFormComponents.PappTextField(terminalIp, (l_2) ipCallback, ipLabel, ipModifier, false, null, fieldType, false, edited, composer, 1575936, 176);
            // Both buttons are built once here and placed later by either the row branch or the
            // stacked branch, so their tags and callbacks stay identical in both layouts.
            q_2 checkButton = c_2.b(composer, 160805747, true, new q_2() {
                private static final K6.F_2 requestStatusCheck(GarroroSetupActions target) {
                    target.onCheckStatus();
                    return K6.F_2.a;
                }

                public final void invoke(j_2 mod, m_2 buttonComposer, int buttonChanged) {
                    Y6.s_2.f(mod, "mod");
                    // Same slot scheme as the outer method: mask 6 for mod, and 19 == 1|2|16 for
                    // the skip test.
                    if ((buttonChanged & 6) == 0) {
                        buttonChanged |= buttonComposer.Q(mod) ? 4 : 2;
                    }
                    if ((buttonChanged & 19) == 18 && buttonComposer.u()) {
                        buttonComposer.B();
                        return;
                    }
                    if (p_2.G()) {
                        p_2.S(160805747, buttonChanged, -1, "com.mellelor.pos.dlg.dialog.terminal.GarroroSetupContent.<anonymous> (GarroroSetupContent.kt:86)");
                    }
                    String label = v0.f_2.b(2131951986, buttonComposer, 6);
                    buttonComposer.e(1290630667);
                    boolean buttonActionsInvalid = buttonComposer.k(actions);
                    Object callback = buttonComposer.f();
                    if (buttonActionsInvalid || callback == m_2.a.a()) {
                        callback = (X6.a_2) () -> requestStatusCheck(actions);
                        buttonComposer.I(callback);
                    }
                    buttonComposer.N();
                    PappScreenComponents.secondaryActionButton(label, (X6.a_2) callback, R1_2.a(mod, "btn_terminal_check"), false, buttonComposer, 0, 8);
                    if (p_2.G()) {
                        p_2.R();
                    }
                }

                @Override
                public Object h(Object mod, Object buttonComposer, Object buttonChanged) {
                    invoke((j_2) mod, (m_2) buttonComposer, ((Number) buttonChanged).intValue());
                    return K6.F_2.a;
                }
            });
            q_2 findButton = c_2.b(composer, 1500073314, true, new q_2() {
                private static final K6.F_2 requestTerminalSearch(GarroroSetupActions target) {
                    target.onFindTerminal();
                    return K6.F_2.a;
                }

                public final void invoke(j_2 mod, m_2 buttonComposer, int buttonChanged) {
                    Y6.s_2.f(mod, "mod");
                    if ((buttonChanged & 6) == 0) {
                        buttonChanged |= buttonComposer.Q(mod) ? 4 : 2;
                    }
                    if ((buttonChanged & 19) == 18 && buttonComposer.u()) {
                        buttonComposer.B();
                        return;
                    }
                    if (p_2.G()) {
                        p_2.S(1500073314, buttonChanged, -1, "com.mellelor.pos.dlg.dialog.terminal.GarroroSetupContent.<anonymous> (GarroroSetupContent.kt:93)");
                    }
                    String label = v0.f_2.b(2131951979, buttonComposer, 6);
                    buttonComposer.e(1290639496);
                    boolean buttonActionsInvalid = buttonComposer.k(actions);
                    Object callback = buttonComposer.f();
                    if (buttonActionsInvalid || callback == m_2.a.a()) {
                        callback = (X6.a_2) () -> requestTerminalSearch(actions);
                        buttonComposer.I(callback);
                    }
                    buttonComposer.N();
                    PappScreenComponents.secondaryActionButton(label, (X6.a_2) callback, R1_2.a(mod, "btn_terminal_find"), false, buttonComposer, 0, 8);
                    if (p_2.G()) {
                        p_2.R();
                    }
                }

                @Override
                public Object h(Object mod, Object buttonComposer, Object buttonChanged) {
                    invoke((j_2) mod, (m_2) buttonComposer, ((Number) buttonChanged).intValue());
                    return K6.F_2.a;
                }
            });
            // On wide layouts both buttons share one row, otherwise they are stacked
            if (Q1.c_2.a.e(composer, Q1.c_2.f)) {
                // Each e(...) opened in this branch must be closed before the branch ends. Here
                // four e calls and one t call are balanced by the four N calls and one O call
                // after the buttons. Adding or removing a call on one side without the other
                // unbalances everything after it.
                composer.e(-56751090);
                j_2 rowModifier = androidx.compose.foundation.layout.o_2.h(modifier, 0.0f, 1, null);
                b_2.e_2 arrangement = b_2.a.l(i_2.o(8));
                composer.e(693286680);
                q0.G_2 rowPolicy = v.G_2.a(arrangement, X.c_2.a.j(), composer, 6);
                composer.e(-1323940314);
                int compositeKeyHash = L.j_2.a(composer, 0);
                x_2 localMap = composer.F();
                g_2.a_2 uiNode = g_2.f0;
                X6.a_2 constructor = uiNode.a();
                q_2 rowContent = q0.w_2.a(rowModifier);
                if (!(composer.w() instanceof L.f_2)) {
                    L.j_2.c();
                }
                composer.t();
                if (composer.n()) {
                    composer.l(constructor);
                } else {
                    composer.H();
                }
                m_2 updater = B1_2.a(composer);
                B1_2.b(updater, rowPolicy, uiNode.c());
                B1_2.b(updater, localMap, uiNode.e());
                X6.p_2 setCompositeKeyHash = uiNode.b();
                // The key hash is written again only on first insertion or when it differs from
                // the stored value.
                if (updater.n() || !Y6.s_2.a(updater.f(), Integer.valueOf(compositeKeyHash))) {
                    updater.I(Integer.valueOf(compositeKeyHash));
                    updater.z(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
                }
                rowContent.h(W0_2.a(W0_2.b(composer)), composer, 0);
                composer.e(2058660585);
                J_2 rowScope = J_2.a;
                checkButton.h(H_2.a(rowScope, modifier, 1.0f, false, 2, null), composer, 48);
                findButton.h(H_2.a(rowScope, modifier, 1.0f, false, 2, null), composer, 48);
                composer.N();
                composer.O();
                composer.N();
                composer.N();
                composer.N();
            } else {
                // The stacked branch opens a single group and closes it right after the two
                // buttons.
                composer.e(-56520543);
                checkButton.h(androidx.compose.foundation.layout.o_2.h(modifier, 0.0f, 1, null), composer, 54);
                findButton.h(androidx.compose.foundation.layout.o_2.h(modifier, 0.0f, 1, null), composer, 54);
                composer.N();
            }
            // The registration fields, status text and register button exist only while
            // sw_garroro_https is set.
            if (state.contains("sw_garroro_https")) {
                String registrationSectionTitle = v0.f_2.b(2131953221, composer, 6);
                PappScreenComponents.pappSectionHeader(registrationSectionTitle, null, composer, 0, 2);
                String cashName = state.getValue("et_terminal_cash_name");
                composer.e(413832855);
                boolean cashNameInvalid = composer.k(state);
                Object cashNameCallback = composer.f();
                if (cashNameInvalid || cashNameCallback == m_2.a.a()) {
                    cashNameCallback = new l_2() {
                        @Override
                        public final Object j(Object value) {
                            return GarroroSetupContentKt.setCashName(state, (String) value);
                        }
                    };
                    composer.I(cashNameCallback);
                }
                l_2 onCashNameChange = (l_2) cashNameCallback;
                composer.N();
                // The last two ints differ from the IP field's (3072/496 here against
                // 1575936/176), because this call leaves the field type null and the edited flag
                // false.
                PappFormComponents.PappTextField(cashName, onCashNameChange, v0.f_2.b(2131951974, composer, 6), R1_2.a(androidx.compose.foundation.layout.o_2.h(modifier, 0.0f, 1, null), "et_terminal_cash_name"), false, null, null, false, false, composer, 3072, 496);
                PappFormComponents.PappInfoText(state.getText(), R1_2.a(modifier, "tv_terminal_reg_status"), composer, 48, 0);
                j_2 rowModifier = androidx.compose.foundation.layout.o_2.h(modifier, 0.0f, 1, null);
                b_2.d_2 arrangement = b_2.a.c();
                composer.e(693286680);
                q0.G_2 rowPolicy = v.G_2.a(arrangement, X.c_2.a.j(), composer, 6);
                composer.e(-1323940314);
                int compositeKeyHash = L.j_2.a(composer, 0);
                x_2 localMap = composer.F();
                g_2.a_2 uiNode = g_2.f0;
                X6.a_2 constructor = uiNode.a();
                q_2 rowContent = q0.w_2.a(rowModifier);
                if (!(composer.w() instanceof L.f_2)) {
                    L.j_2.c();
                }
                composer.t();
                if (composer.n()) {
                    composer.l(constructor);
                } else {
                    composer.H();
                }
                m_2 updater = B1_2.a(composer);
                B1_2.b(updater, rowPolicy, uiNode.c());
                B1_2.b(updater, localMap, uiNode.e());
                X6.p_2 setCompositeKeyHash = uiNode.b();
                if (updater.n() || !Y6.s_2.a(updater.f(), Integer.valueOf(compositeKeyHash))) {
                    updater.I(Integer.valueOf(compositeKeyHash));
                    updater.z(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
                }
                rowContent.h(W0_2.a(W0_2.b(composer)), composer, 0);
                composer.e(2058660585);
                J_2 rowScope = J_2.a;
                String registerLabel = v0.f_2.b(2131951983, composer, 6);
                composer.e(1290687460);
                // Uses the dirty value captured before the buttons were built, with the same
                // 112/32/64 rule as the choose-account callback.
                boolean registerActionsInvalid = (registerDirty & 112) == 32 || ((registerDirty & 64) != 0 && composer.k(actions));
                Object registerCallback = composer.f();
                if (registerActionsInvalid || registerCallback == m_2.a.a()) {
                    registerCallback = (X6.a_2) () -> register(actions);
                    composer.I(registerCallback);
                }
                composer.N();
                PappScreenComponents.secondaryActionButton(registerLabel, (X6.a_2) registerCallback, R1_2.a(modifier, "btn_terminal_register"), false, composer, 384, 8);
                // Closes the three groups and the t call opened for this row. The order must
                // mirror the openings.
                composer.N();
                composer.O();
                composer.N();
                composer.N();
            }
            if (p_2.G()) {
                p_2.R();
            }
        }
        // When a restart scope exists, it re-enters through restartContent with the original
        // changed value.
        U0_2 scope = composer.y();
        if (scope != null) {
            scope.a((nextComposer, force) -> restartContent(state, actions, accountName, changed, (m_2) nextComposer, (Integer) force));
        }
    }

    private static final K6.F_2 setOwnCheque(TerminalState state, boolean enabled) {
        state.putFlag("sw_garroro_owncheque", enabled);
        return K6.F_2.a;
    }

    private static final K6.F_2 setCashName(TerminalState state, String it) {
        Y6.s_2.f(it, "it");
        state.putValue("et_terminal_cash_name", it);
        return K6.F_2.a;
    }

    private static final K6.F_2 register(GarroroSetupActions actions) {
        actions.onRegister();
        return K6.F_2.a;
    }

    private static final K6.F_2 restartContent(TerminalState state, GarroroSetupActions actions, l_2 accountName, int changed, m_2 composer, int force) {
        // ORing in bit 0 keeps (dirty & 147) from ever equalling 146, so a restarted pass always
        // runs the body instead of skipping. For example, changed 146 becomes 147.
        garroroSetupContent(state, actions, accountName, composer, K0_2.a(changed | 1));
        return K6.F_2.a;
    }

    private static final K6.F_2 chooseAccount(GarroroSetupActions actions) {
        actions.onChooseAccount();
        return K6.F_2.a;
    }

    private static final K6.F_2 setHttpsEnabled(TerminalState state, boolean enabled) {
        state.putFlag("sw_garroro_https", enabled);
        return K6.F_2.a;
    }

    /**
     * The text is stored as entered; the NUMBER field type is the only constraint applied here.
     */
    private static final K6.F_2 setTerminalIp(TerminalState state, String it) {
        Y6.s_2.f(it, "it");
        state.putValue("et_terminal_ip", it);
        return K6.F_2.a;
    }

    public static final List getAccountViewTags() {
        return accountViewTags;
    }

    /**
     * Wraps the setup body in TerminalSetupScreen. Title, state and actions go to both the screen
     * and the body, so the body's callbacks act on the same objects.
     */
    public static final ComposableContent garroroSetupDialog(final String title, final TerminalState state, final GarroroSetupActions actions, final AccountNameMapper accountNames) {
        Y6.s_2.f(title, "title");
        Y6.s_2.f(state, "state");
        Y6.s_2.f(actions, "actions");
        Y6.s_2.f(accountNames, "accountNames");
        return new ComposableContent() {
            @Override
            public void render(androidx.compose.runtime.Composer composerArg, int changed) {
                L.Composer composer = (L.Composer) composerArg;
                composer.e(50101419);
                if (p_2.G()) {
                    p_2.S(50101419, changed, -1, "com.mellelor.pos.dlg.dialog.terminal.garroroSetupContent.<no name provided>.render (GarroroSetupContent.kt:170)");
                }
                // 1013411565 is also the key traced in GarroroSetupBody.renderBody. The two must
                // stay equal.
                TerminalSetupScreenKt.TerminalSetupScreen(title, state, actions, null, c_2.b(composer, 1013411565, true, new GarroroSetupBody(state, actions, accountNames)), composer, 24576, 8);
                if (p_2.G()) {
                    p_2.R();
                }
                composer.N();
            }
        };
    }
}
