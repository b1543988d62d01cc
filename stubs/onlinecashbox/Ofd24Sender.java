// Stand-in for the OFD24 fiscal service client (README: stubs/fiscal): registers the document
// (which carries the sale's fiscal id) in the in-memory fiscal register (fiscal.FiscalRegister)
// and answers on the main thread with result_data.data {link, txt, operatorResponse {"1040": the
// new fiscal document number}}.
package onlinecashbox;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import fiscal.FiscalRegister;
import model.Order;

public final class Ofd24Sender {
    public interface Callback {
        void onFailure(String title, String message);

        void onSuccess(JSONObject response);
    }

    private Ofd24Sender() {
    }

    public static void send(Order order, List payments, Callback callback) {
        FiscalRegister.onWorker(() -> {
            try {
                FiscalRegister.Receipt receipt = FiscalRegister.register("ofd24", order, payments, order.getFiscalId(), false);
                JSONObject data = new JSONObject().put("link", receipt.link()).put("txt", receipt.text())
                        .put("operatorResponse", new JSONObject().put("1040", String.valueOf(receipt.number)));
                JSONObject response = new JSONObject().put("result_data", new JSONObject().put("data", data));
                FiscalRegister.onMain(() -> callback.onSuccess(response));
            } catch (FiscalRegister.Refusal e) {
                FiscalRegister.onMain(() -> callback.onFailure(String.valueOf(e.code), e.getMessage()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
