package app.pos.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.mellelor.pos.lib.LibApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.log.AppLog;
import model.Card;
import model.DocumentLine;
import model.Order;
import printer.ReceiptPrinter;

/**
 * Prints on the receipt printer.
 */
public abstract class PrintUtils {

    /**
     * Prints the lines (a terminal slip): with allInRam as one job, otherwise line by line.
     */
    public static void print(List<String> lines, Boolean allInRam) {
        if (Boolean.TRUE.equals(allInRam)) {
            ReceiptPrinter.print(String.join("\n", lines));
            return;
        }
        for (String line : lines) {
            ReceiptPrinter.print(line);
        }
    }

    /** Brings the printer back to its initial settings before a new receipt. */
    public static void resetPrinter() {
        ReceiptPrinter.reset();
    }

    /** The paper's width in millimetres ("paper_width": 58 or 80). */
    public static int getPaperWidth() {
        return LibApp.getPrefs().getInt("paper_width", 80);
    }

    /** Prints the lines, then the QR code of qrOrUrl when there is one. */
    public static void printLines(List<String> lines, String qrOrUrl, Boolean allInRam) {
        print(lines, allInRam);
        if (!TextUtils.isEmpty(qrOrUrl)) {
            ReceiptPrinter.print("[QR] " + qrOrUrl);
        }
    }

    /** Prints a fiscal ticket's print form: its lines, each a text or an object with its "Value". */
    public static void printTicket(JSONArray ticket, Boolean allInRam) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < ticket.length(); i++) {
            JSONObject line = ticket.optJSONObject(i);
            lines.add(line != null ? line.optString("Value", "") : ticket.optString(i, ""));
        }
        print(lines, allInRam);
    }

    /** Prints an image given as base64 (PNG or JPEG); one that does not decode is not printed. */
    public static void printImage(String base64, Boolean allInRam) {
        Bitmap image = null;
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            AppLog.logError("printImage: " + e.getMessage());
        }
        if (image != null) {
            ReceiptPrinter.print("[изображение " + image.getWidth() + "x" + image.getHeight() + "]");
        }
    }

    private static void addLines(List<String> out, Order order) {
        for (DocumentLine line : (List<DocumentLine>) order.getLines()) {
            out.add(line.getGoods().getName());
            out.add(String.format(Locale.US, "  %s x %.2f = %.2f", Formatter.formatQuantity(Math.abs(line.getQuantity()), 3, true),
                    line.getPrice(), Math.abs(line.getSum())));
        }
        out.add(String.format(Locale.US, "ИТОГО: %.2f", Math.abs(order.getTotal())));
    }

    /** Prints a receipt registered in Checkbox: the seller, the register, the lines and the fiscal number. */
    public static void printCheckboxReceipt(Order order, JSONObject resp, String storeAddress, String cashboxId, String cashierName,
                                            String shiftNumber, String taxNumber, String address, String companyName, Boolean allInRam) {
        List<String> lines = new ArrayList<>();
        lines.add(companyName);
        lines.add(!TextUtils.isEmpty(storeAddress) ? storeAddress : address);
        lines.add("ИН " + taxNumber);
        lines.add("Касса " + cashboxId + ", смена " + shiftNumber);
        lines.add("Кассир " + cashierName);
        lines.add(order.getTitle() + " №" + order.getNumber());
        addLines(lines, order);
        lines.add("ФН чека: " + resp.optString("fiscal_code", "") + ", №" + resp.optString("serial", ""));
        printLines(lines, resp.optString("tax_url", ""), allInRam);
    }

    /** Prints the local receipt of a document: its lines, the custom taxes, the total and the payments. */
    public static void printDocument(Order order, String address, TreeMap customTax, Boolean allInRam) {
        List<String> lines = new ArrayList<>();
        lines.add(order.getTitle() + " №" + order.getNumber());
        if (!TextUtils.isEmpty(address)) {
            lines.add(address);
        }
        addLines(lines, order);
        if (customTax != null) {
            for (Map.Entry<?, ?> tax : ((TreeMap<?, ?>) customTax).entrySet()) {
                lines.add(tax.getKey() + ": " + tax.getValue());
            }
        }
        for (Card payment : (List<Card>) order.getPayments()) {
            lines.add(String.format(Locale.US, "%s: %.2f", payment.isCash() ? "Наличные" : "Карта", Math.abs(payment.getAmount().doubleValue())));
        }
        print(lines, allInRam);
    }
}
