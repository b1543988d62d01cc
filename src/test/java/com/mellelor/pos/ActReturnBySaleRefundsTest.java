/*
 * Tests that confirm returns of sales paid through several providers and check that each payment
 * is refunded once and in turn. Yandex Pay, Sber UPOS and DirectPay record refunds in static lists
 * that the tests read. Lifepay, pos.pay and PAX are external activities whose answers the test
 * supplies. setUp clears the lists, enables the providers in preferences and installs handlers;
 * tearDown restores the availability flags so one failure test does not affect the next.
 */
package com.mellelor.pos;

import android.app.Activity;
import android.content.Intent;

import com.mellelor.pos.lib.LibApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

import directpay.Payments;
import lifepay.LifepayActions;
import pax.PaymentClient;
import testutil.Await;
import testutil.ReturnSales;
import upos.UposClient;
import yandexpay.YandexPayClient;

import static com.mellelor.pos.ReturnSale.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refunds of a return by sale through each payment's provider, as a user confirms the return. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class ActReturnBySaleRefundsTest {
    /**
     * Installed in setUp so the screen can start the Lifepay and pos.pay activities.
     */
    private static final Intent LIFEPAY = new Intent(LifepayActions.INSTANCE.terminalAction());
    private static final Intent POSPAY = new Intent("pos.pay").setType("text/plain");

    @Before
    public void setUp() throws Exception {
        YandexPayClient.refunds.clear();
        UposClient.refunds.clear();
        Payments.operations.clear();
        // The invoices entry maps account acc-ya to ya-device, which then appears in the Yandex
        // refund record.
        LibApp.getPrefs().edit().putBoolean("sber_upos_enabled", true).putBoolean("lifepay_enabled", true)
                .putBoolean("pospay_enabled", true).putString("lifepay_login", "shop").putString("lifepay_password", "secret")
                .putString("invoices", new JSONArray().put(new JSONObject().put("_id", "acc-ya").put("device_id", "ya-device")).toString())
                .commit();
        install(LIFEPAY);
        install(POSPAY);
    }

    @After
    public void tearDown() {
        YandexPayClient.available = true;
        UposClient.terminalOnline = true;
        Payments.available = true;
        ReturnSales.stop();
    }

    private static JSONObject fourProviders() throws Exception {
        // Five payments totalling 100: cash 20 plus one payment each for Yandex Pay, Sber, Lifepay
        // and pos.pay.
        return sale(payment("cash", 20, null),
                payment("ya", 30, "{\"paymentMethod\":\"yandex_pay\",\"transactionKey\":\"ya-1\"}"),
                payment("sb", 25, "{\"terminal_type\":\"sberbank_ru\",\"rrn\":\"sb-1\"}"),
                payment("lp", 15, "{\"terminal_type\":\"lifepay_ru\",\"request_id\":\"lp-1\",\"method\":\"terminal\",\"data\":{\"id\":\"t-9\"}}"),
                payment("pp", 10, "").put("rrn", "pp-1"));
    }

    private static Intent lifepayAnswer(int code, String message) {
        HashMap<String, String> metadata = new HashMap<>();
        metadata.put("method", "terminal");
        // Code 0 is a success; other codes are shown as errors with the message.
        return new Intent().putExtra("code", code).putExtra("message", message).putExtra("metadata", metadata)
                .putExtra("data", "{\"print_view\":\"LIFEPAY ВОЗВРАТ 15.00\"}").putExtra("request_id", "lp-r1");
    }

    @Test
    public void eachProviderRefundsItsPaymentOnceOneAfterAnotherThenTheReturnIsSaved() throws Exception {
        ActReturnBySale screen = open(fourProviders());
        returnAll(screen);

        // Lifepay is the first external app started for the return.
        Intent lifepay = awaitStarted(screen);
        assertEquals(LIFEPAY.getAction(), lifepay.getAction());
        // Amounts go out in minor units: 15.00 becomes 1500.
        assertEquals(1500L, lifepay.getLongExtra("amount", 0));
        // The primary transaction is the data object from the payment's details.
        assertEquals("{\"id\":\"t-9\"}", lifepay.getStringExtra("primary_transaction"));
        assertEquals("shop", lifepay.getStringExtra("login"));
        shadowOf(screen).receiveResult(lifepay, Activity.RESULT_OK, lifepayAnswer(0, ""));

        Intent posPay = awaitStarted(screen);
        assertEquals("pos.pay", posPay.getAction());
        // pos.pay takes the amount as a string, here 10.00 as "1000".
        assertEquals("1000", posPay.getStringExtra("amount"));
        assertEquals(2, posPay.getIntExtra("type", 0));
        shadowOf(screen).receiveResult(posPay, Activity.RESULT_OK,
                new Intent().putExtra("response", "{\"errorCode\":false,\"data\":{\"rrn\":\"pp-r1\"}}"));

        JSONObject saved = awaitSaved(screen);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(5, saved.getJSONArray("payments").length());
        assertEquals(100.0, saved.getDouble("sum"), 0.001);
        // Each re-entry after an external refund rebuilds the return; no payment is refunded twice.
        assertEquals(Arrays.asList("ya-1 30.00 ya-device"), YandexPayClient.refunds);
        assertEquals(Arrays.asList("sb-1 25.00"), UposClient.refunds);
        // Nothing further is started once the return is saved.
        assertEquals(null, shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void aPaymentAlreadyRefundedIsNotRefundedAgain() throws Exception {
        ActReturnBySale screen = open(sale(payment("cash", 70, null),
                payment("ya", 30, "{\"paymentMethod\":\"yandex_pay\",\"transactionKey\":\"ya-1\"}")), "ya-1");
        returnAll(screen);
        awaitSaved(screen);
        assertTrue(YandexPayClient.refunds.isEmpty());
    }

    @Test
    public void aDirectPaymentWithoutItsDocumentIsSkippedAndTheReturnIsSaved() throws Exception {
        LibApp.getPrefs().edit().putBoolean("directpay_enabled", true).commit();
        // The DirectPay payment has no doc_id, so it is skipped without an operation.
        ActReturnBySale screen = open(sale(payment("cash", 50, null), payment("dp", 50, "").put("payment_id", "dp-1")));
        returnAll(screen);
        awaitSaved(screen);
        assertTrue(Payments.operations.isEmpty());
    }

    @Test
    public void directPayAndPaxRefundAPaymentOfAnEarlierShift() throws Exception {
        LibApp.getPrefs().edit().putBoolean("directpay_enabled", true).putBoolean("pax_enabled", true).commit();
        ActReturnBySale screen = open(sale(payment("cash", 20, null),
                payment("dp", 50, "").put("payment_id", "dp-1").put("doc_id", "doc-1"),
                payment("px", 30, "").put("rrn", "px-1")));
        returnAll(screen);

        Intent pax = awaitStarted(screen);
        assertEquals("android.pax.payment.refund", pax.getAction());
        assertEquals("px-1", pax.getStringExtra("originalRrn"));
        // 30.00 is sent as 3000.
        assertEquals(3000L, pax.getLongExtra("amount", 0));
        // The DirectPay refund is already recorded before the PAX answer arrives.
        assertEquals(Arrays.asList("refund dp-1 doc-1 50.00"), Payments.operations);
        shadowOf(screen).receiveResult(pax, Activity.RESULT_OK, new Intent().putExtra("result", 0).putExtra("rrn", "px-r1"));

        JSONObject saved = awaitSaved(screen);
        // Still one operation after the return completes, so DirectPay was not called twice.
        assertEquals(1, Payments.operations.size());
        assertEquals(3, saved.getJSONArray("payments").length());
    }

    @Test
    public void directPayAndPaxReverseAPaymentOfTheOpenShift() throws Exception {
        // With position_id set, the test expects reversals instead of refunds.
        LibApp.getPrefs().edit().putBoolean("directpay_enabled", true).putBoolean("pax_enabled", true)
                .putString("position_id", "shift-7").commit();
        ActReturnBySale screen = open(sale(payment("cash", 20, null),
                payment("dp", 50, "").put("payment_id", "dp-1").put("doc_id", "doc-1"),
                payment("px", 30, "").put("rrn", "px-1")));
        returnAll(screen);

        Intent pax = awaitStarted(screen);
        assertEquals("android.pax.payment.uniReversal", pax.getAction());
        assertEquals(Arrays.asList("reverse dp-1 doc-1 50.00"), Payments.operations);
        shadowOf(screen).receiveResult(pax, Activity.RESULT_OK, new Intent().putExtra("result", 0).putExtra("rrn", "px-r1"));
        awaitSaved(screen);
    }

    @Test
    public void aProviderFailureShowsItsErrorAndTheReturnStops() throws Exception {
        LibApp.getPrefs().edit().putBoolean("directpay_enabled", true).putBoolean("pax_enabled", true).commit();
        // Each provider is made unavailable or refuses in turn, and each screen must show that
        // provider's error.
        YandexPayClient.available = false;
        ActReturnBySale yandex = open(sale(payment("cash", 70, null),
                payment("ya", 30, "{\"paymentMethod\":\"yandex_pay\",\"transactionKey\":\"ya-1\"}")));
        returnAll(yandex);
        Await.until(() -> shows(yandex, "Терминал Yandex Pay недоступен"));

        UposClient.terminalOnline = false;
        ActReturnBySale sber = open(sale(payment("cash", 75, null), payment("sb", 25, "{\"terminal_type\":\"sberbank_ru\",\"rrn\":\"sb-1\"}")));
        returnAll(sber);
        Await.until(() -> shows(sber, "Нет связи с терминалом приема платежей"));

        Payments.available = false;
        ActReturnBySale direct = open(sale(payment("cash", 50, null), payment("dp", 50, "").put("payment_id", "dp-1").put("doc_id", "doc-1")));
        returnAll(direct);
        Await.until(() -> shows(direct, "Сервис оплаты недоступен"));

        ActReturnBySale lifepay = open(sale(payment("cash", 85, null),
                payment("lp", 15, "{\"terminal_type\":\"lifepay_ru\",\"request_id\":\"lp-1\",\"method\":\"terminal\",\"data\":{}}")));
        returnAll(lifepay);
        shadowOf(lifepay).receiveResult(awaitStarted(lifepay), Activity.RESULT_OK, lifepayAnswer(7, "Карта отклонена"));
        // The Lifepay error joins the app name, the code and its message.
        assertTrue(shows(lifepay, "LIFE POS Checkout, code: 7,\nКарта отклонена"));

        ActReturnBySale pax = open(sale(payment("cash", 70, null), payment("px", 30, "").put("rrn", "px-1")));
        returnAll(pax);
        shadowOf(pax).receiveResult(awaitStarted(pax), Activity.RESULT_OK, new Intent().putExtra("result", 3).putExtra("message", "Отказ банка"));
        // A PAX refusal appears as a toast, not in a dialog.
        assertEquals("Отказ банка", ShadowToast.getTextOfLatestToast());

        // No screen finishes, nothing is saved and no refund is recorded.
        for (Activity each : new Activity[]{yandex, sber, direct, lifepay, pax}) assertFalse(each.isFinishing());
        assertTrue(ReturnSales.backEnd.list("documents").isEmpty());
        assertTrue(YandexPayClient.refunds.isEmpty() && UposClient.refunds.isEmpty() && Payments.operations.isEmpty());
    }
}
