// Stand-in for the receipt printer behind app.pos.util.PrintUtils; README: stubs/printer. A plain
// device that keeps what it prints, one entry a print job, so a run or a test can read the paper.
package printer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReceiptPrinter {
    /** The printed jobs, in order. */
    public static final List<String> paper = new CopyOnWriteArrayList<>();

    private ReceiptPrinter() {
    }

    /** How many times the printer was reset to its initial settings (it puts nothing on paper). */
    public static volatile int resets;

    public static void reset() {
        resets++;
    }

    public static void print(String text) {
        paper.add(text);
    }
}
