package payment.terminal;

import kotlin.jvm.internal.Intrinsics;
import app.pos.util.Formatter;

public abstract class Commissions {
    // Terminals without a commission calculator charge the amount unchanged.
    public static final double applyCommission(Terminal terminal, double amount, double terminalRefunded, double cardReturned, boolean allReturned) {
        CommissionCalculator calculator;
        Intrinsics.checkNotNullParameter(terminal, "terminal");
        if (terminal instanceof CommissionCalculator) {
            calculator = (CommissionCalculator) terminal;
        } else {
            calculator = null;
        }
        // A full return takes cardReturned from terminalRefunded, rounds, and never goes below zero. Example:
        // 1200 and 1000 give 200, while 1000 and 1200 give 0. Otherwise the calculator's result is
        // used.
        return calculator == null ? amount : allReturned ? Math.max(0.0d, Formatter.round(terminalRefunded - cardReturned)) : calculator.calculateCommission(amount);
    }
}
