// Shared part of the fiscal-service stand-ins (README: stubs/fiscal and the sender packages beside
// it): the register the stand-in services keep in memory instead of the real services. Each
// document sent is checked (it has lines, its payments cover its total, a return names the sale
// when the channel needs it), then registered under the channel's next check number with a fiscal
// sign worked out from the document, and the receipt text is built from its lines. While
// `refusal` is set (-Dfiscal=refuse=TEXT) every channel refuses with that text, as a service that
// is down or whose shift is closed does. The work runs on a worker thread; answers go to the main
// thread unless a channel answers on its own thread.
package fiscal;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.Card;
import model.DocumentLine;
import model.Order;

public final class FiscalRegister {
    /** A registered document. */
    public static final class Receipt {
        public final String channel;
        public final int number;
        public final String fiscalSign;
        public final String orderUuid;
        public final String saleFiscalId;
        public final double total;
        public final List<String> lines;

        Receipt(String channel, int number, String fiscalSign, String orderUuid, String saleFiscalId, double total, List<String> lines) {
            this.channel = channel;
            this.number = number;
            this.fiscalSign = fiscalSign;
            this.orderUuid = orderUuid;
            this.saleFiscalId = saleFiscalId;
            this.total = total;
            this.lines = lines;
        }

        public String text() {
            return String.join("\n", lines);
        }

        /** Where the registered receipt can be checked. */
        public String link() {
            return "https://check.fiscal.test/" + channel + "/" + number + "?fs=" + fiscalSign;
        }
    }

    /** A document the channel did not register, with the reason. */
    public static final class Refusal extends Exception {
        public final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static volatile String refusal = refusalSetting();
    public static final List<Receipt> receipts = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Integer> lastNumbers = new HashMap<>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private FiscalRegister() {
    }

    private static String refusalSetting() {
        String setting = System.getProperty("fiscal", "");
        return setting.startsWith("refuse=") ? setting.substring("refuse=".length()) : null;
    }

    public static void onWorker(Runnable work) {
        worker.execute(work);
    }

    public static void onMain(Runnable answer) {
        main.post(answer);
    }

    /**
     * Checks and registers the document on the channel. needSaleId: the channel registers a
     * return only against the sale's fiscal id.
     */
    public static synchronized Receipt register(String channel, Order order, List payments, String saleFiscalId, boolean needSaleId)
            throws Refusal {
        if (refusal != null) {
            throw new Refusal(503, refusal);
        }
        if (order.getLines().isEmpty()) {
            throw new Refusal(400, "Документ без позиций");
        }
        double total = Math.abs(order.getTotal());
        double paid = 0.0;
        for (Object payment : payments) {
            paid += Math.abs(((Card) payment).getAmount().doubleValue());
        }
        if (Math.abs(paid - total) > 0.005) {
            throw new Refusal(422, String.format(Locale.US, "Оплаты %.2f не равны сумме документа %.2f", paid, total));
        }
        if (needSaleId && (saleFiscalId == null || saleFiscalId.isEmpty())) {
            throw new Refusal(422, "Не указан фискальный номер чека продажи");
        }
        int number = lastNumbers.getOrDefault(channel, 0) + 1;
        lastNumbers.put(channel, number);
        List<String> lines = new ArrayList<>();
        lines.add("ВОЗВРАТ ПРИХОДА №" + number);
        for (Object item : order.getLines()) {
            DocumentLine line = (DocumentLine) item;
            lines.add(line.getGoods().getName());
            lines.add(String.format(Locale.US, "  %.3f x %.2f = %.2f", Math.abs(line.getQuantity()), line.getPrice(), Math.abs(line.getSum())));
        }
        lines.add(String.format(Locale.US, "ИТОГО: %.2f", total));
        String sign = String.format(Locale.US, "%010d",
                Math.abs((long) (channel + number + order.getUuid() + total).hashCode()) % 10000000000L);
        lines.add("ФП: " + sign);
        Receipt receipt = new Receipt(channel, number, sign, order.getUuid(), saleFiscalId, total, lines);
        receipts.add(receipt);
        return receipt;
    }
}
