/*
 * Receives a TerminalError through its single onError method.
 */
package app.flow;

import payment.terminal.TerminalError;

public interface ErrorCallback {
    void onError(TerminalError error);
}
