package dialog.terminal;

import L.m_2;

import X6.l_2;
import X6.p_2;

/**
 * Body lambda handed to TerminalSetupScreen. It adapts AccountNameMapper to the l_2 callback that
 * garroroSetupContent expects.
 */
final class GarroroSetupBody implements p_2 {
    final TerminalState state;
    final GarroroSetupActions actions;
    final AccountNameMapper accountNames;

    GarroroSetupBody(TerminalState state, GarroroSetupActions actions, AccountNameMapper accountNames) {
        this.state = state;
        this.actions = actions;
        this.accountNames = accountNames;
    }

    private static final String mapAccountName(AccountNameMapper accountNames, String it) {
        Y6.s_2.f(it, "it");
        return accountNames.map(it);
    }

    @Override
    public Object p(Object composer, Object changed) {
        renderBody((m_2) composer, ((Number) changed).intValue());
        return K6.F_2.a;
    }

    public final void renderBody(m_2 composer, int changed) {
        // Skips only when the lower two bits of changed equal 2 and the composer agrees.
        if ((changed & 3) == 2 && composer.u()) {
            composer.B();
            return;
        }
        if (L.p_2.G()) {
            L.p_2.S(1013411565, changed, -1, "com.mellelor.pos.dlg.dialog.terminal.garroroSetupContent.<no name provided>.render.<anonymous> (GarroroSetupContent.kt:171)");
        }
        final TerminalState terminalState = this.state;
        final GarroroSetupActions setupActions = this.actions;
        composer.e(1442570036);
        final AccountNameMapper mapper = this.accountNames;
        // The wrapper is rebuilt only when the mapper fails the check, so garroroSetupContent
        // receives the same accountName object while the mapper is unchanged.
        boolean mapperInvalid = composer.k(mapper);
        Object mapperCallback = composer.f();
        if (mapperInvalid || mapperCallback == m_2.a.a()) {
            mapperCallback = new l_2() {
                @Override
                public final Object j(Object value) {
                    return GarroroSetupBody.mapAccountName(mapper, (String) value);
                }
            };
            composer.I(mapperCallback);
        }
        composer.N();
        // Passing 0 leaves every slot of changed unset, so garroroSetupContent checks all three
        // arguments itself.
        GarroroSetupContentKt.garroroSetupContent(terminalState, setupActions, (l_2) mapperCallback, composer, 0);
        if (L.p_2.G()) {
            L.p_2.R();
        }
    }
}
