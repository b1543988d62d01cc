/*
 * Immutable pair of a terminal's IP string and a readable description, both required to be
 * non-null.
 */
package payment.terminal;

import kotlin.jvm.internal.Intrinsics;
public final class TerminalAddress {
    private final String ip;
    private final String description;

    /**
     * Beyond the null checks nothing is validated, so any string, including an empty one, is
     * accepted as ip.
     */
    public TerminalAddress(String ip, String description) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        Intrinsics.checkNotNullParameter(description, "description");
        this.ip = ip;
        this.description = description;
    }

    public final String getIp() {
        return this.ip;
    }

    public final String getDescription() {
        return this.description;
    }
}
