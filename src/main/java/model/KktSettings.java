package model;

/**
 * Stored settings of the fiscal register (MSPOS): whether it is used.
 */
public class KktSettings {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
