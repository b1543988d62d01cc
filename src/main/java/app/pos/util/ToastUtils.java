package app.pos.util;

import java.util.List;

import printer.ReceiptPrinter;

/**
 * Prints on the receipt printer.
 */
public abstract class ToastUtils {

    /**
     * Prints the lines (a terminal slip): with allInRam as one job, otherwise line by line.
     */
    public static void show(List<String> lines, Boolean allInRam) {
        if (Boolean.TRUE.equals(allInRam)) {
            ReceiptPrinter.print(String.join("\n", lines));
            return;
        }
        for (String line : lines) {
            ReceiptPrinter.print(line);
        }
    }
}
