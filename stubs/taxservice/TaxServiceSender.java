// Stand-in for the tax service's fiscal API client (README: stubs/fiscal): registers the document
// in the in-memory fiscal register (fiscal.FiscalRegister) and answers on the main thread with
// result_data {tax_url, text}: the receipt's link and text.
package taxservice;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import fiscal.FiscalRegister;
import model.Order;

public final class TaxServiceSender {
    public interface Callback {
        void onFailure(String title, String message);

        void onSuccess(JSONObject response);
    }

    private TaxServiceSender() {
    }

    public static void send(Order order, List payments, Callback callback) {
        FiscalRegister.onWorker(() -> {
            try {
                FiscalRegister.Receipt receipt = FiscalRegister.register("taxservice", order, payments, null, false);
                JSONObject response = new JSONObject().put("result_data",
                        new JSONObject().put("tax_url", receipt.link()).put("text", receipt.text()));
                FiscalRegister.onMain(() -> callback.onSuccess(response));
            } catch (FiscalRegister.Refusal e) {
                FiscalRegister.onMain(() -> callback.onFailure(String.valueOf(e.code), e.getMessage()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
