// Stand-in for the fiscal module driver (README: stubs/fiscal): registers the document in the
// in-memory fiscal register (fiscal.FiscalRegister) and answers on the main thread.
package fiscalmodule;

import java.util.List;

import fiscal.FiscalRegister;
import model.Order;

public final class FiscalModuleSender {
    public interface Callback {
        void onSuccess();

        void onError(int code, String message);
    }

    private FiscalModuleSender() {
    }

    public static void send(Order order, List payments, Callback callback) {
        FiscalRegister.onWorker(() -> {
            try {
                FiscalRegister.register("fiscalmodule", order, payments, null, false);
                FiscalRegister.onMain(callback::onSuccess);
            } catch (FiscalRegister.Refusal e) {
                FiscalRegister.onMain(() -> callback.onError(e.code, e.getMessage()));
            }
        });
    }
}
