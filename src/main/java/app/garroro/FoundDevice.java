/*
 * Immutable value for one discovered terminal: its IP, terminal id, serial number and secured
 * flag. Equality, hash and text form all cover the same four fields, so two instances built from
 * the same values compare equal and can serve as set or map keys.
 */
package app.garroro;

import kotlin.jvm.internal.Intrinsics;

/** Найденный терминал Garroro. */
public final class FoundDevice {
    private final String ip;
    private final String terminalId;
    private final String serialNum;
    private final boolean secured;

    public FoundDevice(String ip, String terminalId,
                       String serialNum, boolean secured) {
        this.ip = ip; this.terminalId = terminalId; this.serialNum = serialNum; this.secured = secured;
    }

    public String getIp() { return ip; }
    public boolean isSecured() { return secured; }
    public String getSerialNum() { return serialNum; }
    public String getTerminalId() { return terminalId; }

    // ---- Value equality ----
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FoundDevice)) return false;
        FoundDevice other = (FoundDevice) o;
        // Strings are compared with Kotlin's null-tolerant equality, so two null ids count as
        // equal; the secured flag is compared last.
        return Intrinsics.areEqual(ip, other.ip)
            && Intrinsics.areEqual(terminalId, other.terminalId)
            && Intrinsics.areEqual(serialNum, other.serialNum)
            && secured == other.secured;
    }

    @Override public int hashCode() {
        // A 31-multiplier fold over the four fields in the same order equals uses, so equal
        // objects hash alike. Two devices differing only in secured differ in the last term, since
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        int r = ip.hashCode();
        r = 31 * r + terminalId.hashCode();
        r = 31 * r + serialNum.hashCode();
        r = 31 * r + Boolean.hashCode(secured);
        return r;
    }

    @Override public String toString() {
        return "GarroroFoundDevice(ip=" + ip + ", terminalId=" + terminalId
                + ", serialNum=" + serialNum + ", secured=" + secured + ")";
    }
}
