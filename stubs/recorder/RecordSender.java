// Stand-in for the fiscal recorder driver (README: stubs/fiscal): registers the document in the
// in-memory fiscal register (fiscal.FiscalRegister) and answers on its own worker thread, as the
// driver does; an error carries how many checks the recorder and the terminal hold.
package recorder;

import java.util.List;

import fiscal.FiscalRegister;
import model.Order;

public final class RecordSender {
    public interface Callback {
        void onError(int fiscalChecksCount, String error, int terminalChecksCount, String text);

        void onSuccess();
    }

    private static final RecordSender instance = new RecordSender();
    private int fiscalChecks;

    private RecordSender() {
    }

    public static RecordSender getInstance() {
        return instance;
    }

    public void send(Order order, List payments, Callback callback) {
        FiscalRegister.onWorker(() -> {
            try {
                FiscalRegister.register("recorder", order, payments, null, false);
                synchronized (this) {
                    fiscalChecks++;
                }
                callback.onSuccess();
            } catch (FiscalRegister.Refusal e) {
                int count;
                synchronized (this) {
                    count = fiscalChecks;
                }
                callback.onError(count, e.getMessage(), count, String.valueOf(e.code));
            }
        });
    }
}
