/*
 * Turns an order into printable text lines: a header with title and number, then two lines per
 * document line, then the total, and the fiscal document number when the order has one.
 */
package mkassa;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.text.TextUtils;

import model.DocumentLine;
import model.Order;

/**
 * The lines of a receipt that the mkassa app fiscalised, as the receipt printer prints them.
 */
public class ReceiptFormatter {

    public List<String> format(Order order) {
        List<String> lines = new ArrayList<>();
        lines.add(order.getTitle() + " №" + order.getNumber());
        for (DocumentLine line : (List<DocumentLine>) order.getLines()) {
            lines.add(line.getGoods().getName());
            // Quantity and sum are printed as absolute values, so a return shows positive figures;
            // Locale.US keeps a decimal point, so a price of 10.5 prints as 10.50.
            lines.add(String.format(Locale.US, "  %s x %.2f = %.2f", app.pos.util.Formatter.formatQuantity(Math.abs(line.getQuantity()), 3, true),
                    line.getPrice(), Math.abs(line.getSum())));
        }
        lines.add(String.format(Locale.US, "ИТОГО: %.2f", Math.abs(order.getTotal())));
        if (!TextUtils.isEmpty(order.getFiscalId())) {
            lines.add("ФД: " + order.getFiscalId());
        }
        return lines;
    }
}
