package app.flow;

import com.mellelor.pos.ActKktVats;
import com.mellelor.pos.lib.LibApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import app.garroro.GarroroPaymentMethod;
import app.garroro.GarroroPrefs;
import app.garroro.GarroroRequestSender;
import payment.terminal.ErrorSource;
import payment.terminal.PaymentResult;
import payment.terminal.ResultCallback;
import payment.terminal.Terminal;
import payment.terminal.TerminalError;
import payment.terminal.TerminalFactory;
import payment.terminal.TransactionOutcome;
import printer.ReceiptPrinter;
import standin.GarroroTerminal;
import testutil.Await;
import testutil.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Payment, refund and delete on the Garroro terminal, started from a screen through TerminalActions. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class TerminalActionsTest {
    private GarroroTerminal device;
    private ActKktVats screen;
    /**
     * Each successful payment or refund result, in arrival order; pay removes what it reads so
     * later waits start from empty.
     */
    private final List<PaymentResult> paid = new ArrayList<>();
    private final List<TerminalError> errors = new ArrayList<>();
    /**
     * Counts the calls deleteDocument makes to its completion callback.
     */
    private int deleted;

    @Before
    public void setUp() {
        device = GarroroTerminal.start(false);
        LibApp.getPrefs().edit().putString("pref_garroro_ip", "127.0.0.1").putBoolean("pref_garroro_used", true)
                .putBoolean("pref_garroro_owncheque", true).commit();
        // paper is static, so it is cleared to make indexes 0 and 1 refer to this test's slips.
        ReceiptPrinter.paper.clear();
        screen = Robolectric.buildActivity(ActKktVats.class).setup().get();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    private static Terminal terminal() {
        // Each call builds a new terminal from the garroro name.
        return TerminalFactory.create("garroro");
    }

    /** A clock that moves ten seconds on each reading, so the terminal's waiting windows run out at once. */
    private static Terminal impatientTerminal() {
        // Starts at the real time, but each reading adds 10 000 ms, so any deadline is passed by
        // the next reading.
        AtomicLong now = new AtomicLong(System.currentTimeMillis());
        return new GarroroPaymentMethod(new GarroroRequestSender(), null, () -> now.addAndGet(10_000));
    }

    /**
     * Runs one payment to the end and returns its result, leaving paid empty again.
     */
    private PaymentResult pay(Terminal terminal, String docUuid, double amount) {
        TerminalActions.startPayment(screen, terminal, docUuid, amount, paid::add);
        Await.until(() -> !paid.isEmpty());
        return paid.remove(0);
    }

    /**
     * On timeout, the rethrown error carries everything on the screen, to show what was there
     * instead.
     */
    private void awaitText(String text) {
        try {
            Await.until(() -> Screen.all(screen).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in:\n" + Screen.all(screen));
        }
    }

    @Test
    public void paymentShowsTheCountdownThenPrintsTheSlipAndReportsThePayment() {
        // The device holds the payment for a few polls, long enough for the countdown to be shown.
        device.waitPolls = 3;
        TerminalActions.startPayment(screen, terminal(), "doc-1", 1200, paid::add);
        // The dialog names the terminal's model.
        assertTrue(Screen.all(screen), Screen.texts(screen).contains("Garroro"));
        awaitText("Приложите карту или отсканируйте QR-код\nОсталось времени: ");
        Await.until(() -> !paid.isEmpty());

        // The full 1200 is charged, the countdown is gone, and exactly one slip is printed, marked
        // as a card payment.
        assertEquals(1200.0, paid.get(0).getCharged(), 0);
        assertFalse(Screen.all(screen).contains("Осталось времени"));
        assertEquals(1, ReceiptPrinter.paper.size());
        assertTrue(ReceiptPrinter.paper.get(0), ReceiptPrinter.paper.get(0).contains("ОПЛАТА\nСпособ оплаты: Карта"));
    }

    @Test
    public void refundGoesByTheReferenceOfThePayment() {
        PaymentResult payment = pay(terminal(), "doc-2", 500);
        // The refund names the payment by the reference the terminal gave it.
        TerminalActions.startRefund(screen, terminal(), "ret-2", 500, payment.getReference(), true, paid::add, errors::add);
        Await.until(() -> !paid.isEmpty());
        // paper.get(1) is the refund's slip; index 0 is the payment's.
        assertTrue(ReceiptPrinter.paper.get(1), ReceiptPrinter.paper.get(1).contains("ВОЗВРАТ"));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void deleteAsksFirstThenRefundsByThePaymentsMetadata() {
        PaymentResult payment = pay(terminal(), "doc-3", 300);
        // A delete first asks for confirmation; closing that dialog leaves deleted at 0.
        TerminalActions.deleteDocument(screen, terminal(), "doc-3", 300, payment.getMeta(), () -> deleted++);
        assertTrue(Screen.texts(screen).containsAll(List.of("Подтверждение", "Выполнить операцию на терминале?")));
        Screen.click(screen, "Закрыть");
        assertEquals(0, deleted);

        // Confirming runs the refund from the payment's metadata and then reports the deletion.
        TerminalActions.deleteDocument(screen, terminal(), "doc-3", 300, payment.getMeta(), () -> deleted++);
        Screen.click(screen, "Выполнить");
        Await.until(() -> deleted == 1);
        assertTrue(ReceiptPrinter.paper.get(1), ReceiptPrinter.paper.get(1).contains("ВОЗВРАТ"));
    }

    @Test
    public void anUnfinishedPaymentOffersCheckStatusWhichFinishesIt() {
        // The device keeps waiting while the impatient clock runs the window out, so the payment
        // is declined on timeout and the error dialog offers to treat it as unpaid.
        device.waitPolls = 1000;
        Terminal terminal = impatientTerminal();
        TerminalActions.startPayment(screen, terminal, "doc-4", 70, paid::add);
        awaitText("Время ожидания истекло, операция отклонена");
        assertTrue(Screen.all(screen), Screen.texts(screen).containsAll(List.of("Терминал Garroro сообщил об ошибке", "Считать неоплаченным")));

        // Once the device answers at once, the status check completes the payment: 70 charged, one
        // slip, and no pending payment left in GarroroPrefs.
        device.waitPolls = 0;
        Screen.click(screen, "Проверить статус");
        Await.until(() -> !paid.isEmpty());
        assertEquals(70.0, paid.get(0).getCharged(), 0);
        assertEquals(1, ReceiptPrinter.paper.size());
        assertNull(new GarroroPrefs().getPendingPayment());
    }

    @Test
    public void aPlainFailureIsShownOrHandedToTheErrorCallback() {
        // A plain bank decline is shown without a status-check option.
        device.declineNext = true;
        TerminalActions.startPayment(screen, terminal(), "doc-5", 10, paid::add);
        awaitText("Операция отклонена банком");
        assertFalse(Screen.all(screen).contains("Проверить статус"));
        Screen.click(screen, "OK");

        // startPaymentInternal hands the same error to the error callback instead of showing it.
        TerminalActions.startPaymentInternal(screen, terminal(), "doc-6", 10, paid::add, errors::add);
        Await.until(() -> !errors.isEmpty());
        assertEquals("Операция отклонена банком", errors.get(0).getMessage());
        assertFalse(Screen.all(screen).contains("Операция отклонена банком"));

        // The return screen shows a refund's error this way, with its own line under the message.
        TerminalActions.showDocumentError(screen, terminal(), "ret-7", errors.get(0), "Чек № 12");
        // The extra line is joined to the message with a newline.
        assertTrue(Screen.all(screen), Screen.texts(screen).contains("Операция отклонена банком\nЧек № 12"));
        assertTrue(paid.isEmpty());
    }

    @Test
    public void aFailedDeleteOffersRetryOrCheckStatusAndTreatUnpaidDropsThePayment() {
        PaymentResult payment = pay(terminal(), "doc-8", 400);
        // The declined delete offers to retry; retrying with the device back to normal completes
        // it.
        device.declineNext = true;
        TerminalActions.deleteDocument(screen, terminal(), "doc-8", 400, payment.getMeta(), () -> deleted++);
        Screen.click(screen, "Выполнить");
        awaitText("Операция не выполнена. Операция отклонена банком");
        device.declineNext = false;
        Screen.click(screen, "Повторить");
        Await.until(() -> deleted == 1);

        // An interrupted refund: a successful status check counts as the deletion.
        device.waitPolls = 1000;
        // The refund runs out of time, and a successful status check counts as the deletion.
        Terminal terminal = impatientTerminal();
        TerminalActions.deleteDocument(screen, terminal, "doc-8", 100, payment.getMeta(), () -> deleted++);
        Screen.click(screen, "Выполнить");
        awaitText("Проверить статус");
        device.waitPolls = 0;
        Screen.click(screen, "Проверить статус");
        Await.until(() -> deleted == 2);

        // An unfinished payment stays pending in GarroroPrefs until it is treated as unpaid, which
        // clears it without reporting any payment.
        device.waitPolls = 1000;
        TerminalActions.startPayment(screen, terminal, "doc-9", 20, paid::add);
        awaitText("Считать неоплаченным");
        assertNotNull(new GarroroPrefs().getPendingPayment());
        Screen.click(screen, "Считать неоплаченным");
        assertNull(new GarroroPrefs().getPendingPayment());
        assertTrue(paid.isEmpty());
    }

    @Test
    public void aCancelledOperationIsDroppedSilently() {
        // The third flag is the one isUserCancel reads.
        TerminalError cancelled = new TerminalError(null, "Отменено на терминале", true, ErrorSource.TERMINAL);
        // getModel and isConnected get fixed answers; any other call hands each ResultCallback
        // argument a Failure carrying the cancelled error and returns null.
        Terminal terminal = (Terminal) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Terminal.class}, (proxy, method, args) -> {
            if (method.getName().equals("getModel")) return "Терминал";
            if (method.getName().equals("isConnected")) return true;
            for (Object arg : args == null ? new Object[0] : args) {
                if (arg instanceof ResultCallback) ((ResultCallback) arg).onResult(new TransactionOutcome.Failure(cancelled));
            }
            return null;
        });
        TerminalActions.startPayment(screen, terminal, "doc-10", 10, paid::add);
        TerminalActions.startPaymentInternal(screen, terminal, "doc-11", 10, paid::add, errors::add);
        TerminalActions.deleteDocument(screen, terminal, "doc-12", 10, new org.json.JSONObject(), () -> deleted++);
        // Confirms the delete so its refund reaches the proxy.
        Screen.click(screen, "Выполнить");
        // No cancellation message is shown, no error is handed over, and neither payment nor
        // deletion is reported.
        assertFalse(Screen.all(screen), Screen.all(screen).contains("Отменено на терминале"));
        assertTrue(errors.isEmpty());
        assertTrue(paid.isEmpty());
        assertEquals(0, deleted);
    }
}
