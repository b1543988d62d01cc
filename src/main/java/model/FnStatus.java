package model;

/**
 * State of the fiscal storage (FN) as the register reports it: the FN phase code (0, 1, 3, 7, 15,
 * 255; -1 while unknown), the FN number and the register's serial number.
 */
public class FnStatus {
    private final int code;
    private final String fnNumber;
    private final String kktSerial;

    public FnStatus() {
        this(-1, "", "");
    }

    public FnStatus(FnStatus copy) {
        this(copy.code, copy.fnNumber, copy.kktSerial);
    }

    public FnStatus(int code, String fnNumber, String kktSerial) {
        this.code = code;
        this.fnNumber = fnNumber;
        this.kktSerial = kktSerial;
    }

    public int getCode() {
        return code;
    }

    public String getFnNumber() {
        return fnNumber;
    }

    public String getKktSerial() {
        return kktSerial;
    }
}
