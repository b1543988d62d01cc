package com.mellelor.pos;

import android.text.TextUtils;

import com.mellelor.pos.lib.AppUtils;
import com.mellelor.pos.lib.DeviceConfig;

import java.util.List;

import dialog.harness.AlertDialogBuilder;
import dialog.harness.ProgressDialog;
import model.FiscalResult;
import model.Order;

/**
 * The fiscal device's answer to a return by sale (it may come on the device's thread): on the
 * screen's thread it dismisses the progress, then saves the fiscalised return through the
 * screen's save paths (UDS order, sale with a UDS code, or the plain save), or shows the fiscal
 * error.
 */
public class ReturnBySaleFiscalCallback implements DeviceConfig.Action {
    private final ActReturnBySale screen;
    private final ProgressDialog progress;
    private final Order order;
    private final List payments;

    public ReturnBySaleFiscalCallback(ActReturnBySale screen, ProgressDialog progress, Order order, List payments) {
        this.screen = screen;
        this.progress = progress;
        this.order = order;
        this.payments = payments;
    }

    private void dismiss() {
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onSuccess(String fiscalData) {
        screen.runOnUiThread(() -> {
            dismiss();
            order.setFiscalized(true);
            order.setFiscalData(fiscalData);
            order.setFiscalResult(new FiscalResult(true, 0, "", fiscalData));
            if (AppUtils.isUdsEnabled() && order.hasUds()) {
                screen.saveWithUdsOrder(order, payments, false, true);
            } else if (AppUtils.isUdsEnabled() && !TextUtils.isEmpty(screen.saleDoc.getUdsCode())) {
                screen.saveWithUdsRefund(order, payments, false, true);
            } else {
                screen.saveDocument(order, payments, false, true);
            }
        });
    }

    @Override
    public void onError(int code, String text, String details) {
        screen.runOnUiThread(() -> {
            dismiss();
            AlertDialogBuilder builder = new AlertDialogBuilder(screen);
            builder.withTitle(screen.getString(R.string.fiscal_error_no, String.valueOf(code)));
            builder.withMessage(screen.getString(R.string.fiscal_error_message, text + "\n" + details));
            builder.withPositiveButton(R.string.title_ok);
            builder.show();
        });
    }
}
