/*
 * Receives a PaymentResult through its single onPayment method.
 */
package app.flow;

import payment.terminal.PaymentResult;

public interface PaymentCallback {

    void onPayment(PaymentResult result);
}
