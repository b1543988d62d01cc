// Stand-in for the analytics SDK's consent state (HMS analytics): whether the user allows
// analytics to be collected. Allowed until set otherwise.
package consent;

public final class Consent {
    private static final Consent INSTANCE = new Consent();
    private volatile boolean allowed = true;

    public static Consent getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }
}
