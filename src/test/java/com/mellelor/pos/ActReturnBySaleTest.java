/*
 * Drives ActReturnBySale through Robolectric on the sale read from SALE, against the back end and
 * card terminal that ReturnSales provides, and checks what the screen shows, what it sends and
 * what it hands back to its caller. Each test opens the screen through open or its own
 * buildActivity call and keeps it in screen, which the row, quantity and dialog helpers read. It
 * then presses views and answers dialogs the way a user does, calling Screen.idle after each step
 * so queued UI work runs before the next check. Work that finishes later, such as loading payments
 * or the terminal refund, is waited for with Await.until. The sale totals 1350 - 30 + 400 + 1000 =
 * 2720, matching its 1000 in cash plus 1720 by card.
 */
package com.mellelor.pos;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mellelor.pos.lib.LibApp;
import com.mellelor.pos.sberbank.SberAIDLService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.pos.util.LocalStore;
import model.Order;
import printer.ReceiptPrinter;
import scanner.CameraBarcodeScanner;
import testutil.Await;
import testutil.ReturnSales;
import testutil.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The return-by-sale screen on the sale of src/test/resources/sales/sale.json (milk 3 x 450 with a
 * discount of 30, bread 2 x 200, a marked tea at 1000; paid 1000 in cash and 1720 by card on the
 * Garroro terminal), against the stand-in back end and terminal.
 */
// The stand-in servers run on the JDK's providers, which Conscrypt's would displace.
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner.class)
public class ActReturnBySaleTest {
    private static final String SALE = "src/test/resources/sales/sale.json";
    /**
     * The activity under test, set by open or by a test itself; row, quantity, confirmText and
     * texts all read it, so it must be set before any of them is called.
     */
    private Activity screen;

    @Before
    public void setUp() {
        // Camera permission is granted up front so that pressing the barcode icon in
        // scanWithCamera reaches the scanner without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The app's own bound service, handed over the way Android binds it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SberAIDLService.class),
                Robolectric.setupService(SberAIDLService.class).onBind(null));
    }

    @After
    public void tearDown() {
        // ReturnSales keeps its back end in static state, read here as ReturnSales.backEnd, and is
        // stopped after every test.
        ReturnSales.stop();
    }

    private Activity open(boolean withPayments) throws Exception {
        // setup() runs the activity through create, start and resume; withPayments goes to
        // ReturnSales.intent and decides whether the sale's payments travel in the Intent or must
        // be fetched by the screen, as aSaleWithoutPaymentsLoadsThemOrCloses relies on.
        screen = Robolectric.buildActivity(ActReturnBySale.class, ReturnSales.intent(ReturnSales.read(SALE), withPayments)).setup().get();
        Screen.idle();
        return screen;
    }

    private String texts() {
        // One string of every text on the screen; the split checks rely on a label and its amount
        // coming out separated by a newline, as in "Наличными\n200.00".
        return Screen.all(screen);
    }

    /** The row of the products list that shows the good's name. */
    private View row(String name) {
        // Only rows the RecyclerView has laid out are its children, so the search relies on the
        // class's h1200dp height to keep every line of the sale on screen; the idle lets a pending
        // layout run first.
        RecyclerView list = screen.findViewById(R.id.rv_products);
        Screen.idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.txt_name)).getText().toString())) return row;
        }
        // The failure message carries the whole screen's text, so a missing row can be told from a
        // renamed one.
        throw new AssertionError("no row " + name + " in:\n" + texts());
    }

    private void press(String name, int control) {
        // control is a view id inside the row: img_minus, img_plus, or txt_quantity, which opens
        // the quantity dialog.
        row(name).findViewById(control).performClick();
        Screen.idle();
    }

    private String quantity(String name) {
        return ((TextView) row(name).findViewById(R.id.txt_quantity)).getText().toString();
    }

    private String confirmText() {
        return ((TextView) screen.findViewById(R.id.btn_confirm)).getText().toString();
    }

    /** Types into the latest dialog's field and presses its OK. */
    private void answerDialog(String... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Requires the platform AlertDialog to still be showing, so an answer never goes to a
        // dialog that has already closed.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        int field = 0;
        // Values fill the dialog's EditText fields in depth-first view order, one per field;
        // fields beyond the values keep their text, and values beyond the fields are dropped.
        for (View view : all(dialog.getWindow().getDecorView())) {
            if (view instanceof EditText && field < values.length) ((EditText) view).setText(values[field++]);
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.idle();
    }

    /**
     * Depth-first, pre-order walk that returns the view itself followed by every descendant, so a
     * leaf yields a one-element list.
     */
    private static List<View> all(View view) {
        List<View> out = new java.util.ArrayList<>();
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(all(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private void scanWithCamera(String code) {
        // The code is set on CameraBarcodeScanner before the barcode icon is pressed, so the scan
        // that the press starts hands back that code.
        CameraBarcodeScanner.show(code);
        screen.findViewById(R.id.img_barcode).performClick();
        Screen.idle();
    }

    @Test
    public void opensOnTheSaleWithNothingToConfirmAndBackCancels() throws Exception {
        open(true);
        String shown = texts();
        // The lines and the quantities still returnable come from the sale file: 3 milks and 2
        // loaves.
        assertTrue(shown, shown.contains("Возврат по чеку № 154"));
        assertTrue(shown, shown.contains("Молоко 2,5% 1 л") && shown.contains("Можно вернуть: 3 шт"));
        assertTrue(shown, shown.contains("Хлеб пшеничный") && shown.contains("Можно вернуть: 2 шт"));
        assertTrue(shown, shown.contains("Чай зелёный 100 г"));
        assertFalse(screen.findViewById(R.id.btn_confirm).isEnabled());

        press("Хлеб пшеничный", R.id.img_minus);
        assertTrue(screen.findViewById(R.id.btn_confirm).isEnabled());
        // One loaf at 200 is the whole return, so the button shows 200.00.
        assertEquals("Вернуть 200.00", confirmText());

        Toolbar toolbar = screen.findViewById(R.id.toolBar);
        // The toolbar's navigation button is found by its content description, since it has no id
        // here; pressing it must close the screen without a return.
        for (View view : all(toolbar)) {
            if ("Назад".contentEquals(String.valueOf(view.getContentDescription()))) view.performClick();
        }
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void aSaleWithoutPaymentsLoadsThemOrCloses() throws Exception {
        open(false);
        // With open(false), seeing the loaf's 200 appear in cash shows that the screen fetched the
        // payments; Await is needed because that fetch completes later.
        press("Хлеб пшеничный", R.id.img_minus);
        Await.until(() -> texts().contains("Наличными\n200.00"));

        Intent unknownSale = ReturnSales.intent(ReturnSales.read(SALE), false);
        // The Intent is built before the sales list is cleared; with no sale to fetch payments
        // for, the screen must close itself with RESULT_CANCELED.
        ReturnSales.backEnd.list("sales").clear();
        Activity failing = Robolectric.buildActivity(ActReturnBySale.class, unknownSale).setup().get();
        Await.until(failing::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failing).getResultCode());
    }

    @Test
    public void rowButtonsQuantityDialogAndScansChangeTheReturnWithinTheSale() throws Exception {
        open(true);
        // The row's "minus" control adds a unit and its "plus" control takes one off (as the code has them).
        press("Хлеб пшеничный", R.id.img_minus);
        press("Хлеб пшеничный", R.id.img_minus);
        press("Хлеб пшеничный", R.id.img_minus);
        // Three presses on the two-loaf line stop at 2, so a row never goes past the sale's
        // quantity.
        assertEquals("2", quantity("Хлеб пшеничный"));
        press("Хлеб пшеничный", R.id.img_plus);
        assertEquals("1", quantity("Хлеб пшеничный"));

        // Two of three milks carry two thirds of the line's discount: 900 - 20.
        press("Молоко 2,5% 1 л", R.id.txt_quantity);
        answerDialog("2");
        assertEquals("2", quantity("Молоко 2,5% 1 л"));
        // 880 for the milks plus 200 for the loaf gives 1080.
        assertEquals("Вернуть 1080.00", confirmText());
        String split = texts();
        // The split fills cash first: 1000 goes back in cash and only the remaining 80 to the
        // card.
        assertTrue(split, split.contains("Наличными\n1000.00") && split.contains("Картой \n80.00"));
        press("Молоко 2,5% 1 л", R.id.txt_quantity);
        // Asking for 5 of a line sold 3 times is clamped to 3 rather than refused.
        answerDialog("5");
        assertEquals("3", quantity("Молоко 2,5% 1 л"));

        // A scanned barcode adds a unit; past the sale's quantity it is refused.
        scanWithCamera("4870001000028");
        // The scan takes the loaves from 1 to 2, which is the sale's quantity, so a second scan of
        // the same code leaves 2 and shows a refusal toast.
        assertEquals("2", quantity("Хлеб пшеничный"));
        assertEquals("Товар добавлен к возврату", ShadowToast.getTextOfLatestToast());
        scanWithCamera("4870001000028");
        assertEquals("2", quantity("Хлеб пшеничный"));
        assertEquals("Больше этого товара вернуть нельзя", ShadowToast.getTextOfLatestToast());
        scanWithCamera("4600000000000");
        assertEquals("Товар с таким штрихкодом не найден в продаже", ShadowToast.getTextOfLatestToast());

        // The barcode of a marked good asks for the unit's marking.
        scanWithCamera("4870001000035");
        // The dialog's single field takes the unit's marking code; the tea line then counts that
        // one unit.
        answerDialog("0104870001000035215Ab9Cd1Ef2Gh");
        assertEquals("1", quantity("Чай зелёный 100 г"));
        assertEquals("Товар по коду маркировки добавлен к возврату", ShadowToast.getTextOfLatestToast());

        // The field filters the list by name.
        ((EditText) screen.findViewById(R.id.edt_barcode)).setText("хлеб");
        Screen.idle();
        String filtered = texts();
        // Only lines whose name contains the typed text stay listed, and the match ignores case,
        // since "хлеб" finds "Хлеб пшеничный".
        assertTrue(filtered, filtered.contains("Хлеб пшеничный") && !filtered.contains("Молоко"));

        // A marking typed (or scanned into the field) counts like a scan: this unit is already in the return.
        ((EditText) screen.findViewById(R.id.edt_barcode)).setText("0104870001000035215Ab9Cd1Ef2Gh");
        Screen.idle();
        // The marking of the tea unit already in the return is refused, so each marked unit can be
        // returned only once.
        assertEquals("Этот код маркировки уже возвращается", ShadowToast.getTextOfLatestToast());
    }

    /** Recreated (on rotation), the screen still gives two of three milks two thirds of the discount. */
    @Test
    public void aRecreatedScreenKeepsTheDiscountShareOfAPartialQuantity() throws Exception {
        // recreate() destroys the set-up activity and builds a new one from the same Intent, as a
        // rotation does; the test then works on the new instance.
        screen = Robolectric.buildActivity(ActReturnBySale.class, ReturnSales.intent(ReturnSales.read(SALE), true)).setup().recreate().get();
        press("Молоко 2,5% 1 л", R.id.txt_quantity);
        answerDialog("2");
        // Two milks cost 900, less 20 (two thirds of the 30 discount), which gives 880.
        assertEquals("Вернуть 880.00", confirmText());
    }

    /** What earlier returns gave back in cash comes off the sale's cash once, however many cash payments it had. */
    @Test
    public void theSplitTakesEarlierCashReturnsOffOnce() throws Exception {
        // cash_returned records 300 already given back in cash by earlier returns.
        JSONObject sale = ReturnSales.read(SALE).put("cash_returned", 300);
        // Index 0 is replaced by a 600 cash payment and a 400 cash payment is appended, so cash
        // still totals 1000 but is spread over two payments.
        sale.getJSONArray("payments").put(0, new JSONObject().put("amount", 600).put("cash", true))
                .put(new JSONObject().put("amount", 400).put("cash", true));
        screen = Robolectric.buildActivity(ActReturnBySale.class, ReturnSales.intent(sale, true)).setup().get();
        press("Молоко 2,5% 1 л", R.id.txt_quantity);
        answerDialog("3");
        String split = texts();
        // Three milks return 1350 - 30 = 1320; the cash still available is 1000 - 300 = 700, and
        // the card takes the other 620. Taking 300 off each cash payment would instead leave 300 +
        // 100 = 400.
        assertTrue(split, split.contains("Наличными\n700.00") && split.contains("Картой \n620.00"));
    }

    @Test
    public void confirmRefundsTheCardOnTheTerminalSavesAndSendsTheReturn() throws Exception {
        open(true);
        // Printer output is cleared so that index 0 below is the slip of this refund.
        ReceiptPrinter.paper.clear();
        press("Молоко 2,5% 1 л", R.id.txt_quantity);
        answerDialog("3");
        press("Хлеб пшеничный", R.id.txt_quantity);
        answerDialog("2");
        // 1320 for three milks plus 400 for two loaves gives 1720, split as 1000 in cash and 720
        // by card.
        assertEquals("Вернуть 1720.00", confirmText());
        screen.findViewById(R.id.btn_confirm).performClick();
        // The terminal refund completes later, so the test waits for the screen to close.
        Await.until(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The caller receives the saved return as a serialized Order under
        // ReturnSales.KEY_DOCUMENT_RESULT; its uuid must match the document the back end was sent.
        Order result = (Order) shadowOf(screen).getResultIntent().getSerializableExtra(ReturnSales.KEY_DOCUMENT_RESULT);
        assertNotNull(result);
        assertEquals(1720.0, result.getTotal(), 0.001);
        JSONObject sent = ReturnSales.backEnd.list("documents").get(0);
        assertEquals("return_sale", sent.getString("kind"));
        assertEquals(result.getUuid(), sent.getString("uuid"));
        // The cash part needs no refund; the card part is refunded on the terminal, which prints its slip.
        assertEquals(720.0, sent.getJSONArray("payments").getJSONObject(1).getDouble("amount"), 0.001);
        assertTrue(ReceiptPrinter.paper.toString(), ReceiptPrinter.paper.get(0).contains("ВОЗВРАТ ОДОБРЕН"));
        // The milk stock in store-1 must read 23 once the three returned milks are booked back.
        assertEquals(23.0, LocalStore.findGoods("g-milk").getStock("store-1"), 0.001);
        assertTrue(LocalStore.getOrders().containsKey(result.getUuid()));
        // The log reaches the back end after the screen has closed, so it is awaited separately;
        // it must record that the return was printed.
        Await.until(() -> !ReturnSales.backEnd.list("logs").isEmpty());
        JSONObject log = ReturnSales.backEnd.list("logs").get(0);
        assertEquals("createDocument", log.getString("action"));
        assertTrue(log.toString(), log.getJSONObject("data").getBoolean("printed"));
    }

    @Test
    public void missingIdsAskForThemAndARefundErrorShowsTheTerminalError() throws Exception {
        open(true);
        // With cashbox_id removed, confirm first asks for the ids; answerDialog fills the dialog's
        // three fields with the user, cashbox and store ids.
        LibApp.getPrefs().edit().remove("cashbox_id").commit();
        // declineNext makes the terminal decline its next operation, which here is the card
        // refund.
        ReturnSales.terminal.declineNext = true;
        press("Молоко 2,5% 1 л", R.id.txt_quantity);
        answerDialog("3");
        press("Хлеб пшеничный", R.id.txt_quantity);
        answerDialog("2");
        screen.findViewById(R.id.btn_confirm).performClick();
        Screen.idle();
        assertTrue(texts(), texts().contains("Касса не настроена"));
        answerDialog("user-1", "cashbox-1", "store-1");

        Await.until(() -> texts().contains("Операция отклонена банком"));
        // A declined refund keeps the screen open and sends no document to the back end.
        assertFalse(screen.isFinishing());
        assertTrue(ReturnSales.backEnd.list("documents").isEmpty());
    }

    @Test
    public void thePrintToggleShowsInTheModesThatPrintAndSwitchesPrinting() throws Exception {
        Intent sale = ReturnSales.intent(ReturnSales.read(SALE), true);
        // Each fiscal_mode from -1 to 13 is tried on a fresh activity built from the same Intent;
        // only modes 0, 3, 6, 11 and 13 show the print toggle.
        for (int mode = -1; mode <= 13; mode++) {
            LibApp.getPrefs().edit().putInt("fiscal_mode", mode).commit();
            Activity shown = Robolectric.buildActivity(ActReturnBySale.class, sale).setup().get();
            boolean prints = mode == 0 || mode == 3 || mode == 6 || mode == 11 || mode == 13;
            assertEquals("mode " + mode, prints, shown.findViewById(R.id.llt_print_toggle).getVisibility() == View.VISIBLE);
            // In mode 3, pressing the toggle row turns printing off in both the printCheck field
            // and the sw_print switch, so printing starts switched on.
            if (mode == 3) {
                shown.findViewById(R.id.llt_print_toggle).performClick();
                assertFalse(((ActReturnBySale) shown).printCheck);
                assertFalse(((android.widget.CompoundButton) shown.findViewById(R.id.sw_print)).isChecked());
            }
        }
    }
}
