/*
 * Lists where a terminal error came from: the POS, the network or the terminal.
 */
package payment.terminal;

public enum ErrorSource {
    POS,
    NETWORK,
    TERMINAL
}
