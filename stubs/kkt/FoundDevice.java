// Stand-in for the fiscal register driver (see the class comment below); README: stubs/kkt.
package kkt;

/**
 * Stand-in for the fiscal register driver's device class: here only its mapping of a tax-system
 * (SNO) bit, as the register reports it, to the driver's tax-system type.
 */
public class FoundDevice {

    /** Tax systems in the order of their bits 0x01..0x20. */
    public enum SnoType { OSN, USN_INCOME, USN_INCOME_OUTCOME, ENVD, ESHN, PATENT }

    /** The type for one bit, or null for a value that is not one of the six bits. */
    public static SnoType toSnoType(int snoBit) {
        int index = Integer.numberOfTrailingZeros(snoBit);
        return Integer.bitCount(snoBit) == 1 && index < SnoType.values().length ? SnoType.values()[index] : null;
    }
}
