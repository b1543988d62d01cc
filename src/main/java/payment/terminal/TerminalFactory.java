/*
 * Maps a model string to a Terminal implementation and can hide providers that are disabled. The
 * static methods forward to a single Companion instance.
 */
package payment.terminal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.garroro.GarroroPaymentMethod;

public abstract class TerminalFactory {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Only the "garroro" model is known; any other model yields null.
         */
        public final Terminal create(String model) {
            // The match is exact and case-sensitive, so "Garroro" yields null, and so does a null
            // model.
            if (Intrinsics.areEqual(model, "garroro")) {
                // Each call builds a new instance, so callers never share terminal state.
                return new GarroroPaymentMethod();
            }
            return null;
        }

        // Providers that can be switched off are only returned while enabled.
        public final Terminal createEnabled(String model) {
            Terminal terminal = create(model);
            // A terminal that is not a PaymentProvider is returned as is. A PaymentProvider whose
            // isEnabled returns false gives null.
            return (terminal == null || !(terminal instanceof PaymentProvider) || ((PaymentProvider) terminal).isEnabled()) ? terminal : null;
        }
    }

    public static final Terminal create(String model) {
        return Companion.create(model);
    }

    public static final Terminal createEnabled(String model) {
        return Companion.createEnabled(model);
    }
}
