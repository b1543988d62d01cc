/*
 * Drives the Garroro setup form of ActTerminals against a GarroroTerminal that each test starts
 * over HTTP or HTTPS, finding views and pressing them by their visible text through Screen. setUp
 * stores a scan address, marks the terminal as used and provides one bank account to link.
 * Terminal answers arrive later, so awaitText waits for a text and, on timeout, fails with
 * everything the screen shows. The settings saved on Connect are read back through GarroroPrefs
 * and TerminalAccounts, and tearDown stops the terminal each test started.
 */
package com.mellelor.pos;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.mellelor.pos.lib.LibApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.garroro.GarroroPrefs;
import app.pos.util.TerminalAccounts;
import standin.GarroroTerminal;
import testutil.Await;
import testutil.Nodes;
import testutil.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Garroro setup screen of ActTerminals against the stand-in terminal. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class ActTerminalsGarroroTest {
    /**
     * Set at the start of each test and stopped in tearDown.
     */
    private GarroroTerminal device;

    @Before
    public void setUp() throws Exception {
        LibApp.getPrefs().edit().putString("scan_address", "127.0.0.0").putBoolean("pref_garroro_used", true)
                .putString("accounts", new JSONArray().put(new JSONObject().put("_id", "b1").put("name", "Банк Север")).toString())
                .commit();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /**
     * Returns the controller rather than the activity, so typedValuesSurviveRecreation can
     * recreate it.
     */
    private static ActivityController<ActTerminals> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActTerminals.class).putExtra("arg_cashless_terminal", "garroro");
        ActivityController<ActTerminals> controller = Robolectric.buildActivity(ActTerminals.class, intent).setup();
        Screen.idle();
        return controller;
    }

    private static void awaitText(Activity screen, String text) {
        try {
            // Await.until signals a timeout with an AssertionError, which is rethrown carrying the
            // screen's whole text.
            Await.until(() -> Screen.all(screen).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in:\n" + Screen.all(screen));
        }
    }

    @Test
    public void findCheckChooseAccountConnectThenDisconnect() {
        device = GarroroTerminal.start(false);
        ActTerminals screen = open().get();
        List<String> form = Screen.texts(screen);
        // The switch label must come before the IP field's label in the form.
        assertTrue(form.toString(), form.indexOf("Использовать терминал") < form.indexOf("IP-адрес терминала"));

        Screen.click(screen, "НАЙТИ ТЕРМИНАЛ");
        String found = "Терминал " + device.terminalId + ", серийный номер " + device.serialNum + " (127.0.0.1)";
        awaitText(screen, found);
        Screen.click(screen, found);
        assertTrue(Screen.texts(screen).contains("127.0.0.1"));

        Screen.click(screen, "ПРОВЕРИТЬ СВЯЗЬ");
        awaitText(screen, "Терминал " + device.terminalId + ", серийный номер " + device.serialNum);
        // The check result shows in a dialog that its OK button closes.
        Screen.click(screen, "ОК");

        Screen.click(screen, "Выберите счёт");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Screen.idle();
        assertTrue(Screen.texts(screen).contains("Банк Север"));

        // Choosing the account changed the form, so Connect checks the terminal again before it saves.
        Screen.click(screen, "ПОДКЛЮЧИТЬ");
        Await.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Connect saves the IP and links account b1 to the garroro type before closing with
        // RESULT_OK.
        assertEquals("127.0.0.1", new GarroroPrefs().getIp());
        assertEquals("b1", TerminalAccounts.getTerminalAccount("garroro"));

        ActTerminals reopened = open().get();
        Screen.click(reopened, "ОТКЛЮЧИТЬ");
        Screen.click(reopened, "Отключить");
        // Disconnecting and confirming clears both settings to empty and brings back the Connect
        // button.
        assertEquals("", new GarroroPrefs().getIp());
        assertEquals("", TerminalAccounts.getTerminalAccount("garroro"));
        assertTrue(Screen.texts(reopened).contains("ПОДКЛЮЧИТЬ"));
    }

    @Test
    public void httpsRegistrationShowsTheTokenAndWrongInputGivesItsMessage() {
        device = GarroroTerminal.start(true);
        ActTerminals screen = open().get();
        // The register-registration button appears only after the HTTPS option is chosen.
        assertFalse(Screen.texts(screen).contains("РЕГИСТРАЦИЯ КАССЫ"));
        Screen.click(screen, "Защищённое соединение (HTTPS)");
        Nodes.type(screen, "et_terminal_ip", "127.0.0.1");

        Screen.click(screen, "ЗАРЕГИСТРИРОВАТЬ КАССУ");
        // Without a register name, registration stops with a prompt for one.
        awaitText(screen, "Укажите имя кассы");
        Screen.click(screen, "ОК");

        Nodes.type(screen, "et_terminal_cash_name", "Касса 1");
        Screen.click(screen, "ЗАРЕГИСТРИРОВАТЬ КАССУ");
        awaitText(screen, "Касса зарегистрирована, токен действует до");
        Screen.click(screen, "ОК");
        // After the dialog closes, the token line stays on the form.
        assertTrue(Screen.all(screen).contains("Касса зарегистрирована, токен действует до"));

        Nodes.type(screen, "et_terminal_ip", "127.0.0.2");
        Screen.click(screen, "ПРОВЕРИТЬ СВЯЗЬ");
        // An address with no terminal behind it gives the no-connection message.
        awaitText(screen, "Нет связи с терминалом");
    }

    @Test
    public void typedValuesSurviveRecreation() {
        device = GarroroTerminal.start(false);
        ActivityController<ActTerminals> controller = open();
        Nodes.type(controller.get(), "et_terminal_ip", "127.0.0.7");
        controller.recreate();
        Screen.idle();
        // The typed IP is restored into the recreated activity's field.
        assertTrue(Screen.texts(controller.get()).contains("127.0.0.7"));
    }
}
