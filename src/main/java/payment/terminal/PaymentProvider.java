package payment.terminal;

/**
 * A payment back end that can be switched on or off; TerminalFactory.createEnabled hides it while
 * disabled.
 */
public interface PaymentProvider {
    boolean isReady();
    String getName();

    void disconnect();

    void startTransaction(
            TerminalParams params,
            StatusListener listener
    );

    void cancelTransaction(TerminalParams params, StatusListener listener);

    void sendReceipt(TerminalParams params);

    boolean isEnabled();

    TerminalParams getParams();

    Integer getResultCode(TerminalParams params);

    void setEnabled(boolean enabled);
}
