package app.garroro;

import android.content.SharedPreferences;

import com.mellelor.pos.lib.AppUtils;
import com.mellelor.pos.lib.LibApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import payment.terminal.ErrorSource;
import payment.terminal.PaymentProvider;
import payment.terminal.PaymentResult;
import payment.terminal.ResultCallback;
import payment.terminal.StatusListener;
import payment.terminal.Terminal;
import payment.terminal.TerminalAddress;
import payment.terminal.TerminalError;
import payment.terminal.TerminalFactory;
import payment.terminal.TerminalParams;
import payment.terminal.TransactionOutcome;
import payment.terminal.TransactionReference;
import standin.GarroroTerminal;
import testutil.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

// The stand-in terminal's TLS server runs on the JDK's providers, which Conscrypt's would displace.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class GarroroTerminalTest {
    /**
     * Reassigned by startDevice on each restart, so tearDown stops the device started last.
     */
    private GarroroTerminal device;

    /** Everything a ResultCallback was told, in order. */
    static final class Outcomes implements ResultCallback {
        /**
         * Holds the Progress updates as well as the final outcome, and tests read the Progress
         * entries straight out of it.
         */
        final List<TransactionOutcome> all = new ArrayList<>();

        @Override
        public void onResult(TransactionOutcome outcome) {
            all.add(outcome);
        }

        /**
         * The last entry counts as final only when it is not a Progress, so this waits past every
         * interim update and returns the outcome that ended the run.
         */
        TransactionOutcome last() {
            Await.until(() -> !all.isEmpty() && !(all.get(all.size() - 1) instanceof TransactionOutcome.Progress));
            return all.get(all.size() - 1);
        }

        /**
         * The outcome's string is the assertion message, so a Failure's details show up when a
         * payment that should succeed does not.
         */
        PaymentResult success() {
            TransactionOutcome last = last();
            assertTrue(String.valueOf(last), last instanceof TransactionOutcome.Success);
            return ((TransactionOutcome.Success) last).getResult();
        }

        /**
         * Counterpart of success for runs that must end in Failure, returning its TerminalError
         * for checks on source, code and message.
         */
        TerminalError failure() {
            TransactionOutcome last = last();
            assertTrue(String.valueOf(last), last instanceof TransactionOutcome.Failure);
            return ((TransactionOutcome.Failure) last).getError();
        }
    }

    /**
     * Keeps the value each StatusListener callback last delivered; a test reads success or error
     * after await.
     */
    static final class Status implements StatusListener {
        String success;
        String error;

        @Override
        public void onSuccess(String pan) {
            success = pan;
        }

        @Override
        public void onError(String reason) {
            error = reason;
        }

        /**
         * Waits for either field to become non-null, so a callback that delivers null does not end
         * the wait.
         */
        void await() {
            Await.until(() -> success != null || error != null);
        }
    }

    private static SharedPreferences prefs() {
        return LibApp.getPrefs();
    }

    /**
     * commit writes the IP, HTTPS, enabled and own-cheque settings synchronously, so they are in
     * place before the test's next call.
     */
    private void startDevice(boolean https) {
        device = GarroroTerminal.start(https);
        prefs().edit().putString("pref_garroro_ip", "127.0.0.1").putBoolean("pref_garroro_https_used", https)
                .putBoolean("pref_garroro_used", true).putBoolean("pref_garroro_owncheque", true).commit();
    }

    @Before
    public void setUp() {
        startDevice(false);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /**
     * Goes through the factory on every call instead of keeping one instance. The tests rely on
     * saved state (pending payment, tokens, enabled switch) carrying across these separate
     * objects.
     */
    private static Terminal terminal() {
        return TerminalFactory.create("garroro");
    }

    /** A clock that moves ten seconds on each reading, so the two-minute give-up limits pass at once. */
    private static GarroroPaymentMethod withFastClock() {
        // Starts at the real time and adds 10 000 ms per reading, so twelve readings move the
        // clock 120 s, the two-minute limit.
        AtomicLong now = new AtomicLong(System.currentTimeMillis());
        return new GarroroPaymentMethod(new GarroroRequestSender(), null, () -> now.addAndGet(10_000));
    }

    @Test
    public void factoryGivesTheGarroroTerminalAndHidesItWhileSwitchedOff() {
        // An unknown key gives null, and createEnabled also honours the enabled switch, which is
        // turned off on one factory result and checked through a later call.
        assertTrue(terminal() instanceof GarroroPaymentMethod);
        assertNull(TerminalFactory.create("other"));
        assertNotNull(TerminalFactory.createEnabled("garroro"));
        ((PaymentProvider) terminal()).setEnabled(false);
        assertNull(TerminalFactory.createEnabled("garroro"));
    }

    @Test
    public void payReportsTheWaitThenChargesTheRoundedAmountInTiyn() throws Exception {
        Outcomes outcomes = new Outcomes();
        // With 1499.5 passed in, the checks below expect 1500.0 charged and 1500.0 − 1499.5 = 0.5
        // recorded as rounding.
        terminal().pay(1499.5, "doc-1", outcomes);
        PaymentResult result = outcomes.success();

        // Each Progress is flattened to message or message/secondsLeft, so the checks can test
        // order and countdown by string prefix.
        List<String> waits = new ArrayList<>();
        for (TransactionOutcome o : outcomes.all) {
            if (o instanceof TransactionOutcome.Progress) {
                TransactionOutcome.Progress d = (TransactionOutcome.Progress) o;
                waits.add(d.getMessage() + (d.getSecondsLeft() != null ? "/" + d.getSecondsLeft() : ""));
            }
        }
        assertEquals("Проверка оплаты", waits.get(0));
        // The second update carries a seconds-left value whose text starts with 17; the third
        // needs only some countdown present.
        assertTrue(waits.toString(), waits.get(1).startsWith("Приложите карту или отсканируйте QR-код/17"));
        assertTrue(waits.toString(), waits.get(2).startsWith("Введите ПИН-код на терминале/"));

        assertEquals(1500.0, result.getCharged(), 0);
        assertEquals("card", result.getReference().getMethod());
        JSONObject meta = result.getMeta();
        assertEquals("garroro", meta.getString("terminal_type"));
        // The RRN in meta matches the reference's transaction id, so a refund can start from
        // either one, as refundsByReferenceAndByMetadata does.
        assertEquals(result.getReference().getTransactionId(), meta.getString("rrn"));
        assertEquals("card", meta.getString("method"));
        assertEquals(0.5, meta.getDouble("rounding"), 0);
        assertTrue(meta.has("processId"));
        assertTrue(result.getReceiptText(), result.getReceiptText().contains("ОПЛАТА\nСпособ оплаты: Карта"));
        assertTrue(result.getReceiptText(), result.getReceiptText().contains("Сумма: 1500.00 T"));
        // A finished payment must clear the pending record that the resume and checkStatus paths
        // look up.
        assertNull(new GarroroPrefs().getPendingPayment());
    }

    @Test
    public void aSecondPayForTheSameDocumentResumesThePendingPayment() throws Exception {
        // The test needs the first pay still unfinished when the second starts, and raises
        // waitPolls to 3 for that.
        device.waitPolls = 3;
        Outcomes first = new Outcomes();
        terminal().pay(200, "doc-2", first);
        Await.until(() -> new GarroroPrefs().getPendingPayment() != null);
        String processId = new GarroroPrefs().getPendingPayment().getProcessId();

        Outcomes second = new Outcomes();
        terminal().pay(200, "doc-2", second);
        // The same processId in the second success's meta shows that it resumed the saved
        // operation instead of opening a new one.
        assertEquals(processId, second.success().getMeta().getString("processId"));
    }

    @Test
    public void refundsByReferenceAndByMetadata() throws Exception {
        Outcomes paid = new Outcomes();
        terminal().pay(300, "doc-3", paid);
        PaymentResult payment = paid.success();

        Outcomes refund = new Outcomes();
        // A refund by reference for the full 300 succeeds, and its receipt carries the refund
        // heading.
        terminal().payWithReference(300, payment.getReference(), true, "ret-1", refund);
        assertTrue(refund.success().getReceiptText().contains("ВОЗВРАТ"));

        Outcomes byMeta = new Outcomes();
        // A partial refund of 100 works from the payment's meta alone.
        terminal().payWithMetadata(100, payment.getMeta(), "ret-2", byMeta);
        byMeta.success();

        Outcomes cash = new Outcomes();
        // A reference whose method is cash is refused with source POS rather than TERMINAL, unlike
        // the missing-RRN case below.
        terminal().payWithReference(300, new TransactionReference("garroro", "cash", "1"), true, "ret-3", cash);
        assertEquals(ErrorSource.POS, cash.failure().getSource());

        Outcomes noRrn = new Outcomes();
        // Meta with a method but no rrn fails with source TERMINAL and a fixed message.
        terminal().payWithMetadata(300, new JSONObject().put("method", "card"), "ret-4", noRrn);
        TerminalError error = noRrn.failure();
        assertEquals(ErrorSource.TERMINAL, error.getSource());
        assertEquals("Нет данных исходной оплаты (RRN) для возврата", error.getMessage());

        Outcomes unknown = new Outcomes();
        // The RRN 999999 matches no payment made in this test, and the failure carries a not-found
        // message.
        terminal().payWithReference(300, new TransactionReference("garroro", "card", "999999"), true, "ret-5", unknown);
        assertEquals("Транзакция не найдена", unknown.failure().getMessage());
    }

    @Test
    public void checkStatusFinishesThePendingPaymentAndResetDropsIt() {
        // With waitPolls at 50 the pay is still open when its pending record appears. After
        // waitPolls is set to 0, checkStatus completes that payment and reports the original 50 as
        // charged.
        device.waitPolls = 50;
        terminal().pay(50, "doc-4", new Outcomes());
        Await.until(() -> new GarroroPrefs().getPendingPayment() != null);
        device.waitPolls = 0;
        Outcomes checked = new Outcomes();
        terminal().checkStatus("doc-4", checked);
        assertEquals(50.0, checked.success().getCharged(), 0);

        // A pending record saved by hand for doc-5 must be gone after reset, so checkStatus has
        // nothing to finish and fails with source POS.
        new GarroroPrefs().savePending("p-1", 10, false, "doc-5");
        terminal().reset();
        Outcomes nothing = new Outcomes();
        terminal().checkStatus("doc-5", nothing);
        TerminalError error = nothing.failure();
        assertEquals("Нет незавершённой операции по этому документу", error.getMessage());
        assertEquals(ErrorSource.POS, error.getSource());
    }

    @Test
    public void unreachableDeclinedAndUnknownProcessEndInFailures() {
        // With the device stopped, the fast clock lets the give-up limit pass within a few
        // readings, ending in a NETWORK failure instead of a two-minute wait.
        device.stop();
        Outcomes unreachable = new Outcomes();
        withFastClock().pay(10, "doc-6", unreachable);
        TerminalError network = unreachable.failure();
        assertEquals("Нет связи с терминалом", network.getMessage());
        assertEquals(ErrorSource.NETWORK, network.getSource());

        // A fresh device replaces the stopped one. With declineNext set, the pay ends in the
        // decline message and must still clear the pending record.
        startDevice(false);
        device.declineNext = true;
        Outcomes declined = new Outcomes();
        terminal().pay(10, "doc-7", declined);
        assertEquals("Операция отклонена банком", declined.failure().getMessage());
        assertNull(new GarroroPrefs().getPendingPayment());

        // A pending process id the device does not know makes checkStatus fail with error code
        // 101.
        new GarroroPrefs().savePending("gone", 10, false, "doc-8");
        Outcomes unknown = new Outcomes();
        terminal().checkStatus("doc-8", unknown);
        TerminalError error = unknown.failure();
        assertEquals("101", error.getCode());
        assertEquals("Операция на терминале не найдена или уже завершена", error.getMessage());
    }

    @Test
    public void httpsRefreshesAnExpiredTokenOnceAndDropsAnUnknownOne() {
        // Restarts the device in HTTPS mode. register then obtains tokens, and after expireTokens
        // the pay must still succeed and leave a different access token saved.
        device.stop();
        startDevice(true);
        PaymentProvider setup = (PaymentProvider) terminal();
        Status registered = new Status();
        // Registration over HTTPS needs a cash name; without one it fails, as
        // setupChecksValidatesSavesAndDisconnects shows.
        setup.register(new TerminalParams(new java.util.HashMap<>()).with("et_terminal_ip", "127.0.0.1")
                .withBoolean("sw_garroro_https", true).with("et_terminal_cash_name", "Касса 1"), registered);
        registered.await();
        assertTrue(String.valueOf(registered.error), registered.success.startsWith("Касса зарегистрирована, токен действует до "));
        String firstToken = new TokenStore().getAccessToken();

        device.expireTokens();
        Outcomes paid = new Outcomes();
        terminal().pay(20, "doc-9", paid);
        paid.success();
        assertNotEquals(firstToken, new TokenStore().getAccessToken());

        // These tokens were never issued by the device and stay valid for another 86 400 000 ms
        // (one day), so no local expiry comes into play. The terminal's refusal must end the
        // payment with source POS and delete the tokens.
        new TokenStore().saveTokens("unknown", "unknown", System.currentTimeMillis() + 86_400_000L);
        Outcomes refused = new Outcomes();
        withFastClock().pay(20, "doc-10", refused);
        TerminalError error = refused.failure();
        assertEquals(ErrorSource.POS, error.getSource());
        assertTrue(error.getMessage(), error.getMessage().startsWith("Терминал отклонил авторизацию."));
        assertFalse(new TokenStore().hasToken());
    }

    @Test
    public void scanFindsTheTerminalOnTheSubnetPlainOrSecured() {
        prefs().edit().putString("scan_address", "127.0.0.0").commit();
        List<List<TerminalAddress>> found = new ArrayList<>();
        // scanTerminals takes a Kotlin function, so the Java lambda returns kotlin.Unit.INSTANCE;
        // each reported list is collected and the test waits for the first.
        new GarroroPaymentMethod().scanTerminals(AppUtils.getScanFilter(), list -> {
            found.add(list);
            return kotlin.Unit.INSTANCE;
        });
        Await.until(() -> !found.isEmpty());
        assertEquals(1, found.get(0).size());
        assertEquals("127.0.0.1", found.get(0).get(0).getIp());
        // An open device is described by terminal id and serial number plus its IP; once secured,
        // the description holds only the IP and a token note.
        assertEquals("Терминал " + device.terminalId + ", серийный номер " + device.serialNum + " (127.0.0.1)",
                found.get(0).get(0).getDescription());

        device.secured = true;
        found.clear();
        new GarroroPaymentMethod().scanTerminals(AppUtils.getScanFilter(), list -> {
            found.add(list);
            return kotlin.Unit.INSTANCE;
        });
        Await.until(() -> !found.isEmpty());
        assertEquals("Терминал 127.0.0.1 (доступ по токену)", found.get(0).get(0).getDescription());
    }

    @Test
    public void setupChecksValidatesSavesAndDisconnects() {
        PaymentProvider setup = (PaymentProvider) terminal();
        TerminalParams form = new TerminalParams(new java.util.HashMap<>()).with("et_terminal_ip", "127.0.0.1")
                .withBoolean("sw_garroro_https", false).withBoolean("sw_garroro_owncheque", true)
                .with("et_terminal_cash_name", "").with("tv_account_choose", "acc-1");
        Status check = new Status();
        setup.checkDevice(form, check);
        check.await();
        assertEquals("Терминал " + device.terminalId + ", серийный номер " + device.serialNum, check.success);

        Status wrongIp = new Status();
        setup.checkDevice(form.with("et_terminal_ip", "127.0.0.2"), wrongIp);
        wrongIp.await();
        assertEquals("Нет связи с терминалом", wrongIp.error);

        Status noName = new Status();
        setup.register(form.withBoolean("sw_garroro_https", true), noName);
        noName.await();
        assertEquals("Укажите имя кассы", noName.error);

        // getSettingsError returns null for the valid form and a string resource id for each
        // single-field fault: a blank IP, a malformed one such as 300.1.1, no account, or HTTPS
        // without a cash name.
        assertNull(setup.getSettingsError(form));
        assertEquals(com.mellelor.pos.lib.R.string.garroro_missing_ip_error, (int) setup.getSettingsError(form.with("et_terminal_ip", " ")));
        assertEquals(com.mellelor.pos.lib.R.string.garroro_invalid_ip_error, (int) setup.getSettingsError(form.with("et_terminal_ip", "300.1.1")));
        assertEquals(com.mellelor.pos.lib.R.string.alert_choose_connect_settings, (int) setup.getSettingsError(form.with("tv_account_choose", "")));
        assertEquals(com.mellelor.pos.lib.R.string.garroro_missing_cash_name_error, (int) setup.getSettingsError(form.withBoolean("sw_garroro_https", true)));

        setup.saveSettings(form.with("et_terminal_ip", "127.0.0.9"));
        assertTrue(setup.isReady());
        assertEquals("127.0.0.9", setup.getParams().get("et_terminal_ip"));
        assertEquals("acc-1", setup.getParams().get("tv_account_choose"));
        setup.disconnect();
        assertFalse(setup.isReady());
        assertFalse(setup.isEnabled());
        assertEquals("", setup.getParams().get("et_terminal_ip"));
    }
}
