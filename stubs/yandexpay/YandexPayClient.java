// Stand-in for the Yandex Pay terminal SDK (README: stubs/yandexpay). A refund is worked out on a
// worker thread and answered on the main thread, as the SDK answers: "OPERATION_RETURN" with
// data.code 1 and the refund's id, or an error while the terminal (by device id) is unknown or
// `available = false`. It keeps the refunds it made.
package yandexpay;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class YandexPayClient {
    public static volatile boolean available = true;
    /** The refunds made, as "transactionKey sum deviceId" lines. */
    public static final List<String> refunds = Collections.synchronizedList(new ArrayList<>());

    private YandexPayClient() {
    }

    public static void refund(String transactionKey, double sum, String deviceId, YandexPayCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            if (!available || deviceId == null || deviceId.isEmpty()) {
                main.post(() -> callback.onError("TERMINAL_UNAVAILABLE", "Терминал Yandex Pay недоступен"));
                return;
            }
            if (!(sum > 0.0) || transactionKey == null || transactionKey.isEmpty()) {
                main.post(() -> callback.onError("INVALID_REQUEST", "Неверная сумма или операция"));
                return;
            }
            String amount = String.format(Locale.US, "%.2f", sum);
            refunds.add(transactionKey + " " + amount + " " + deviceId);
            JSONObject json = new JSONObject();
            try {
                json.put("data", new JSONObject().put("code", 1).put("transactionKey", UUID.randomUUID().toString())
                        .put("parentTransactionKey", transactionKey).put("amount", amount));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            main.post(() -> callback.onResult("OPERATION_RETURN", json));
        }, "yandexpay").start();
    }
}
