/*
 * Checks the card-terminal screen of ActTerminals, opened with arg_cashless_terminal set to a
 * terminal type, against settings that setUp writes to the app's preferences: one bank account,
 * one register and four payment methods. The SberPay tests check which of those methods appear as
 * cards, link an account to the terminal, and turn SberPay on through the app's SberAIDLService,
 * whose binder setUp hands to Robolectric so that binding works in the test host. The lifepay test
 * drives its switch and the closing result. UposClient.available is static and is reset after each
 * test.
 */
package com.mellelor.pos;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mellelor.pos.lib.LibApp;
import com.mellelor.pos.sberbank.SberAIDLService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.pos.util.TerminalAccounts;
import lifepay.LifepaySettings;
import sberpay.FeatureFlags;
import testutil.Await;
import testutil.Screen;
import upos.UposClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActTerminalsCardsTest {

    @Before
    public void setUp() throws Exception {
        // Only the first method's merchant data names register r1, giving that card its card_name;
        // the second method has an empty register list.
        JSONObject merchant = new JSONObject().put("registers", new JSONArray()
                .put(new JSONObject().put("_id", "r1").put("card_name", "Карта магазина")));
        // Of the four methods, only the two enabled sber-pay ones should show as SberPay cards;
        // the second has no added_date and a bank id, b9, that no account matches.
        LibApp.getPrefs().edit()
                .putString("accounts", new JSONArray().put(new JSONObject().put("_id", "b1").put("name", "Банк Север")).toString())
                .putString("registers", new JSONArray().put(new JSONObject().put("_id", "r1").put("name", "Касса 1")).toString())
                .putString("register_id", "r1")
                .putString("payment_methods", new JSONArray()
                        .put(new JSONObject().put("terminal_type", "sber-pay").put("enabled", true).put("added_date", "01.12.2026")
                                .put("bank_id", "b1").put("merchant_data", merchant))
                        .put(new JSONObject().put("terminal_type", "sber-pay").put("enabled", true).put("bank_id", "b9")
                                .put("merchant_data", new JSONObject().put("registers", new JSONArray())))
                        .put(new JSONObject().put("terminal_type", "sber-pay").put("enabled", false).put("bank_id", "b1"))
                        .put(new JSONObject().put("terminal_type", "lifepay").put("enabled", true).put("bank_id", "b1"))
                        .toString())
                .commit();
        // Android binds the app's own service; under Robolectric the test host hands its binder over.
        SberAIDLService service = Robolectric.setupService(SberAIDLService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SberAIDLService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        // One test sets UposClient.available to false; resetting it here keeps an assertion
        // failure before that test's own reset from reaching later tests.
        UposClient.available = true;
    }

    private static ActTerminals open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActTerminals.class).putExtra("arg_cashless_terminal", type);
        // setup() runs create, start and resume, and the idle lets posted work fill in the cards.
        ActTerminals screen = Robolectric.buildActivity(ActTerminals.class, intent).setup().get();
        Screen.idle();
        return screen;
    }

    @Test
    public void sberPayListsItsEnabledCardsWithWarningsAndStatus() {
        ActTerminals screen = open("sber-pay");
        List<String> texts = Screen.texts(screen);
        // b9 shows as is because no account has that id, "Дата не указана" appears for the missing
        // date, and "Карта не добавлена" marks the card with no register entry.
        assertTrue(texts.toString(), texts.containsAll(List.of("SberPay", "01.12.2026", "Банк Север", "Касса 1",
                "Карта магазина", "Дата не указана", "b9", "Карта не добавлена", "Карты SberPay добавлены")));
        TextView firstDate = screen.findViewById(R.id.cards_container).findViewById(R.id.tv_added_date);
        // findViewById on the container returns the first card's date view; only the second card,
        // the one missing its date, gets a drawable at the start of its date text.
        assertNull(firstDate.getCompoundDrawables()[0]);
        // Two children: the disabled sber-pay method and the lifepay method make no card.
        assertEquals(2, ((android.view.ViewGroup) screen.findViewById(R.id.cards_container)).getChildCount());
        TextView secondDate = ((android.view.ViewGroup) screen.findViewById(R.id.cards_container)).getChildAt(1).findViewById(R.id.tv_added_date);
        assertNotNull(secondDate.getCompoundDrawables()[0]);

        FeatureFlags.setSberPayEnabled(false);
        // With SberPay turned off, yandex-pay shows its no-cards text.
        assertTrue(Screen.texts(open("yandex-pay")).contains("Нет добавленных карт Яндекс Пэй"));
    }

    @Test
    public void choosingAnAccountShowsItAndLinksItToTheTerminal() {
        ActTerminals screen = open("sber-pay");
        screen.findViewById(R.id.ll_account).performClick();
        Screen.idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((AlertDialog) chooser).getListView().performItemClick(null, 0, 0);
        Screen.idle();
        assertEquals("Банк Север", ((TextView) screen.findViewById(R.id.ll_account)).getText().toString());
        // The choice is stored per terminal type, so a newly opened sber-pay screen shows it
        // again.
        assertEquals("b1", TerminalAccounts.getTerminalAccount("sber-pay"));
        assertEquals("Банк Север", ((TextView) open("sber-pay").findViewById(R.id.ll_account)).getText().toString());
    }

    @Test
    public void switchConnectsSberPayThroughTheServiceOrTurnsBackOffOnFailure() {
        ActTerminals screen = open("sber-pay");
        screen.findViewById(R.id.ll_switch).performClick();
        // Connecting goes through the bound service and completes later, so the flag is awaited.
        Await.until(FeatureFlags::isSberPayEnabled);
        assertTrue(Screen.texts(screen).contains("SberPay подключён"));

        FeatureFlags.setSberPayEnabled(false);
        // Without UPOS Client, the switch must fall back to off with the message, and the flag
        // must stay off.
        UposClient.available = false;
        ActTerminals failing = open("sber-pay");
        failing.findViewById(R.id.sber_switch).performClick();
        Await.until(() -> Screen.texts(failing).contains("UPOS Client не установлен на этом устройстве"));
        assertFalse(((androidx.appcompat.widget.SwitchCompat) failing.findViewById(R.id.sber_switch)).isChecked());
        assertFalse(FeatureFlags.isSberPayEnabled());

        UposClient.available = true;
        // When the service cannot be bound, the switch goes back off and the flag stays off.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), SberAIDLService.class));
        ActTerminals unbound = open("sber-pay");
        unbound.findViewById(R.id.sber_switch).performClick();
        Screen.idle();
        assertFalse(((androidx.appcompat.widget.SwitchCompat) unbound.findViewById(R.id.sber_switch)).isChecked());
        assertFalse(FeatureFlags.isSberPayEnabled());
    }

    @Test
    public void lifepaySwitchTurnsItOnAndOffAndBackClosesWithOk() {
        ActTerminals screen = open("lifepay");
        // Both sber_switch and the row ll_switch toggle LifePay: one press turns it on, the next
        // turns it off.
        screen.findViewById(R.id.sber_switch).performClick();
        assertTrue(LifepaySettings.isEnabled());
        screen.findViewById(R.id.ll_switch).performClick();
        assertFalse(LifepaySettings.isEnabled());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Back closes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
