/*
 * Contract for turning a payment amount into its commission-adjusted amount.
 */
package payment.terminal;

public interface CommissionCalculator {
    double calculateCommission(double amount);
}
