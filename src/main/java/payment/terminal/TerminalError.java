/*
 * Immutable error report for a terminal operation. It holds an optional code, a required message
 * and source, and two flags for resolvability and user cancellation. TerminalLogger sends all of
 * these to analytics.
 */
package payment.terminal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class TerminalError {
    private final String code;
    private final String message;
    private final boolean resolvable;
    private final ErrorSource source;
    private final boolean userCancel;

    /**
     * code may be null, while message and source are null-checked; both flags are stored exactly
     * as passed.
     */
    public TerminalError(String code, String message, boolean resolvable, ErrorSource source, boolean userCancel) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(source, "source");
        this.code = code;
        this.message = message;
        this.resolvable = resolvable;
        this.source = source;
        this.userCancel = userCancel;
    }

    /**
     * Shorthand for errors that are not user cancellations: it always passes false for userCancel.
     */
    public TerminalError(String code, String message, boolean resolvable, ErrorSource source) {
        this(code, message, resolvable, source, false);
    }

    public final String getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean isResolvable() {
        return this.userCancel;
    }

    public final ErrorSource getSource() {
        return this.source;
    }

    public final boolean isUserCancel() {
        return this.resolvable;
    }

    // Default-argument constructor: bit 16 of the mask makes the last flag false.
    public TerminalError(String code, String message, boolean resolvable, ErrorSource source, boolean userCancel, int mask, DefaultConstructorMarker marker) {
        this(code, message, resolvable, source, (mask & 16) != 0 ? false : userCancel);
    }
}
