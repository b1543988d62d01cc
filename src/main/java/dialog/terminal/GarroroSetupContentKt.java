/*
 * Builds the terminal setup form in three sections: account (own-cheque switch and account picker
 * field), connection (HTTPS switch, terminal IP field, status-check and find-terminal buttons) and
 * registration (cash name field, status text and register button), the last drawn only while the
 * HTTPS flag is set. Fields read TerminalState under string keys that also serve as their test
 * tags. Switch and text-field callbacks write back under the same key through putFlag or putValue,
 * while the account field and the buttons forward to GarroroSetupActions. Each callback is kept in
 * a remembered slot and rebuilt only when its captured state or actions fails a change check.
 * garroroSetupDialog connects this form to TerminalSetupScreen through GarroroSetupBody.
 */
package dialog.terminal;

import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.res.StringResources_androidKt;
import com.mellelor.pos.R;
import compose.foundation.layout.Arrangement;
import compose.runtime.SkippableUpdater;
import compose.runtime.Updater;
import compose.runtime.internal.ComposableLambdaKt;
import compose.ui.unit.Dp;
import dialog.harness.ComposableContent;
import form.FieldType;
import form.PappFormComponents;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import theme.ScreenTheme;
import ui.screen.PappScreenComponents;

public abstract class GarroroSetupContentKt {
    /**
     * Keys of the five state entries the form reads, in the order their fields appear on screen;
     * the same strings are the fields' test tags. The status text and the two connection buttons
     * use tags that are not in this list.
     */
    private static final List setupFieldTags = CollectionsKt.listOf(new String[]{"sw_garroro_owncheque", "tv_account_choose", "sw_garroro_https", "et_terminal_ip", "et_terminal_cash_name"});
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
     * Renders the form inside a restart group. It folds the caller's changed flags together with
     * its own change checks on state, actions and accountName, and skips the whole body when none
     * of the three changed and the composer allows it; otherwise it lays out the sections top to
     * bottom. The scope registered at the end lets the function be rerun alone with the same
     * arguments.
     */
    public static final void garroroSetupContent(final TerminalState state, final GarroroSetupActions actions, final Function1 accountName, Composer parentComposer, final int changed) {
        int flags;
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(actions, "actions");
        Intrinsics.checkNotNullParameter(accountName, "accountName");
        // Opened here and closed by endRestartGroup after either the body or the skip, so both
        // paths stay balanced.
        Composer composer = parentComposer.startRestartGroup(-893820276);
        // A zero in the state slot (changed & 6) means the caller did not decide, so the instance
        // is checked here and 4 is recorded for changed or 2 for unchanged.
        if ((changed & 6) == 0) {
            flags = (composer.changedInstance(state) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        // Same idea for actions in the 48 slot: with bit 64 clear it is compared with changed,
        // otherwise by instance; the result is 32 for changed and 16 for unchanged.
        if ((changed & 48) == 0) {
            flags |= ((changed & 64) == 0 ? composer.changed(actions) : composer.changedInstance(actions)) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            flags |= composer.changedInstance(accountName) ? 256 : 128;
        }
        int dirty = flags;
        // Worked case: changed = 0 with all three arguments unchanged gives 2 | 16 | 128 = 146,
        // and 146 & 147 = 146, so the body is skipped if the composer allows it. A changed
        // argument adds 4, 32 or 256 and breaks the match (for example 148 & 147 = 144). Bit 1 of
        // changed is also in the mask, so setting it forces the body to run.
        if ((dirty & 147) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-893820276, dirty, -1, "com.mellelor.pos.dlg.dialog.terminal.GarroroSetupContent (GarroroSetupContent.kt:41)");
            }
            String accountSectionTitle = StringResources_androidKt.stringResource(R.string.terminal_setup_account, composer, 6);
            PappScreenComponents.pappSectionHeader(accountSectionTitle, null, composer, 0, 2);
            boolean ownChequeEnabled = state.getFlag("sw_garroro_owncheque");
            composer.startReplaceableGroup(413742711);
            // A new callback is built and stored only when state fails the check or the slot holds
            // the Composer.Companion.getEmpty() marker. Otherwise the stored one is reused, so the switch gets the
            // same callback from pass to pass.
            boolean ownChequeInvalid = composer.changedInstance(state);
            Object ownChequeCallback = composer.rememberedValue();
            if (ownChequeInvalid || ownChequeCallback == Composer.Companion.getEmpty()) {
                ownChequeCallback = new Function1() {
                    @Override
                    public final Object invoke(Object value) {
                        return GarroroSetupContentKt.setOwnCheque(state, ((Boolean) value).booleanValue());
                    }
                };
                composer.updateRememberedValue(ownChequeCallback);
            }
            Function1 onOwnChequeChange = (Function1) ownChequeCallback;
            composer.endReplaceableGroup();
            String ownChequeLabel = StringResources_androidKt.stringResource(R.string.garroro_use_own_cheque, composer, 6);
            Modifier.Companion modifier = Modifier.Companion;
            // The switch gets the remembered callback, which writes the new value back under the
            // same key it was read from.
            PappScreenComponents.pappSwitchRow(ownChequeEnabled, onOwnChequeChange, ownChequeLabel, TestTagKt.testTag(modifier, "sw_garroro_owncheque"), composer, 3072, 0);
            composer.startReplaceableGroup(413751625);
            // The account field shows the mapped value of the stored entry. When the mapper
            // returns an empty string, the choose-account placeholder is shown instead. The
            // surrounding group keeps that conditional stringResource call in its own slot range.
            Object accountText = accountName.invoke(state.getValue("tv_account_choose"));
            if (((CharSequence) accountText).length() == 0) {
                String placeholder = StringResources_androidKt.stringResource(R.string.terminal_account_choose, composer, 6);
                accountText = placeholder;
            }
            composer.endReplaceableGroup();
            String accountLabel = StringResources_androidKt.stringResource(R.string.terminal_account, composer, 6);
            composer.startReplaceableGroup(413756168);
            // The rebuild test for the choose-account callback reuses the flags computed above. A
            // 32 in the actions slot means actions changed, and with bit 64 set it also falls back
            // to changedInstance. For dirty = 146, 146 & 112 = 16 and bit 64 is clear, so the
            // stored callback is kept.
            boolean actionsInvalid = (dirty & 112) == 32 || ((dirty & 64) != 0 && composer.changedInstance(actions));
            Object chooseAccountCallback = composer.rememberedValue();
            if (actionsInvalid || chooseAccountCallback == Composer.Companion.getEmpty()) {
                chooseAccountCallback = (Function0) () -> chooseAccount(actions);
                composer.updateRememberedValue(chooseAccountCallback);
            }
            composer.endReplaceableGroup();
            // Copy of dirty kept for the register callback further down, which repeats the same
            // actions test.
            int registerDirty = dirty;
            // The field is read-only; the callback passed here calls actions.onChooseAccount()
            // instead of editing state.
            PappFormComponents.PappReadOnlyField((String) accountText, accountLabel, (Function0) chooseAccountCallback, TestTagKt.testTag(SizeKt.fillMaxWidth(modifier, 1.0F), "tv_account_choose"), composer, 3072, 0);
            String connectionSectionTitle = StringResources_androidKt.stringResource(R.string.terminal_section_connection, composer, 6);
            PappScreenComponents.pappSectionHeader(connectionSectionTitle, null, composer, 0, 2);
            boolean httpsEnabled = state.getFlag("sw_garroro_https");
            composer.startReplaceableGroup(413766099);
            boolean httpsInvalid = composer.changedInstance(state);
            Object httpsCallback = composer.rememberedValue();
            if (httpsInvalid || httpsCallback == Composer.Companion.getEmpty()) {
                httpsCallback = new Function1() {
                    @Override
                    public final Object invoke(Object value) {
                        return GarroroSetupContentKt.setHttpsEnabled(state, ((Boolean) value).booleanValue());
                    }
                };
                composer.updateRememberedValue(httpsCallback);
            }
            Function1 onHttpsChange = (Function1) httpsCallback;
            composer.endReplaceableGroup();
            PappScreenComponents.pappSwitchRow(httpsEnabled, onHttpsChange, StringResources_androidKt.stringResource(R.string.garroro_https, composer, 6), TestTagKt.testTag(modifier, "sw_garroro_https"), composer, 3072, 0);
            // The IP field gets FieldType.NUMBER and state.isEdited() along with its value; its
            // callback writes the edited text under et_terminal_ip.
            String terminalIp = state.getValue("et_terminal_ip");
            String ipLabel = StringResources_androidKt.stringResource(R.string.garroro_terminal_ip, composer, 6);
            FieldType fieldType = FieldType.NUMBER;
            boolean edited = state.isEdited();
            Modifier ipModifier = TestTagKt.testTag(SizeKt.fillMaxWidth(modifier, 1.0F), "et_terminal_ip");
            composer.startReplaceableGroup(413774256);
            boolean ipInvalid = composer.changedInstance(state);
            Object ipCallback = composer.rememberedValue();
            if (ipInvalid || ipCallback == Composer.Companion.getEmpty()) {
                ipCallback = new Function1() {
                    @Override
                    public final Object invoke(Object value) {
                        return GarroroSetupContentKt.setTerminalIp(state, (String) value);
                    }
                };
                composer.updateRememberedValue(ipCallback);
            }
            composer.endReplaceableGroup();
            PappFormComponents.PappTextField(terminalIp, (Function1) ipCallback, ipLabel, ipModifier, false, null, fieldType, false, edited, composer, 1575936, 176);
            // Both buttons are built once as composable lambdas that take a Modifier, so the wide
            // and narrow layouts below can place the same buttons with different modifiers.
            Function3 checkButton = ComposableLambdaKt.composableLambda(composer, 160805747, true, new Function3() {
                private static final Unit requestStatusCheck(GarroroSetupActions target) {
                    target.onCheckStatus();
                    return Unit.INSTANCE;
                }

                public final void invoke(Modifier mod, Composer buttonComposer, int buttonChanged) {
                    Intrinsics.checkNotNullParameter(mod, "mod");
                    // If the caller left the modifier slot unset, the modifier is compared here: 4
                    // when it changed, 2 when it did not.
                    if ((buttonChanged & 6) == 0) {
                        buttonChanged |= buttonComposer.changed(mod) ? 4 : 2;
                    }
                    // Worked case: the wide row passes 48, so an unchanged modifier gives 48 | 2 =
                    // 50, and 50 & 19 = 18 allows a skip. A changed modifier gives 52, and 52 & 19
                    // = 16, so the button is redrawn. The narrow layout passes 54, which already
                    // has the slot set, and 54 & 19 = 18.
                    if ((buttonChanged & 19) == 18 && buttonComposer.getSkipping()) {
                        buttonComposer.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(160805747, buttonChanged, -1, "com.mellelor.pos.dlg.dialog.terminal.GarroroSetupContent.<anonymous> (GarroroSetupContent.kt:86)");
                    }
                    String label = StringResources_androidKt.stringResource(R.string.garroro_status_check, buttonComposer, 6);
                    buttonComposer.startReplaceableGroup(1290630667);
                    // The lambda captures actions, so the click callback is rebuilt only when that
                    // captured instance fails the check.
                    boolean buttonActionsInvalid = buttonComposer.changedInstance(actions);
                    Object callback = buttonComposer.rememberedValue();
                    if (buttonActionsInvalid || callback == Composer.Companion.getEmpty()) {
                        callback = (Function0) () -> requestStatusCheck(actions);
                        buttonComposer.updateRememberedValue(callback);
                    }
                    buttonComposer.endReplaceableGroup();
                    // The mod received from the layout is tagged btn_terminal_check, so the tag
                    // and the row weight or full width end up on the same button.
                    PappScreenComponents.secondaryActionButton(label, (Function0) callback, TestTagKt.testTag(mod, "btn_terminal_check"), false, buttonComposer, 0, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                @Override
                public Object invoke(Object mod, Object buttonComposer, Object buttonChanged) {
                    invoke((Modifier) mod, (Composer) buttonComposer, ((Number) buttonChanged).intValue());
                    return Unit.INSTANCE;
                }
            });
            Function3 findButton = ComposableLambdaKt.composableLambda(composer, 1500073314, true, new Function3() {
                private static final Unit requestTerminalSearch(GarroroSetupActions target) {
                    target.onFindTerminal();
                    return Unit.INSTANCE;
                }

                public final void invoke(Modifier mod, Composer buttonComposer, int buttonChanged) {
                    Intrinsics.checkNotNullParameter(mod, "mod");
                    if ((buttonChanged & 6) == 0) {
                        buttonChanged |= buttonComposer.changed(mod) ? 4 : 2;
                    }
                    // Same slot check and skip rule as the status button: 48 from the wide row
                    // with an unchanged modifier gives 50, and 50 & 19 = 18.
                    if ((buttonChanged & 19) == 18 && buttonComposer.getSkipping()) {
                        buttonComposer.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1500073314, buttonChanged, -1, "com.mellelor.pos.dlg.dialog.terminal.GarroroSetupContent.<anonymous> (GarroroSetupContent.kt:93)");
                    }
                    String label = StringResources_androidKt.stringResource(R.string.garroro_find_terminal, buttonComposer, 6);
                    buttonComposer.startReplaceableGroup(1290639496);
                    boolean buttonActionsInvalid = buttonComposer.changedInstance(actions);
                    Object callback = buttonComposer.rememberedValue();
                    if (buttonActionsInvalid || callback == Composer.Companion.getEmpty()) {
                        callback = (Function0) () -> requestTerminalSearch(actions);
                        buttonComposer.updateRememberedValue(callback);
                    }
                    buttonComposer.endReplaceableGroup();
                    // Tagged btn_terminal_find on top of the modifier passed in by the layout.
                    PappScreenComponents.secondaryActionButton(label, (Function0) callback, TestTagKt.testTag(mod, "btn_terminal_find"), false, buttonComposer, 0, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                @Override
                public Object invoke(Object mod, Object buttonComposer, Object buttonChanged) {
                    invoke((Modifier) mod, (Composer) buttonComposer, ((Number) buttonChanged).intValue());
                    return Unit.INSTANCE;
                }
            });
            // On wide layouts both buttons share one row, otherwise they are stacked
            if (ScreenTheme.INSTANCE.isWide(composer, ScreenTheme.STABLE)) {
                // Each startReplaceableGroup(...) opened in this branch must be closed before the branch ends. Here
                // four startReplaceableGroup calls and one startReusableNode call are balanced by the four endReplaceableGroup calls and one endNode call
                // after the buttons. Adding or removing a call on one side without the other
                // unbalances everything after it.
                composer.startReplaceableGroup(-56751090);
                Modifier rowModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                Arrangement.HorizontalOrVertical arrangement = Arrangement.INSTANCE.spacedBy(Dp.constructor_impl(8));
                composer.startReplaceableGroup(693286680);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement, Alignment.Companion.getTop(), composer, 6);
                composer.startReplaceableGroup(-1323940314);
                // The composite key hash and composition locals are read before the node is
                // opened, then applied to it by the updater below.
                int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
                Function0 constructor = uiNode.getConstructor();
                Function3 rowContent = LayoutKt.modifierMaterializerOf(rowModifier);
                // Calls invalidApplier when the composer's applier is not an Applier, before any
                // node is opened.
                if (!(composer.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }
                composer.startReusableNode();
                // On the first pass the row node is created from the constructor; on later passes
                // the existing node is reused.
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Composer updater = Updater.constructor_impl(composer);
                Updater.set_impl(updater, rowPolicy, uiNode.getSetMeasurePolicy());
                Updater.set_impl(updater, localMap, uiNode.getSetResolvedCompositionLocals());
                Function2 setCompositeKeyHash = uiNode.getSetCompositeKeyHash();
                // The key hash is stored and applied only when the node is new or the stored hash
                // differs, so an unchanged hash costs no update on later passes.
                if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                    updater.updateRememberedValue(Integer.valueOf(compositeKeyHash));
                    updater.apply(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
                }
                // Applies rowModifier to the node before the children are emitted into it.
                rowContent.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0);
                composer.startReplaceableGroup(2058660585);
                RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                // Both buttons get weight 1.0 with fill set, so they split the row width evenly
                // after the 8 dp gap; on a 328 dp row each button gets 160 dp.
                checkButton.invoke(rowScope.weight(modifier, 1.0f, true), composer, 48);
                findButton.invoke(rowScope.weight(modifier, 1.0f, true), composer, 48);
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(-56520543);
                // Stacked buttons each take the full width. The value 54 has bits set in the
                // modifier slot, so the button lambda does not recheck the modifier.
                checkButton.invoke(SizeKt.fillMaxWidth(modifier, 1.0F), composer, 54);
                findButton.invoke(SizeKt.fillMaxWidth(modifier, 1.0F), composer, 54);
                composer.endReplaceableGroup();
            }
            // The registration fields, status text and register button exist only while
            // sw_garroro_https is set.
            if (state.getFlag("sw_garroro_https")) {
                String registrationSectionTitle = StringResources_androidKt.stringResource(R.string.terminal_section_registration, composer, 6);
                PappScreenComponents.pappSectionHeader(registrationSectionTitle, null, composer, 0, 2);
                // The cash name field reads and writes et_terminal_cash_name through the
                // remembered callback, which is rebuilt only when state fails changedInstance.
                String cashName = state.getValue("et_terminal_cash_name");
                composer.startReplaceableGroup(413832855);
                boolean cashNameInvalid = composer.changedInstance(state);
                Object cashNameCallback = composer.rememberedValue();
                if (cashNameInvalid || cashNameCallback == Composer.Companion.getEmpty()) {
                    cashNameCallback = new Function1() {
                        @Override
                        public final Object invoke(Object value) {
                            return GarroroSetupContentKt.setCashName(state, (String) value);
                        }
                    };
                    composer.updateRememberedValue(cashNameCallback);
                }
                Function1 onCashNameChange = (Function1) cashNameCallback;
                composer.endReplaceableGroup();
                PappFormComponents.PappTextField(cashName, onCashNameChange, StringResources_androidKt.stringResource(R.string.garroro_cash_name, composer, 6), TestTagKt.testTag(SizeKt.fillMaxWidth(modifier, 1.0F), "et_terminal_cash_name"), false, null, null, false, false, composer, 3072, 496);
                // The status text comes from state.getText(), not from a keyed entry.
                PappFormComponents.PappInfoText(state.getText(), TestTagKt.testTag(modifier, "tv_terminal_reg_status"), composer, 48, 0);
                Modifier rowModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                // End arrangement places the single register button at the end of a full-width
                // row.
                Arrangement.Horizontal arrangement = Arrangement.INSTANCE.getEnd();
                composer.startReplaceableGroup(693286680);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement, Alignment.Companion.getTop(), composer, 6);
                composer.startReplaceableGroup(-1323940314);
                int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
                Function0 constructor = uiNode.getConstructor();
                Function3 rowContent = LayoutKt.modifierMaterializerOf(rowModifier);
                if (!(composer.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Composer updater = Updater.constructor_impl(composer);
                Updater.set_impl(updater, rowPolicy, uiNode.getSetMeasurePolicy());
                Updater.set_impl(updater, localMap, uiNode.getSetResolvedCompositionLocals());
                Function2 setCompositeKeyHash = uiNode.getSetCompositeKeyHash();
                if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                    updater.updateRememberedValue(Integer.valueOf(compositeKeyHash));
                    updater.apply(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
                }
                rowContent.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0);
                composer.startReplaceableGroup(2058660585);
                RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                String registerLabel = StringResources_androidKt.stringResource(R.string.garroro_register_cash, composer, 6);
                composer.startReplaceableGroup(1290687460);
                // Same test as the choose-account callback, applied to the copy of dirty taken
                // earlier.
                boolean registerActionsInvalid = (registerDirty & 112) == 32 || ((registerDirty & 64) != 0 && composer.changedInstance(actions));
                Object registerCallback = composer.rememberedValue();
                if (registerActionsInvalid || registerCallback == Composer.Companion.getEmpty()) {
                    registerCallback = (Function0) () -> register(actions);
                    composer.updateRememberedValue(registerCallback);
                }
                composer.endReplaceableGroup();
                // The register button calls actions.onRegister() through register.
                PappScreenComponents.secondaryActionButton(registerLabel, (Function0) registerCallback, TestTagKt.testTag(modifier, "btn_terminal_register"), false, composer, 384, 8);
                // Closes the three groups and the startReusableNode call opened for this row. The order must
                // mirror the openings.
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // When endRestartGroup returns a scope, it is given a lambda that reruns
        // garroroSetupContent with the captured arguments and changed flags.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((nextComposer, force) -> restartContent(state, actions, accountName, changed, (Composer) nextComposer, (Integer) force));
        }
    }

    /**
     * The switch and text callbacks write under the key their field reads, so the next pass shows
     * the stored value.
     */
    private static final Unit setOwnCheque(TerminalState state, boolean enabled) {
        state.putFlag("sw_garroro_owncheque", enabled);
        return Unit.INSTANCE;
    }

    /**
     * Throws on null text before anything is stored, so et_terminal_cash_name never receives null
     * from this path.
     */
    private static final Unit setCashName(TerminalState state, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        state.putValue("et_terminal_cash_name", it);
        return Unit.INSTANCE;
    }

    private static final Unit register(GarroroSetupActions actions) {
        actions.onRegister();
        return Unit.INSTANCE;
    }

    /**
     * Reruns garroroSetupContent with the arguments captured on the first pass; changed gets bit 1
     * set before updateChangedFlags adjusts it.
     */
    private static final Unit restartContent(TerminalState state, GarroroSetupActions actions, Function1 accountName, int changed, Composer composer, int force) {
        garroroSetupContent(state, actions, accountName, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    private static final Unit chooseAccount(GarroroSetupActions actions) {
        actions.onChooseAccount();
        return Unit.INSTANCE;
    }

    private static final Unit setHttpsEnabled(TerminalState state, boolean enabled) {
        state.putFlag("sw_garroro_https", enabled);
        return Unit.INSTANCE;
    }

    private static final Unit setTerminalIp(TerminalState state, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        state.putValue("et_terminal_ip", it);
        return Unit.INSTANCE;
    }

    /**
     * Returns the same list object on every call.
     */
    public static final List getSetupFieldTags() {
        return setupFieldTags;
    }

    /**
     * Builds dialog content in which each render opens a group and draws TerminalSetupScreen with
     * the title, state and actions. The body passed in is a composable lambda around a
     * GarroroSetupBody holding state, actions and accountNames. All four arguments are checked for
     * null up front, so a null fails here rather than during composition.
     */
    public static final ComposableContent garroroSetupDialog(final String title, final TerminalState state, final GarroroSetupActions actions, final AccountNameMapper accountNames) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(actions, "actions");
        Intrinsics.checkNotNullParameter(accountNames, "accountNames");
        return new ComposableContent() {
            @Override
            public void render(androidx.compose.runtime.Composer composerArg, int changed) {
                Composer composer = (Composer) composerArg;
                // This group is closed at the end of render, after the trace end.
                composer.startReplaceableGroup(50101419);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(50101419, changed, -1, "com.mellelor.pos.dlg.dialog.terminal.garroroSetupContent.<no name provided>.render (GarroroSetupContent.kt:170)");
                }
                // 1013411565 is also the key traced in GarroroSetupBody.renderBody. The two must
                // stay equal.
                TerminalSetupScreenKt.TerminalSetupScreen(title, state, actions, null, ComposableLambdaKt.composableLambda(composer, 1013411565, true, new GarroroSetupBody(state, actions, accountNames)), composer, 24576, 8);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                composer.endReplaceableGroup();
            }
        };
    }
}
