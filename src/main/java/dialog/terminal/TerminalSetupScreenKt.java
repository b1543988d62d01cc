/*
 * Lays out a terminal setup screen inside the app's standard screen frame, whose back action calls
 * actions.onBack. The body is a full-width padded column, with 8 dp between children, that starts
 * with an enable switch bound to TerminalState. When the terminal is enabled or not synced with
 * its provider, the caller's content follows. After it comes a disconnect button if synced, or
 * otherwise a connect button enabled only while the settings are valid. The switch writes through
 * TerminalState.setEnabled and the buttons call connect and disconnect on actions. Everything else
 * only reads state, so snapshot changes in TerminalState drive recomposition.
 */
package dialog.terminal;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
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
import compose.foundation.layout.PaddingKt;
import compose.runtime.SkippableUpdater;
import compose.runtime.Updater;
import compose.runtime.internal.ComposableLambdaKt;
import compose.ui.unit.Dp;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import ui.screen.PappScreenComponents;

public abstract class TerminalSetupScreenKt {
    /**
     * Five parameter slots occupy bits 1-3, 4-6, 7-9, 10-12 and 13-15 of changed, with one
     * defaults bit each; defaults bit 8 makes modifier fall back to Modifier.Companion below.
     */
    public static final void TerminalSetupScreen(final String title, final TerminalState state, final GarroroSetupActions actions, Modifier modifier, final Function2 content, Composer composer, final int changed, final int defaults) {
        int i;
        Object currentModifier;
        int rebuildOnBack;
        Object onBack;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(actions, "actions");
        Intrinsics.checkNotNullParameter(content, "content");
        Composer startRestartGroup = composer.startRestartGroup(742121366);
        if ((defaults & 1) != 0) {
            i = changed | 6;
        } else {
            i = changed;
            if ((changed & 6) == 0) {
                i |= startRestartGroup.changed(title) ? 4 : 2;
            }
        }
        if ((defaults & 2) != 0) {
            i |= 48;
        } else if ((changed & 48) == 0) {
            i |= startRestartGroup.changedInstance(state) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            i |= 384;
        } else if ((changed & 384) == 0) {
            // Bit 512 in changed selects identity comparison for actions; without it actions is
            // compared with equals.
            i |= ((changed & 512) == 0 ? startRestartGroup.changed(actions) : startRestartGroup.changedInstance(actions)) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            i |= 3072;
            currentModifier = modifier;
        } else {
            currentModifier = modifier;
            if ((changed & 3072) == 0) {
                i |= startRestartGroup.changed(currentModifier) ? 2048 : 1024;
            }
        }
        if ((defaults & 16) != 0) {
            i |= 24576;
        } else if ((changed & 24576) == 0) {
            i |= startRestartGroup.changedInstance(content) ? 16384 : 8192;
        }
        int i3 = i;
        // Skips only when all five slots are same or static and the force bit is clear. 9363 is
        // bit 0 plus the low bit of each slot (2, 16, 128, 1024, 8192), and 9362 drops bit 0.
        if ((i3 & 9363) != 9362 || !startRestartGroup.getSkipping()) {
            if ((defaults & 8) != 0) {
                currentModifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(742121366, i3, -1, "com.mellelor.pos.dlg.dialog.terminal.TerminalSetupScreen (TerminalSetupScreen.kt:123)");
            }
            startRestartGroup.startReplaceableGroup(1884774940);
            // The back callback captures actions, so it is rebuilt when the caller marked actions
            // different (bits 896 equal 256). It is also rebuilt when bit 512 requests identity
            // checks and a new instance arrived.
            if ((896 & i3) == 256 || ((512 & i3) != 0 && startRestartGroup.changedInstance(actions))) {
                rebuildOnBack = 1;
            } else {
                rebuildOnBack = 0;
            }
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (rebuildOnBack != 0 || rememberedValue == Composer.Companion.getEmpty()) {
                Function0 function0 = () -> {
                    actions.onBack();
                    return Unit.INSTANCE;
                };
                startRestartGroup.updateRememberedValue(function0);
                onBack = function0;
            } else {
                onBack = rememberedValue;
            }
            startRestartGroup.endReplaceableGroup();
            // In pappScreen's flags, mask 14 passes title's bits through unchanged and 3072 marks
            // the fourth argument, the content lambda, as static. Shifting right by 3 moves
            // modifier's bits 10-12 into bits 7-9, pappScreen's third slot, and onBack's slot is
            // left at 0.
            PappScreenComponents.pappScreen(title, (Function0) onBack, (Modifier) currentModifier, ComposableLambdaKt.composableLambda(startRestartGroup, 1624162793, true, new Function2() {
                public final void invoke(Composer innerComposer, int groupChanged) {
                    // When the low two bits equal 2 (same, force clear) and the composer allows
                    // it, the whole column is skipped.
                    if ((groupChanged & 3) == 2 && innerComposer.getSkipping()) {
                        innerComposer.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1624162793, groupChanged, -1, "com.mellelor.pos.dlg.dialog.terminal.TerminalSetupScreen.<anonymous> (TerminalSetupScreen.kt:128)");
                    }
                    Modifier.Companion companion = Modifier.Companion;
                    // Mask 2 leaves the second padding argument at its default, so only the first,
                    // 16 dp, is set on the full-width modifier.
                    Modifier columnModifier = PaddingKt.padding$default(SizeKt.fillMaxWidth(companion, 1.0F), Dp.constructor_impl(16), 0.0F, 2, null);
                    Arrangement arrangement = Arrangement.INSTANCE;
                    float spacing = 8;
                    // Children of the column are spaced 8 dp apart and aligned to the start.
                    Arrangement.HorizontalOrVertical verticalArrangement = arrangement.spacedBy(Dp.constructor_impl(spacing));
                    // Inlined Column layout
                    innerComposer.startReplaceableGroup(-483455358);
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, Alignment.Companion.getStart(), innerComposer, 6);
                    innerComposer.startReplaceableGroup(-1323940314);
                    int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(innerComposer, 0);
                    CompositionLocalMap localMap = innerComposer.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    Function0 nodeConstructor = nodeCompanion.getConstructor();
                    Function3 materializer = LayoutKt.modifierMaterializerOf(columnModifier);
                    if (!(innerComposer.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    innerComposer.startReusableNode();
                    // A node is created on the first composition and reused on later ones.
                    if (innerComposer.getInserting()) {
                        innerComposer.createNode(nodeConstructor);
                    } else {
                        innerComposer.useNode();
                    }
                    Composer updater = Updater.constructor_impl(innerComposer);
                    Updater.set_impl(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
                    Updater.set_impl(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
                    Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
                    // The composite key hash is pushed to the node only on insertion or when it
                    // differs from the value remembered last time.
                    if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                        updater.updateRememberedValue(compositeKeyHash);
                        updater.apply(compositeKeyHash, setCompositeKeyHash);
                    }
                    materializer.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(innerComposer)), innerComposer, 0);
                    innerComposer.startReplaceableGroup(2058660585);
                    ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                    // Reading isEnabled from snapshot state here subscribes this lambda, so
                    // toggling the switch recomposes the column.
                    boolean enabled = state.isEnabled();
                    innerComposer.startReplaceableGroup(863358785);
                    boolean stateChanged = innerComposer.changedInstance(state);
                    Object onCheckedChange = innerComposer.rememberedValue();
                    if (stateChanged || onCheckedChange == Composer.Companion.getEmpty()) {
                        // Rebuilt only for a new state instance; it calls
                        // TerminalState.setEnabled, which also updates the provider.
                        onCheckedChange = (Function1) checked -> {
                            state.setEnabled((Boolean) checked);
                            return Unit.INSTANCE;
                        };
                        innerComposer.updateRememberedValue(onCheckedChange);
                    }
                    innerComposer.endReplaceableGroup();
                    String switchLabel = StringResources_androidKt.stringResource(R.string.terminal_enabled, innerComposer, 6);
                    Modifier switchModifier = TestTagKt.testTag(companion, "sw_enable_terminal");
                    PappScreenComponents.pappSwitchRow(enabled, (Function1) onCheckedChange, switchLabel, (Modifier) switchModifier, innerComposer, 3072, 0);
                    innerComposer.startReplaceableGroup(863369603);
                    // Example: enabled false and synced true shows only the switch, while enabled
                    // false and not synced still shows content and a connect button. isSynced is
                    // false whenever the provider is not ready.
                    if (state.isEnabled() || !state.isSynced()) {
                        content.invoke(innerComposer, 0);
                        if (state.isSynced()) {
                            // Synced settings get a disconnect button, passed true for its enabled
                            // argument.
                            innerComposer.startReplaceableGroup(994736410);
                            String disconnectLabel = StringResources_androidKt.stringResource(R.string.terminal_disconnect, innerComposer, 6);
                            // Mask 13 (1 + 4 + 8) leaves the first, third and fourth padding
                            // arguments at their defaults, so only the second, 8 dp, is applied.
                            Modifier disconnectModifier = TestTagKt.testTag(PaddingKt.padding$default(SizeKt.fillMaxWidth(companion, 1.0F), 0.0F, Dp.constructor_impl(spacing), 0.0F, 0.0F, 13, null), "btn_terminal_disconnect");
                            innerComposer.startReplaceableGroup(863376480);
                            boolean actionsChanged = innerComposer.changedInstance(actions);
                            Object onDisconnect = innerComposer.rememberedValue();
                            if (actionsChanged || onDisconnect == Composer.Companion.getEmpty()) {
                                onDisconnect = (Function0) () -> {
                                    actions.disconnect();
                                    return Unit.INSTANCE;
                                };
                                innerComposer.updateRememberedValue(onDisconnect);
                            }
                            innerComposer.endReplaceableGroup();
                            // 3456 is 3072 + 384, marking the fourth argument (true) and the third
                            // (modifier) as static.
                            PappScreenComponents.secondaryActionButton(disconnectLabel, (Function0) onDisconnect, (Modifier) disconnectModifier, true, innerComposer, 3456, 0);
                            innerComposer.endReplaceableGroup();
                        } else {
                            innerComposer.startReplaceableGroup(995158134);
                            String connectLabel = StringResources_androidKt.stringResource(R.string.terminal_connect, innerComposer, 6);
                            // Connect is enabled only while the provider reports no settings error
                            // for the entered params.
                            boolean valid = state.isValid();
                            float topPadding = Dp.constructor_impl(spacing);
                            Modifier connectModifier = TestTagKt.testTag(PaddingKt.padding$default(companion, 0.0F, topPadding, 0.0F, 0.0F, 13, null), "btn_terminal_connect");
                            innerComposer.startReplaceableGroup(863392413);
                            boolean actionsChanged = innerComposer.changedInstance(actions);
                            Object onConnect = innerComposer.rememberedValue();
                            if (actionsChanged || onConnect == Composer.Companion.getEmpty()) {
                                onConnect = (Function0) () -> {
                                    actions.connect();
                                    return Unit.INSTANCE;
                                };
                                innerComposer.updateRememberedValue(onConnect);
                            }
                            innerComposer.endReplaceableGroup();
                            // Only the modifier slot is marked static (384); the enabled flag
                            // varies with state.
                            PappScreenComponents.mainActionButton(connectLabel, (Function0) onConnect, (Modifier) connectModifier, valid, innerComposer, 384, 0);
                            innerComposer.endReplaceableGroup();
                        }
                    }
                    // These five ends close, innermost first, the groups and node opened above;
                    // changing their order or count would unbalance the composer's groups.
                    innerComposer.endReplaceableGroup();
                    innerComposer.endReplaceableGroup();
                    innerComposer.endNode();
                    innerComposer.endReplaceableGroup();
                    innerComposer.endReplaceableGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                @Override
                public Object invoke(Object innerComposer, Object groupChanged) {
                    invoke((Composer) innerComposer, ((Number) groupChanged).intValue());
                    return Unit.INSTANCE;
                }
            }), startRestartGroup, (i3 & 14) | 3072 | ((i3 >> 3) & 896), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        final Object finalModifier = currentModifier;
        // Re-runs the screen with the same arguments and the resolved modifier, adding the force
        // bit to changed.
        endRestartGroup.updateScope((composer2, ignored) -> {
            TerminalSetupScreen(title, state, actions, (Modifier) finalModifier, content, (Composer) composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
            return Unit.INSTANCE;
        });
    }
}
