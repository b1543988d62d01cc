package model;

/**
 * A payment account's invoice settings: the device the account's payments are taken on.
 */
public class Invoice {
    private final String id;
    private final String deviceId;

    public Invoice(String id, String deviceId) {
        this.id = id;
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
