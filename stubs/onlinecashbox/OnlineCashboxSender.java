// Stand-in for the online cash-register service client (README: stubs/fiscal): registers the
// document in the in-memory fiscal register (fiscal.FiscalRegister) and answers on the main thread
// with result_data {link, text: {"30": ..., "42": ...}}, the receipt text cut to 30 and 42 columns.
package onlinecashbox;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import fiscal.FiscalRegister;
import model.Order;

public final class OnlineCashboxSender {
    public interface Callback {
        void onFailure(String title, String message);

        void onSuccess(JSONObject response);
    }

    private OnlineCashboxSender() {
    }

    static String columns(List<String> lines, int width) {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            for (int i = 0; i < Math.max(line.length(), 1); i += width) {
                text.append(text.length() > 0 ? "\n" : "").append(line, i, Math.min(line.length(), i + width));
            }
        }
        return text.toString();
    }

    public static void send(Order order, List payments, Callback callback) {
        FiscalRegister.onWorker(() -> {
            try {
                FiscalRegister.Receipt receipt = FiscalRegister.register("onlinecashbox", order, payments, null, false);
                JSONObject response = new JSONObject().put("result_data", new JSONObject().put("link", receipt.link())
                        .put("text", new JSONObject().put("30", columns(receipt.lines, 30)).put("42", columns(receipt.lines, 42))));
                FiscalRegister.onMain(() -> callback.onSuccess(response));
            } catch (FiscalRegister.Refusal e) {
                FiscalRegister.onMain(() -> callback.onFailure(String.valueOf(e.code), e.getMessage()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
