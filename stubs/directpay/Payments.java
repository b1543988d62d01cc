// Stand-in for the direct-pay payment service client (README: stubs/directpay). Reverse (cancel
// an operation of the open shift) and refund are worked out on a worker thread and answered on
// the main thread with a new rrn and document id; it keeps the operations it made. It refuses an
// operation it already reversed or refunded (code "409") and answers every call with code "503"
// while `available = false`. Whether the app uses it is the app's setting "directpay_enabled".
package directpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.mellelor.pos.lib.LibApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public final class Payments {
    public interface Callback {
        void onResponse(Response response);
    }

    public static volatile boolean available = true;
    /** The operations made, as "reverse|refund paymentId docId sum" lines. */
    public static final List<String> operations = Collections.synchronizedList(new ArrayList<>());
    private static final AtomicLong nextId = new AtomicLong(500001);

    private Payments() {
    }

    public static boolean isEnabled() {
        return LibApp.getPrefs().getBoolean("directpay_enabled", false);
    }

    public static void reverse(android.content.Context context, double amount, String paymentId, String docId, Callback callback) {
        run("reverse", amount, paymentId, docId, callback);
    }

    public static void refund(android.content.Context context, double amount, String paymentId, String docId, Callback callback) {
        run("refund", amount, paymentId, docId, callback);
    }

    private static void run(String kind, double amount, String paymentId, String docId, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Response response;
            synchronized (operations) {
                boolean done = false;
                for (String op : operations) {
                    done |= op.split(" ")[1].equals(paymentId);
                }
                if (!available) {
                    response = new Response(false, "", "", "503", "Сервис оплаты недоступен");
                } else if (done) {
                    response = new Response(false, "", "", "409", "Операция " + paymentId + " уже возвращена");
                } else {
                    operations.add(kind + " " + paymentId + " " + docId + " " + String.format(Locale.US, "%.2f", amount));
                    long id = nextId.getAndIncrement();
                    response = new Response(true, "R" + id, "D" + id, "00", "");
                }
            }
            main.post(() -> callback.onResponse(response));
        }, "directpay").start();
    }

    public static void showError(Activity activity, Response response) {
        new AlertDialog.Builder(activity)
                .setTitle("Ошибка оплаты: " + response.getCode())
                .setMessage(response.getMessage())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
