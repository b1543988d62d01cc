/*
 * Supplies the body of the terminal setup screen: each pass hands the shared TerminalState and
 * GarroroSetupActions to garroroSetupContent, along with a Function1 that runs each string through
 * AccountNameMapper.map. That Function1 is stored in the composer's remembered slot and reused
 * while the mapper passes changedInstance. garroroSetupDialog creates the instance and wraps it in
 * a composable lambda for TerminalSetupScreen.
 */
package dialog.terminal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Body lambda handed to TerminalSetupScreen. It adapts AccountNameMapper to the Function1 callback that
 * garroroSetupContent expects.
 */
final class GarroroSetupBody implements Function2 {
    final TerminalState state;
    final GarroroSetupActions actions;
    final AccountNameMapper accountNames;

    GarroroSetupBody(TerminalState state, GarroroSetupActions actions, AccountNameMapper accountNames) {
        this.state = state;
        this.actions = actions;
        this.accountNames = accountNames;
    }

    /**
     * Target of the remembered callback; it throws before mapping if the string is null, so the
     * mapper only ever sees non-null input.
     */
    private static final String mapAccountName(AccountNameMapper accountNames, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return accountNames.map(it);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The composer argument must be a Composer and changed must be a Number, or the casts
        // throw ClassCastException.
        renderBody((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void renderBody(Composer composer, int changed) {
        // Skips the whole body when changed & 3 equals 2 and the composer allows skipping; for
        // changed = 2 this holds, while for changed = 0 or 3 the body runs.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1013411565, changed, -1, "com.mellelor.pos.dlg.dialog.terminal.garroroSetupContent.<no name provided>.render.<anonymous> (GarroroSetupContent.kt:171)");
        }
        final TerminalState terminalState = this.state;
        final GarroroSetupActions setupActions = this.actions;
        // This group must be closed by endReplaceableGroup before garroroSetupContent is called,
        // so the remembered callback keeps its own slot ahead of the content's groups.
        composer.startReplaceableGroup(1442570036);
        final AccountNameMapper mapper = this.accountNames;
        // The wrapper is rebuilt only when the mapper fails the check, so garroroSetupContent
        // receives the same accountName object while the mapper is unchanged.
        boolean mapperInvalid = composer.changedInstance(mapper);
        Object mapperCallback = composer.rememberedValue();
        if (mapperInvalid || mapperCallback == Composer.Companion.getEmpty()) {
            mapperCallback = new Function1() {
                @Override
                public final Object invoke(Object value) {
                    return GarroroSetupBody.mapAccountName(mapper, (String) value);
                }
            };
            composer.updateRememberedValue(mapperCallback);
        }
        composer.endReplaceableGroup();
        // Passing 0 leaves every slot of changed unset, so garroroSetupContent checks all three
        // arguments itself.
        GarroroSetupContentKt.garroroSetupContent(terminalState, setupActions, (Function1) mapperCallback, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
