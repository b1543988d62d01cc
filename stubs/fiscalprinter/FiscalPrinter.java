// Stand-in for the fiscal printer driver (README: stubs/fiscal): registers the document in the
// in-memory fiscal register (fiscal.FiscalRegister) and, when asked to print, keeps the printed
// receipt in `printed`; answers on the main thread. `autoPrint` is the printer's own setting to
// print every receipt by itself.
package fiscalprinter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fiscal.FiscalRegister;
import model.Order;

public final class FiscalPrinter {
    public interface Callback {
        void onSuccess();

        void onError(int code, String message);
    }

    public static volatile boolean autoPrint = false;
    /** The receipts the printer printed. */
    public static final List<String> printed = Collections.synchronizedList(new ArrayList<>());

    private FiscalPrinter() {
    }

    public static boolean isAutoPrint() {
        return autoPrint;
    }

    public static void send(Context context, Order order, List payments, boolean print, Callback callback) {
        FiscalRegister.onWorker(() -> {
            try {
                FiscalRegister.Receipt receipt = FiscalRegister.register("fiscalprinter", order, payments, null, false);
                if (print || autoPrint) {
                    printed.add(receipt.text());
                }
                FiscalRegister.onMain(callback::onSuccess);
            } catch (FiscalRegister.Refusal e) {
                FiscalRegister.onMain(() -> callback.onError(e.code, e.getMessage()));
            }
        });
    }
}
