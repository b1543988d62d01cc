/*
 * Contract for a configurable payment provider. It covers readiness and an enabled flag, settings
 * kept as TerminalParams and checked for errors, and device checks and registration that report
 * back through a StatusListener.
 */
package payment.terminal;

public interface PaymentProvider {
    boolean isReady();
    String getName();

    void disconnect();

    void checkDevice(
            TerminalParams params,
            StatusListener listener
    );

    void register(TerminalParams params, StatusListener listener);

    void saveSettings(TerminalParams params);

    boolean isEnabled();

    TerminalParams getParams();

    Integer getSettingsError(TerminalParams params);

    void setEnabled(boolean enabled);
}
