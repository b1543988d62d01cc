package model;

import java.io.Serializable;

/**
 * Registration data of the fiscal register: the user's name and INN and the register's
 * registration number. Passed between screens as a Serializable extra.
 */
public class KktRegData implements Serializable {
    private final String orgName;
    private final String inn;
    private final String regNumber;

    public KktRegData(String orgName, String inn, String regNumber) {
        this.orgName = orgName;
        this.inn = inn;
        this.regNumber = regNumber;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getInn() {
        return inn;
    }

    public String getRegNumber() {
        return regNumber;
    }
}
