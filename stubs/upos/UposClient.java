// Stand-in for the Sber UPOS client app, which SberAIDLService reaches over AIDL on a device. It
// answers a connect on its own thread: a status, then a session or a failure. A refund answers,
// on its own thread, with progress texts and then the terminal's JSON reply (ERROR, CHEQUE,
// OPERATION, RRN): ERROR 0 with a new RRN and a cheque built from the sum, or ERROR 99 (no
// connection to the terminal) while `terminalOnline = false`. The setting -Dupos=absent (system
// property) or `available = false` makes it behave as not installed.
package upos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class UposClient {
    public interface Listener {
        void onStatus(String status);

        void onConnected(String sessionId);

        void onError(String message);
    }

    /** Answers of a refund: progress texts, then the terminal's JSON reply or an error. */
    public interface RefundListener {
        void onProgress(String message);

        void onReply(String json);

        void onError(String message);
    }

    public static volatile boolean available = !"absent".equals(System.getProperty("upos"));
    public static volatile boolean terminalOnline = true;
    /** The refunds the terminal made, as "transactionKey sum" lines. */
    public static final List<String> refunds = Collections.synchronizedList(new ArrayList<>());
    private static final AtomicLong nextRrn = new AtomicLong(700000000001L);

    private UposClient() {
    }

    public static void connect(Listener listener) {
        new Thread(() -> {
            listener.onStatus("Поиск UPOS Client");
            if (!available) {
                listener.onError("UPOS Client не установлен на этом устройстве");
                return;
            }
            listener.onStatus("Авторизация в UPOS Client");
            listener.onConnected(UUID.randomUUID().toString());
        }, "upos-client").start();
    }

    public static void refund(double sum, String transactionKey, RefundListener listener) {
        new Thread(() -> {
            if (!available) {
                listener.onError("UPOS Client не установлен на этом устройстве");
                return;
            }
            listener.onProgress("Соединение с терминалом");
            if (!terminalOnline) {
                listener.onReply("{\"ERROR\":\"99\"}");
                return;
            }
            listener.onProgress("Возврат " + String.format(Locale.US, "%.2f", sum));
            refunds.add(transactionKey + " " + String.format(Locale.US, "%.2f", sum));
            String rrn = String.valueOf(nextRrn.getAndIncrement());
            String cheque = "ВОЗВРАТ ПОКУПКИ\\nСумма: " + String.format(Locale.US, "%.2f", sum) + "\\nRRN: " + rrn;
            listener.onReply("{\"ERROR\":\"0\",\"OPERATION\":\"3\",\"RRN\":\"" + rrn + "\",\"CHEQUE\":\"" + cheque + "\"}");
        }, "upos-client").start();
    }
}
