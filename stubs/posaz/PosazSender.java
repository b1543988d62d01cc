// Stand-in for the POS.az fiscal service client (README: stubs/fiscal): registers the return
// against the sale's fiscal id in the in-memory fiscal register (fiscal.FiscalRegister) and
// answers on the main thread with the registered document.
package posaz;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import fiscal.FiscalRegister;
import model.Order;

public final class PosazSender {
    public interface Callback {
        void onFailure(String title, String message);

        void onSuccess(JSONObject response);
    }

    private PosazSender() {
    }

    public static void send(Order order, List payments, String saleFiscalId, Callback callback) {
        FiscalRegister.onWorker(() -> {
            try {
                FiscalRegister.Receipt receipt = FiscalRegister.register("posaz", order, payments, saleFiscalId, true);
                JSONObject response = new JSONObject().put("document_id", receipt.fiscalSign)
                        .put("document_number", receipt.number).put("parent_document_id", saleFiscalId);
                FiscalRegister.onMain(() -> callback.onSuccess(response));
            } catch (FiscalRegister.Refusal e) {
                FiscalRegister.onMain(() -> callback.onFailure(String.valueOf(e.code), e.getMessage()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
