/*
 * Tests that confirm a return by sale under each fiscal_mode preference from 0 to 13, then check
 * which channel registered it, what was printed and what document was saved. The statically
 * imported ReturnSale helpers open the screen for a sale, return all items, and wait for a started
 * activity or the saved document. Registered receipts are read from FiscalRegister.receipts and
 * printed lines from ReceiptPrinter.paper. Modes 10 and 12 launch external apps whose answers the
 * test feeds back through receiveResult.
 */
package com.mellelor.pos;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.mellelor.pos.lib.LibApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import fiscal.FiscalRegister;
import fiscalprinter.FiscalPrinter;
import mkassa.ReceiptIntents;
import network.Resource;
import printer.ReceiptPrinter;
import testutil.Await;
import testutil.ReturnSales;
import uds.UdsOutcome;
import uds.UdsResult;
import uds.api.UdsApi;
import uds.api.UdsApiProvider;

import static com.mellelor.pos.ReturnSale.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A return by sale registered on each fiscal channel (DeviceConfig.getFiscalMode()), then saved. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class ActReturnBySaleFiscalTest {
    /**
     * Indexed by mode; a null entry (modes 5, 10 and 12) means no FiscalRegister receipt is
     * expected, and those modes are checked by other means.
     */
    private static final String[] CHANNELS = {"fiscalprinter", "fiscalmodule", "recorder", "cloudkassa", "checkbox", null,
            "taxservice", "onlinecashbox", "ofd24", "posaz", null, "device", null, "cloudprinter"};
    /**
     * Installed in setUp so the mode 10 launch finds a handler.
     */
    private static final Intent KKM = new Intent("YAROS_KKM_ACTION").setPackage("kg.yaros.kkm");

    @Before
    public void setUp() {
        // These recording lists are static and shared by all tests, so each test starts from
        // empty.
        FiscalRegister.receipts.clear();
        FiscalPrinter.printed.clear();
        ReceiptPrinter.paper.clear();
        install(KKM);
    }

    @After
    public void tearDown() {
        // The refusal is static and would make later tests fail if left set.
        FiscalRegister.refusal = null;
        ReturnSales.stop();
    }

    /** A sale paid by card on no refund provider (nothing to refund), with its fiscal id and check details. */
    private static JSONObject fiscalSale(String fiscalId, String returnDetails) throws Exception {
        return sale(payment("card", 100, "").put("rrn", "rrn-1")).put("fiscal_id", fiscalId).put("return_details", returnDetails);
    }

    private static ActReturnBySale confirm(int mode, JSONObject sale) throws Exception {
        // commit() writes synchronously, so the screen opened next already sees the mode.
        LibApp.getPrefs().edit().putInt("fiscal_mode", mode).commit();
        ActReturnBySale screen = open(sale);
        returnAll(screen);
        return screen;
    }

    private static String progressText(Activity screen, int mode) {
        // Indexed by mode like CHANNELS; 0 marks modes whose progress text is not checked.
        int[] texts = {R.string.title_sending_fiscal_data, R.string.title_sending_fiscal_data, R.string.title_sending_receipt_data,
                R.string.title_sending_fiscal_data, R.string.title_sending_checkbox_data, 0, R.string.title_sending_tax_service_data, R.string.title_sending_ofd_data, R.string.title_sending_ofd_data,
                R.string.title_loading_data, 0, R.string.title_sending_document_to_x, 0, R.string.title_sending_fiscal_data};
        // Only the mode 11 string takes an argument, the fiscal device's name.
        return mode == 11 ? screen.getString(texts[mode], LibApp.getFiscalDevice().getName()) : screen.getString(texts[mode]);
    }

    private static String paper() {
        return String.join("\n", ReceiptPrinter.paper);
    }

    @Test
    public void everyChannelRegistersTheReturnThenItIsSaved() throws Exception {
        for (int mode = 0; mode <= 13; mode++) {
            // The lists are cleared on each pass, so the counts below refer to this mode alone.
            FiscalRegister.receipts.clear();
            ReceiptPrinter.paper.clear();
            // The task handed to the worker waits on this latch, so the progress text is expected
            // to still be shown when checked.
            CountDownLatch busy = new CountDownLatch(1);
            FiscalRegister.onWorker(() -> {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            });
            ActReturnBySale screen;
            try {
                screen = confirm(mode, fiscalSale("F-77", "{\"CheckNumber\":\"900\"}"));
                if (CHANNELS[mode] != null) assertTrue("mode " + mode, shows(screen, progressText(screen, mode)));
            } finally {
                // Released in finally so a failed assertion does not leave the worker waiting.
                busy.countDown();
            }
            if (mode == 10) {
                Intent kkm = awaitStarted(screen);
                // The KKM app gets an income return whose fd_number is the sale payment's rrn,
                // with two products.
                JSONObject data = new JSONObject(kkm.getStringExtra("data"));
                assertEquals("INCOME_RETURN", data.getString("operation"));
                assertEquals("rrn-1", data.getString("fd_number"));
                assertEquals(2, data.getJSONArray("products").length());
                shadowOf(screen).receiveResult(kkm, Activity.RESULT_OK, new Intent().putExtra("result_data",
                        "{\"status\":\"OK\",\"cashless\":true,\"qr\":\"https://kkm.test/qr/1\"}"));
            } else if (mode == 12) {
                Intent mkassa = awaitStarted(screen);
                assertEquals(ReceiptIntents.ACTION_FISCALIZE, mkassa.getAction());
                // The mkassa request carries the sale's fiscal id as parent_fiscal_id.
                assertEquals("F-77", new JSONObject(mkassa.getStringExtra("receipt")).getString("parent_fiscal_id"));
                HashMap<String, String> data = new HashMap<>();
                data.put("url", "https://mkassa.test/r/5");
                data.put("id", "MK-5");
                shadowOf(screen).receiveResult(mkassa, Activity.RESULT_OK, new Intent().putExtra("isSuccess", true).putExtra("data", data));
            }
            JSONObject saved = awaitSaved(screen);
            assertTrue("mode " + mode, saved.getBoolean("fiscalized"));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            if (CHANNELS[mode] != null) {
                assertEquals(1, FiscalRegister.receipts.size());
                FiscalRegister.Receipt receipt = FiscalRegister.receipts.get(0);
                assertEquals(CHANNELS[mode], receipt.channel);
                assertEquals(100.0, receipt.total, 0.001);
                // Modes 6, 7, 8 and 13 keep the receipt's link as tax_url on the saved document.
                if (mode == 6 || mode == 7 || mode == 8 || mode == 13) assertEquals(receipt.link(), saved.getString("tax_url"));
                if (mode == 6 || mode == 7 || mode == 8) assertTrue(paper().contains("ИТОГО: 100.00\nФП: " + receipt.fiscalSign));
                if (mode == 4) assertTrue(paper().contains("ФН чека: " + receipt.fiscalSign));
                if (mode == 8) assertEquals(String.valueOf(receipt.number), saved.getString("fiscal_id"));
                if (mode == 11) assertTrue(saved.getString("fiscal_data").contains(receipt.fiscalSign));
                if (mode == 13) assertTrue(paper().contains("[изображение 100x24]"));
            }
            // Mode 0 also prints through FiscalPrinter.
            if (mode == 0) assertEquals(1, FiscalPrinter.printed.size());
            if (mode == 5) {
                assertEquals(1, ReturnSales.backEnd.list("fiscal_checks").size());
                // The saved check number 1001 differs from the sale's 900 in return_details.
                assertEquals("1001", new JSONObject(saved.getString("fiscal_info")).getString("CheckNumber"));
                // The printout is awaited because it may appear after the document is saved.
                Await.until(() -> paper().contains("ВОЗВРАТ ПРОДАЖИ\nМолоко"));
            }
            if (mode == 10) assertEquals("https://kkm.test/qr/1", saved.getString("tax_url"));
            if (mode == 12) {
                assertEquals("MK-5", saved.getString("fiscal_id"));
                assertTrue(paper().contains("ФД: MK-5\n[QR] https://mkassa.test/r/5"));
            }
        }
    }

    @Test
    public void modes9And11NeedTheSaleFiscalId() throws Exception {
        for (int mode : new int[]{9, 11}) {
            // With no sale fiscal id, these modes show the missing order id message and the screen
            // stays open.
            ActReturnBySale screen = confirm(mode, fiscalSale(null, ""));
            assertTrue(shows(screen, screen.getString(R.string.title_return_without_customer_order_id)));
            assertFalse(screen.isFinishing());
        }
        assertTrue(FiscalRegister.receipts.isEmpty());
        assertTrue(ReturnSales.backEnd.list("documents").isEmpty());
    }

    @Test
    public void withPrintingOffTheModesThatPrintSaveALocalReceiptInstead() throws Exception {
        for (int mode : new int[]{3, 6, 11, 13}) {
            ReceiptPrinter.paper.clear();
            LibApp.getPrefs().edit().putInt("fiscal_mode", mode).commit();
            ActReturnBySale screen = open(fiscalSale("F-77", ""));
            // One click on the toggle turns printing off.
            screen.findViewById(R.id.llt_print_toggle).performClick();
            returnAll(screen);
            JSONObject saved = awaitSaved(screen);
            assertFalse("mode " + mode, saved.getBoolean("fiscalized"));
            // The local receipt carries the return number, the address and the item.
            assertTrue(paper().contains("Возврат №" + saved.getString("number") + "\nул. Ленина, 1\nМолоко"));
        }
        assertTrue(FiscalRegister.receipts.isEmpty());
    }

    @Test
    public void aChannelFailureShowsTheFiscalErrorAndNothingIsSaved() throws Exception {
        // Every channel that goes through FiscalRegister refuses with this text.
        FiscalRegister.refusal = "Смена превысила 24 часа";
        for (int mode = 0; mode <= 13; mode++) {
            ActReturnBySale screen = confirm(mode, fiscalSale("F-77", ""));
            String error = FiscalRegister.refusal;
            if (mode == 5) {
                // Mode 5 fails earlier because the sale's return_details are empty.
                error = "Не указаны данные чека продажи для возврата";
            } else if (mode == 10) {
                shadowOf(screen).receiveResult(awaitStarted(screen), Activity.RESULT_OK,
                        new Intent().putExtra("result_data", "{\"status\":\"ERROR\",\"errorDescription\":\"ККМ не в сети\"}"));
                error = "ККМ не в сети";
            } else if (mode == 12) {
                shadowOf(screen).receiveResult(awaitStarted(screen), Activity.RESULT_OK, new Intent().putExtra("isSuccess", false)
                        .putStringArrayListExtra("errors", new ArrayList<>(Arrays.asList("SHIFT_EXPIRED"))));
                error = screen.getString(R.string.mkassa_error_shift_expired);
            }
            // Copied to an effectively final variable so the lambda can use it.
            String shown = error;
            Await.until(() -> shows(screen, shown));
            assertFalse("mode " + mode, screen.isFinishing());
            assertTrue(ReturnSales.backEnd.list("documents").isEmpty());
        }
    }

    @Test
    public void withoutAFiscalChannelASaleWithAUdsCodeIsRefundedThroughUds() throws Exception {
        LibApp.getPrefs().edit().putBoolean("uds_enabled", true).putString("uds_base_url", "https://uds.test").commit();
        UdsApi uds = UdsApiProvider.INSTANCE.create("https://uds.test");
        // Records a sale of 100 with 20 points in UDS and keeps its code for the return.
        String saleCode = code(uds.completeOrder(new JSONObject().put("total", 100).put("points", 20)));

        ActReturnBySale screen = open(fiscalSale(null, "").put("uds_code", saleCode));
        returnAll(screen);
        JSONObject saved = awaitSaved(screen);

        // The points' share stays with UDS: 100 - 100 / 100 * 20.
        String refundCode = saved.getString("uds_code");
        // The refund is a new UDS operation with its own code.
        assertFalse(refundCode.equals(saleCode));
        LiveData<Resource> refund = uds.getOperation(refundCode);
        code(refund);
        assertEquals(80.0, result(refund).getTotal(), 0.001);
    }

    private static UdsResult result(LiveData<Resource> call) {
        // Unwraps the nested result; any state other than Success throws ClassCastException.
        return (UdsResult) ((UdsOutcome.Success) ((Resource.Success) call.getValue()).getData()).getValue();
    }

    private static String code(LiveData<Resource> call) {
        // A no-op observer keeps the LiveData active while the test polls its value.
        call.observeForever(resource -> { });
        Await.until(() -> call.getValue() instanceof Resource.Success);
        return result(call).getCode();
    }
}
