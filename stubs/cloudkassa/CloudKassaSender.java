// Stand-in for the cloud cash-register service client (README: stubs/fiscal): registers the
// document in the in-memory fiscal register (fiscal.FiscalRegister) and answers on the main
// thread.
package cloudkassa;

import java.util.List;

import fiscal.FiscalRegister;
import model.Order;

public final class CloudKassaSender {
    public interface Callback {
        void onFailure(String title, String message);

        void onSuccess();
    }

    private CloudKassaSender() {
    }

    public static void send(Order order, List payments, Callback callback) {
        FiscalRegister.onWorker(() -> {
            try {
                FiscalRegister.register("cloudkassa", order, payments, null, false);
                FiscalRegister.onMain(callback::onSuccess);
            } catch (FiscalRegister.Refusal e) {
                FiscalRegister.onMain(() -> callback.onFailure(String.valueOf(e.code), e.getMessage()));
            }
        });
    }
}
