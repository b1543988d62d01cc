package payment.terminal;

import Y6.s_2;

import analytics.Analytics;

/**
 * Sends terminal events to Analytics as alternating key and value strings. Each key must be
 * followed directly by its value.
 */
public abstract class TerminalLogger {
    public static final void logStart(Terminal terminal, String operation, double amount) {
        s_2.f(terminal, "terminal");
        s_2.f(operation, "kind");

        // The amount is sent via String.valueOf, so 1500 is logged as "1500.0".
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

    public static final void logSuccess(Terminal terminal, String operation, PaymentResult result) {
        s_2.f(terminal, "terminal");
        s_2.f(operation, "kind");
        s_2.f(result, "result");

        // A null receipt number is sent as an empty string.
        Analytics.logEvent(
                "papp_terminal_op_success",
                "terminal",
                terminal.getId(),
                "kind",
                operation,
                "method",
                result.getReference().getReceiptNumber() != null ? result.getReference().getReceiptNumber() : "",
                "rrn",
                result.getReference().getTransactionId(),
                "charged",
                String.valueOf(result.getCharged())
        );
    }

    public static final void logFailure(Terminal terminal, String operation, TerminalError error) {
        s_2.f(terminal, "terminal");
        s_2.f(operation, "kind");
        s_2.f(error, "error");

        // A null error code is sent as an empty string.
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
        // Only bit 8 matters. The marker is ignored, and the call always goes on to the
        // four-argument overload.
        if ((mask & 8) != 0) {
            message = "";
        }
        logSetup(terminalId, action, success, message);
    }

    /**
     * Every value is sent as a string; success becomes "true" or "false".
     */
    public static final void logSetup(String terminalId, String action, boolean success, String message) {
        s_2.f(terminalId, "terminalId");
        s_2.f(action, "action");
        s_2.f(message, "details");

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
