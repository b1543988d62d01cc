package payment.terminal;

import Y6.s_2;

/**
 * Immutable pair of a terminal's IP and a human-readable description.
 */
public final class TerminalAddress {
    private final String ip;
    private final String description;

    public TerminalAddress(String ip, String description) {
        s_2.f(ip, "ip");
        s_2.f(description, "description");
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
