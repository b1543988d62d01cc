// Stand-in for the Sber UPOS client app, which SberAIDLService reaches over AIDL on a device. It
// answers a connect on its own thread: a status, then a session or a failure. The setting
// -Dupos=absent (system property) or `available = false` makes it behave as not installed.
package upos;

import java.util.UUID;

public final class UposClient {
    public interface Listener {
        void onStatus(String status);

        void onConnected(String sessionId);

        void onError(String message);
    }

    public static volatile boolean available = !"absent".equals(System.getProperty("upos"));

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
}
