/*
 * Drives the screen's server dialogs (cashbox money, check email, sync, send order, client create
 * and update, marking code check) by opening them on a subclass of ActKktVats that records each
 * onDialogResult. Each test gets its own BackEnd, whose URL goes into the static
 * ApiClient.serverUrl before the screen is built, then seeds back-end collections and preferences,
 * runs a dialog through run and checks the result code, the returned bundle and what the back end
 * or LocalStore now holds. Stopping the back end partway through a test covers each dialog's
 * offline path; after each test the screen is idled before the back end stops.
 */
package app.flow;

import android.content.Intent;
import android.os.Bundle;

import com.mellelor.pos.ActKktVats;
import com.mellelor.pos.R;
import com.mellelor.pos.lib.ApiClient;
import com.mellelor.pos.lib.LibApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackEnd;
import model.Account;
import model.CashboxRegister;
import model.Card;
import model.Client;
import model.Contragent;
import model.Order;
import testutil.Await;
import testutil.Screen;
import types.ContragentKind;
import types.ContragentType;
import types.OrderSource;
import types.OrderType;
import types.OrderTypeValue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server flows, started through a screen's openDialog against the stand-in back end. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class ServerFlowsTest {
    /**
     * Short names for the result codes asserted below; OK is the success code that the dialogs
     * other than sync and client update answer with.
     */
    private static final int OK = R.id.account_chosen, FAIL = R.id.result_failed, REJECT = R.id.result_rejected;

    /** The VAT screen, noting what its onDialogResult receives. */
    public static class Host extends ActKktVats {
        /**
         * One entry per onDialogResult call as {actionCode, resultCode, data}, appended in arrival
         * order so run can find a dialog's answer by index.
         */
        final List<Object[]> results = new ArrayList<>();

        /**
         * Records without calling super, so ActKktVats's own handling of dialog results does not
         * run in these tests.
         */
        @Override
        public void onDialogResult(int actionCode, int resultCode, Bundle data) {
            results.add(new Object[]{actionCode, resultCode, data});
        }
    }

    private BackEnd backEnd;
    private Host host;

    @Before
    public void start() {
        backEnd = BackEnd.start();
        // serverUrl is static, so each test must point it at the back end it just started.
        ApiClient.serverUrl = backEnd.url();
        // Robolectric's setup takes the activity through create, start and resume, so dialogs can
        // be opened at once.
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void stop() {
        // A dialog shown and closed in one go leaves a frame for Compose to draw; drawn here, it
        // does not stall the next test's screen.
        Screen.idle();
        backEnd.stop();
    }

    private static void set(String key, String value) {
        // commit writes synchronously, so the dialog opened next already reads the new value.
        LibApp.getPrefs().edit().putString(key, value).commit();
    }

    /** Opens the dialog and waits for its result: {resultCode, bundle}. */
    private Object[] run(int dialogId, Bundle args) {
        // Counting first lets run find this dialog's answer even when earlier results are still in
        // the list.
        int before = host.results.size();
        host.openDialog(dialogId, args);
        Await.until(() -> host.results.size() > before);
        // The first result after the earlier ones is the one this dialog produced.
        Object[] result = host.results.get(before);
        // The action code must be the dialog id that was opened, or the answer came from another
        // dialog.
        assertEquals(dialogId, result[0]);
        return new Object[]{result[1], result[2]};
    }

    /**
     * A one-entry Bundle, for dialogs that take their input as a single Serializable.
     */
    private static Bundle args(String key, java.io.Serializable value) {
        Bundle args = new Bundle();
        args.putSerializable(key, value);
        return args;
    }

    @Test
    public void cashboxMoneyLoadsTheRegisterAndItsAccount() throws Exception {
        // Register r1 points at account a2, which exists; r2 points at an account id the back end
        // does not hold.
        backEnd.add("registers", new JSONObject().put("_id", "r1").put("name", "Касса 1").put("account", "a2"))
                .add("registers", new JSONObject().put("_id", "r2").put("account", "gone"))
                .add("accounts", new JSONObject().put("_id", "a1").put("name", "Банк"))
                .add("accounts", new JSONObject().put("_id", "a2").put("name", "Наличные"));
        // No register_id is in the preferences yet, so the dialog fails.
        assertEquals(FAIL, run(R.id.dialog_cashbox_money, new Bundle())[0]);

        set("register_id", "r1");
        // With r1 chosen, the dialog resolves its account a2 and returns both the account and the
        // register.
        Object[] ok = run(R.id.dialog_cashbox_money, new Bundle());
        assertEquals(OK, ok[0]);
        assertEquals("Наличные", ((Account) ((Bundle) ok[1]).getSerializable("arg_account")).getName());
        assertEquals("a2", ((CashboxRegister) ((Bundle) ok[1]).getSerializable("arg_register")).getAccountId());

        // r2 names an absent account and r9 names no register at all; both fail and return an
        // empty bundle.
        for (String register : new String[]{"r2", "r9"}) {
            set("register_id", register);
            Object[] failed = run(R.id.dialog_cashbox_money, new Bundle());
            assertEquals(FAIL, failed[0]);
            assertTrue(((Bundle) failed[1]).isEmpty());
        }
        set("register_id", "r1");
        // Even a valid register fails once the back end is down: this dialog has no offline
        // answer.
        backEnd.stop();
        assertEquals(FAIL, run(R.id.dialog_cashbox_money, new Bundle())[0]);
    }

    @Test
    public void checkEmailSharesTheCheckLinkOrFailsWithoutAnOrder() {
        set("company_id", "c7");
        // The order goes under arg_object and the recipient under arg_email.
        Bundle args = args("arg_object", new Order("o5", "Чек", "0042", 1_700_000_000L));
        args.putString("arg_email", "buyer@example.ru");
        assertEquals(OK, run(R.id.dialog_check_email, args)[0]);
        // The dialog starts a chooser; the mail intent it offers is carried in EXTRA_INTENT.
        Intent chooser = shadowOf(host).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The link is built from the back end's URL, the order id o5 and the company_id c7.
        assertEquals(backEnd.url() + "/print/check/o5.pdf?company=c7", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The subject starts with the order's name and number; the date part after it is not
        // pinned down.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Чек 0042 (Дата: "));
        assertEquals("buyer@example.ru", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Without an order the dialog fails, shows a toast and starts no activity.
        assertEquals(FAIL, run(R.id.dialog_check_email, new Bundle())[0]);
        assertEquals("Документ не найден", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void syncFillsTheStoreAndPicksTheOpenShift() throws Exception {
        set("store_id", "s1");
        set("user_id", "u1");
        // Of the three shifts for user u1, p1 is closed and p2 is in another store, so only p3 is
        // an open shift in s1.
        backEnd.add("accounts", new JSONObject().put("_id", "a1").put("name", "Банк"))
                .add("stores", new JSONObject().put("_id", "s1").put("name", "Склад"))
                .add("goods", new JSONObject().put("_id", "g1").put("name", "Молоко"))
                .add("positions", new JSONObject().put("_id", "p1").put("store", "s1").put("user", "u1").put("closedAt", 1_700_000_000L))
                .add("positions", new JSONObject().put("_id", "p2").put("store", "s2").put("user", "u1"))
                .add("positions", new JSONObject().put("_id", "p3").put("store", "s1").put("user", "u1"));
        // A locally queued credit order, which the sync is expected to send to the back end.
        app.pos.util.LocalStore.enqueue(new JSONObject().put("uuid", "q1").put("type", "credit").put("store", "s1").put("sum", 5).toString());

        Bundle args = new Bundle();
        args.putBoolean("arg_disc_load", true);
        args.putString("arg_dialog_title", "Загрузка");
        // The shifts are held back until the dialog has shown how far the sync is.
        CountDownLatch shown = new CountDownLatch(1);
        // Holds the positions answer for up to 20 seconds until the test has seen the progress
        // text, then returns the positions list.
        backEnd.route("GET /api/positions", (id, body, exchange) -> {
            try {
                shown.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return BackEnd.ok(new JSONArray(backEnd.list("positions")));
        });
        int before = host.results.size();
        host.openDialog(R.id.dialog_disc_load, args);
        // The progress text joins the dialog title with a percentage; it can be seen only while
        // the positions request is held.
        Await.until(() -> Screen.all(host).contains("Загрузка 25%"));
        shown.countDown();
        Await.until(() -> host.results.size() > before);
        // The sync answers with progress_dialog_on_post as its result code rather than OK.
        assertEquals(R.id.progress_dialog_on_post, host.results.get(before)[1]);
        // p3 is picked as the open shift, since p1 is closed and p2 belongs to store s2.
        assertEquals("p3", LibApp.getPrefs().getString("position_id", ""));
        assertEquals("a1", app.pos.util.LocalStore.findAccount("a1").getId());
        assertEquals("Склад", app.pos.util.LocalStore.findStore("s1").getName());
        assertEquals("Молоко", app.pos.util.LocalStore.findGoods("g1").getName());
        // The queued order q1 reached the back end during the sync.
        assertEquals("q1", backEnd.list("orders").get(0).getString("uuid"));

        // A second sync, this time without arg_disc_load; the positions route set above stays, but
        // its latch is already at zero, so it answers at once.
        backEnd.add("accounts", new JSONObject().put("_id", "a2").put("name", "Касса"));
        // backEnd.list hands out the live list, so clearing it removes p1 to p3 from the back end.
        backEnd.list("positions").clear();
        backEnd.add("positions", new JSONObject().put("_id", "p4").put("store", "s1").put("user", "u1"));
        assertEquals(R.id.progress_dialog_on_post, run(R.id.dialog_disc_load, new Bundle())[0]);
        assertEquals("Касса", app.pos.util.LocalStore.findAccount("a2").getName());
        assertEquals("p4", LibApp.getPrefs().getString("position_id", ""));
        // Still one order: q1 left the queue in the first sync and is not sent twice.
        assertEquals(1, backEnd.list("orders").size());
    }

    /**
     * A cash document from client k1 to store s1 on register r1 and shift sh1, of the given type
     * and uuid.
     */
    private static Card card(OrderType type, String uuid) {
        Contragent client = new Contragent("k1", "Поставщик", new ContragentKind(ContragentType.NONE));
        Contragent store = new Contragent("s1", "Склад", new ContragentKind(ContragentType.STORE));
        return new Card(uuid, new OrderTypeValue(type), client, store, new OrderSource(2), "Инкассация",
                1_700_000_000L, true, "", 1500.0, "r1", "sh1");
    }

    @Test
    public void sendOrderBooksACashDocumentOrQueuesItWhenOffline() throws Exception {
        // A MOVE is booked as two orders: a credit in the card's store on its register, and a
        // debit in the client's place with the store as counterparty and no register.
        Card move = card(OrderType.MOVE, "m1");
        assertEquals(OK, run(R.id.dialog_send_order, args("arg_object", move))[0]);
        List<JSONObject> orders = backEnd.list("orders");
        assertEquals(2, orders.size());
        assertEquals("credit", orders.get(0).getString("type"));
        assertEquals("m1", orders.get(0).getString("uuid"));
        assertEquals("r1", orders.get(0).getString("_register"));
        assertEquals("s1", orders.get(0).getString("store"));
        assertEquals("debit", orders.get(1).getString("type"));
        assertEquals("k1", orders.get(1).getString("store"));
        assertEquals("s1", orders.get(1).getJSONObject("contragent").getString("_id"));
        assertFalse(orders.get(1).has("_register"));
        // Sent again: the back end has it already (409), which a MOVE takes as done.
        assertEquals(OK, run(R.id.dialog_send_order, args("arg_object", move))[0]);

        // A CREDIT is booked as one order with no contragent field.
        Card credit = card(OrderType.CREDIT, "c1");
        assertEquals(OK, run(R.id.dialog_send_order, args("arg_object", credit))[0]);
        assertFalse(orders.get(2).has("contragent"));
        // Sent again it fails, since only a MOVE takes the back end's existing copy as done; the
        // order count stays at three.
        assertEquals(FAIL, run(R.id.dialog_send_order, args("arg_object", credit))[0]);
        assertEquals(3, orders.size());

        // Offline, the DEBIT still answers OK and is kept in the order_queue preference.
        backEnd.stop();
        assertEquals(OK, run(R.id.dialog_send_order, args("arg_object", card(OrderType.DEBIT, "d1")))[0]);
        assertTrue(LibApp.getPrefs().getString("order_queue", "").contains("d1"));
    }

    @Test
    public void clientIsCreatedAndUpdatedOnTheBackEndOrKeptLocally() throws Exception {
        // A client with no id is created on the back end and comes back synced with the id the
        // back end gave it.
        Object[] created = run(R.id.dialog_send_client, args("arg_object", new Client(null, "Иван", "+79990001122")));
        assertEquals(OK, created[0]);
        Client server = (Client) ((Bundle) created[1]).getSerializable("arg_object");
        assertTrue(server.isSynced());
        assertEquals(backEnd.list("clients").get(0).getString("_id"), server.getId());

        Client renamed = new Client(server.getId(), "Иван Петров", "+79990001122");
        Object[] updated = run(R.id.dialog_update_client, args("arg_object", renamed));
        // An update answers with progress_dialog_on_post and carries the new name, which the back
        // end now holds too.
        assertEquals(R.id.progress_dialog_on_post, updated[0]);
        assertEquals("Иван Петров", ((Client) ((Bundle) updated[1]).getSerializable("arg_object")).getName());
        assertEquals("Иван Петров", backEnd.list("clients").get(0).getString("name"));
        // Updating an id the back end does not know answers with progress_dialog_on_post_error.
        assertEquals(R.id.progress_dialog_on_post_error,
                run(R.id.dialog_update_client, args("arg_object", new Client("nobody", "Пётр", "")))[0]);
        // A client with an empty name and phone is refused with FAIL.
        assertEquals(FAIL, run(R.id.dialog_send_client, args("arg_object", new Client(null, "", "")))[0]);

        // Offline, creation still answers OK but hands back an unsynced client without an id, and
        // an update still answers progress_dialog_on_post with an unsynced client.
        backEnd.stop();
        Object[] offline = run(R.id.dialog_send_client, args("arg_object", new Client(null, "Анна", "")));
        assertEquals(OK, offline[0]);
        Client local = (Client) ((Bundle) offline[1]).getSerializable("arg_object");
        assertFalse(local.isSynced());
        assertNull(local.getId());
        Object[] offlineUpdate = run(R.id.dialog_update_client, args("arg_object", renamed));
        assertEquals(R.id.progress_dialog_on_post, offlineUpdate[0]);
        assertFalse(((Client) ((Bundle) offlineUpdate[1]).getSerializable("arg_object")).isSynced());
    }

    /**
     * Runs the marking code check for one code, price and marking type.
     */
    private Object[] check(String code, int price, String type) {
        Bundle args = new Bundle();
        args.putString("arg_marking_code", code);
        args.putInt("arg_product_price", price);
        args.putString("arg_product_marking_type", type);
        return run(R.id.dialog_true_sign_check, args);
    }

    /**
     * Asserts the code was rejected under the check's title and returns the reason shown.
     */
    private static String message(Object[] result) {
        assertEquals(REJECT, result[0]);
        assertEquals("Проверка кода маркировки", ((Bundle) result[1]).getString("arg_dialog_title"));
        return ((Bundle) result[1]).getString("arg_dialog_msg");
    }

    @Test
    public void trueSignCheckAcceptsAGoodCodeAndRejectsTheOthersWithTheirReason() throws Exception {
        // With no true_sign_token set yet, even a code the back end does not hold is accepted.
        assertEquals(OK, check("010460", 10000, "04")[0]);
        set("true_sign_token", "t-" + UUID.randomUUID());
        // A good code: found, expiring far ahead, with a maximum price of 15000 and a minimum of
        // 9000, in hundredths.
        JSONObject good = new JSONObject().put("found", true).put("expireDate", "2099-01-31T00:00:00Z").put("mrp", 15000).put("smp", 9000);
        // Each variant is a copy of good made through its JSON text, so changing one field leaves
        // good unchanged.
        backEnd.addCode("good", good)
                .addCode("sold", new JSONObject(good.toString()).put("sold", true))
                .addCode("blocked", new JSONObject(good.toString()).put("isBlocked", true))
                .addCode("old", new JSONObject(good.toString()).put("expireDate", "2020-05-01"));

        Object[] accepted = check("good", 15000, "04");
        assertEquals(OK, accepted[0]);
        // An accepted code returns a request string of the form UUID=<36 hex chars and
        // dashes>&Time=<digits>.
        assertTrue(((Bundle) accepted[1]).getString("arg_true_sign_code_check_req").matches("UUID=[-0-9a-f]{36}&Time=\\d+"));

        assertEquals("Товар уже продан", message(check("sold", 15000, "04")));
        assertEquals("Товар заблокирован", message(check("blocked", 15000, "04")));
        // The expiry date 2020-05-01 is shown as 01.05.2020.
        assertEquals("Срок годности истёк: 01.05.2020", message(check("old", 15000, "04")));
        assertEquals("Код маркировки не найден", message(check("unknown", 15000, "04")));
        // Price 16000 is above the maximum 15000, which is shown as 150,00.
        assertEquals("Цена выше максимальной розничной: 150,00", message(check("good", 16000, "21")));
        // Price 8000 is below the minimum 9000, which is shown as 90,00.
        assertEquals("Цена ниже минимальной: 90,00", message(check("good", 8000, "04")));
        assertEquals("Код маркировки пуст", message(check("", 15000, "04")));

        backEnd.stop();
        // With the back end down the code is rejected, and the reason begins with the
        // server-unavailable text.
        assertTrue(message(check("good", 15000, "04")).startsWith("Сервер проверки недоступен: "));
    }
}
