package payment.terminal;

import kotlin.jvm.internal.Intrinsics;
import app.pos.util.Formatter;

public abstract class Commissions {
    // Terminals without a commission calculator charge the amount unchanged.
    public static final double applyCommission(Terminal terminal, double amount, double changeAmount, double change, boolean isCash) {
        CommissionCalculator calculate;
        Intrinsics.checkNotNullParameter(terminal, "terminal");
        if (terminal instanceof CommissionCalculator) {
            calculate = (CommissionCalculator) terminal;
        } else {
            calculate = null;
        }
        // Cash subtracts change from changeAmount, rounds, and never goes below zero. Example:
        // 1200 and 1000 give 200, while 1000 and 1200 give 0. Otherwise the calculator's result is
        // used.
        return calculate == null ? amount : isCash ? Math.max(0.0d, Formatter.round(changeAmount - change)) : calculate.calculateCommission(amount);
    }
}
