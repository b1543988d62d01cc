/*
 * Records terminal events to analytics: the start, success and failure of an operation, and setup
 * actions. Each method sends one event name followed by alternating key and value strings. Numbers
 * and flags become text through String.valueOf, and nullable fields become empty strings.
 */
package payment.terminal;

import kotlin.jvm.internal.Intrinsics;
import analytics.Analytics;

public abstract class TerminalLogger {
    /**
     * amount goes through String.valueOf, so 12.5 is sent as "12.5" and 100 as "100.0".
     */
    public static final void logStart(Terminal terminal, String operation, double amount) {
        Intrinsics.checkNotNullParameter(terminal, "terminal");
        Intrinsics.checkNotNullParameter(operation, "kind");

        Analytics.logEvent(
                "papp_terminal_op_start",
                "terminal",
                terminal.getId(),
                "kind",
                operation,
                "amount",
                String.valueOf(amount)
        );
    }

    /**
     * Takes the payment method and transaction id from the result's reference, and logs the
     * charged amount rather than the requested one.
     */
    public static final void logSuccess(Terminal terminal, String operation, PaymentResult result) {
        Intrinsics.checkNotNullParameter(terminal, "terminal");
        Intrinsics.checkNotNullParameter(operation, "kind");
        Intrinsics.checkNotNullParameter(result, "result");

        Analytics.logEvent(
                "papp_terminal_op_success",
                "terminal",
                terminal.getId(),
                "kind",
                operation,
                "method",
                result.getReference().getMethod() != null ? result.getReference().getMethod() : "",
                "rrn",
                result.getReference().getTransactionId(),
                "charged",
                String.valueOf(result.getCharged())
        );
    }

    /**
     * A null error code is sent as an empty string, and source is sent as its enum constant name,
     * for example NETWORK.
     */
    public static final void logFailure(Terminal terminal, String operation, TerminalError error) {
        Intrinsics.checkNotNullParameter(terminal, "terminal");
        Intrinsics.checkNotNullParameter(operation, "kind");
        Intrinsics.checkNotNullParameter(error, "error");

        Analytics.logEvent(
                "papp_terminal_op_fail",
                "terminal",
                terminal.getId(),
                "kind",
                operation,
                "code",
                error.getCode() != null ? error.getCode() : "",
                "source",
                error.getSource().name(),
                "resolvable",
                String.valueOf(error.isResolvable()),
                "user_cancel",
                String.valueOf(error.isUserCancel()),
                "message",
                error.getMessage()
        );
    }

    // Default-argument overload: bit 8 of the mask replaces the details with "".
    public static void logSetup(String terminalId, String action, boolean success, String message, int mask, Object marker) {
        if ((mask & 8) != 0) {
            message = "";
        }
        // Forwards once the default is applied, so with bit 8 set the main overload gets "" even
        // when the caller passed null.
        logSetup(terminalId, action, success, message);
    }

    /**
     * details is null-checked, so a caller with no details must pass an empty string or use the
     * mask overload.
     */
    public static final void logSetup(String terminalId, String action, boolean success, String message) {
        Intrinsics.checkNotNullParameter(terminalId, "terminalId");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(message, "details");

        Analytics.logEvent(
                "papp_terminal_setup",
                "terminal",
                terminalId,
                "action",
                action,
                "ok",
                String.valueOf(success),
                "details",
                message
        );
    }
}
