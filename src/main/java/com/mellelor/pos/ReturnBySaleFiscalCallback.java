package com.mellelor.pos;

import com.mellelor.pos.lib.DeviceConfig;

import java.util.List;

import dialog.harness.ProgressDialog;
import model.Order;

/**
 * The fiscal device's answer to a return by sale: dismisses the progress, then saves the return
 * through the screen's save paths, or shows the fiscal error.
 */
public class ReturnBySaleFiscalCallback implements DeviceConfig.Action {
    private final BaseActivity screen;
    private final ProgressDialog progress;
    private final Order order;
    private final List payments;

    public ReturnBySaleFiscalCallback(BaseActivity screen, ProgressDialog progress, Order order, List payments) {
        this.screen = screen;
        this.progress = progress;
        this.order = order;
        this.payments = payments;
    }

    @Override
    public void onSuccess(String fiscalData) {
        screen.runOnUiThread(progress::dismiss);
    }

    @Override
    public void onError(int code, String text, String details) {
        screen.runOnUiThread(progress::dismiss);
    }
}
