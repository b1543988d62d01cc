/*
 * Robolectric tests that drive the ActKktSettingsMsPos settings screen against a KktService set up
 * per test by a string such as "sno=0x0A", "fn=7" or "error=…", with an empty string giving the
 * defaults. Each test opens the screen through open(), presses buttons with Kkt.press and reads
 * dialogs and labels through Screen.texts. Screens started for a result are checked with opened()
 * and answered through receiveResult. Settings written by one screen instance are read back by a
 * second open() in the same test, which is how persistence is proven.
 */
package com.mellelor.pos;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;

import com.mellelor.pos.lib.LibApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

import kkt.KktService;
import model.CheckCorrection;
import testutil.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActKktSettingsMsPosTest {

    /**
     * Builds the activity through the full setup lifecycle, then calls Kkt.settle() so the tests
     * read the screen only after that step.
     */
    private static ActivityController<ActKktSettingsMsPos> open() throws InterruptedException {
        ActivityController<ActKktSettingsMsPos> controller = Robolectric.buildActivity(ActKktSettingsMsPos.class).setup();
        Kkt.settle();
        return controller;
    }

    /**
     * Pops the next activity started for a result and asserts its class; if nothing was started,
     * started is null and the test fails on started.intent.
     */
    private static IntentForResult opened(Activity screen, Class<?> target) {
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(target.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /**
     * Builds the answer the OFD screen would return, with a fixed name and INN; host and port are
     * strings so a test can pass a port that is not a number.
     */
    private static Intent ofd(String host, String port) {
        return new Intent().putExtra(ActKktOfd.KEY_OFD_NAME, "ОФД-2").putExtra(ActKktOfd.KEY_OFD_HOST, host)
                .putExtra(ActKktOfd.KEY_OFD_PORT, port).putExtra(ActKktOfd.KEY_OFD_INN, "7704211201");
    }

    @Test
    public void enabledBoxIsSavedAtOnce() throws InterruptedException {
        KktService.configure("");
        // The box is pressed on one instance and read on a fresh one, so it must be stored at the
        // press and not on accept.
        Kkt.press(open().get(), R.id.enabledCheckAtolWeb);
        assertTrue(((CheckedTextView) open().get().findViewById(R.id.enabledCheckAtolWeb)).isChecked());
    }

    @Test
    public void everyResumeReadsTheSupportedSnoAndChooseSnoSavesThePick() throws InterruptedException {
        KktService.configure("sno=0x0A");
        ActivityController<ActKktSettingsMsPos> controller = open();
        ActKktSettingsMsPos screen = controller.get();
        // The first resume already shows the configured system, before any button is pressed.
        assertTrue(Screen.texts(screen).contains("УСН доход"));

        Kkt.press(screen, R.id.btnMsSnoSelect);
        List<String> shown = Screen.texts(screen);
        // The pick list offers only the systems the device reports, so "ЕНВД" is present and "ОСН"
        // is absent for this setting.
        assertTrue(shown.toString(), shown.contains("ЕНВД") && !shown.contains("ОСН"));
        Screen.click(screen, "ЕНВД");
        // Pausing and resuming makes the screen read the system again, so the label afterwards
        // reflects what the pick saved.
        controller.pause().resume();
        Kkt.settle();
        assertTrue(Screen.texts(screen).contains("ЕНВД"));
        assertFalse(Screen.texts(screen).contains("УСН доход"));
    }

    @Test
    public void ofdSettingsOpenTheOfdScreenAndSendTheEnteredHost() throws InterruptedException {
        KktService.configure("");
        ActKktSettingsMsPos screen = open().get();
        Kkt.press(screen, R.id.btnFreETUpdate);
        // With the empty configuration the OFD screen receives the default host and port.
        IntentForResult started = opened(screen, ActKktOfd.class);
        assertEquals("ofd.example.ru", started.intent.getStringExtra(ActKktOfd.KEY_OFD_HOST));
        assertEquals("21101", started.intent.getStringExtra(ActKktOfd.KEY_OFD_PORT));
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, ofd("ofd2.example.ru", "7001"));
        Kkt.settle();

        // A second press sends the host and port returned by the first visit, showing the result
        // was stored.
        Kkt.press(screen, R.id.btnFreETUpdate);
        started = opened(screen, ActKktOfd.class);
        assertEquals("ofd2.example.ru", started.intent.getStringExtra(ActKktOfd.KEY_OFD_HOST));
        assertEquals("7001", started.intent.getStringExtra(ActKktOfd.KEY_OFD_PORT));
    }

    @Test
    public void checkCorrectionOpensItsScreenAndSendsTheResult() throws InterruptedException {
        KktService.configure("fn=7");
        ActKktSettingsMsPos screen = open().get();
        Kkt.press(screen, R.id.btnCheckCorrection);
        IntentForResult started = opened(screen, ActKktCheckCorrection.class);
        // A positive sum with a reason goes through without an error dialog.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra(ActKktCheckCorrection.KEY_DATA_CHECK_CORRECTION, new CheckCorrection(150, "Предписание 12")));
        Kkt.settle();
        assertFalse(Screen.texts(screen).contains("Ошибка"));

        // The same request is answered again with a zero sum, which must be rejected with the sum
        // message.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                .putExtra(ActKktCheckCorrection.KEY_DATA_CHECK_CORRECTION, new CheckCorrection(0, "")));
        Kkt.settle();
        assertTrue(Screen.texts(screen).containsAll(List.of("Ошибка", "Сумма коррекции должна быть больше нуля")));
    }

    @Test
    public void registrationStatusCheckAndCloseButtons() throws InterruptedException {
        KktService.configure("");
        ActKktSettingsMsPos screen = open().get();
        Kkt.press(screen, R.id.btnRegister);
        Intent registration = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActKktRegistration.class.getName(), registration.getComponent().getClassName());
        // The -1 default separates a missing type extra from the expected type 0.
        assertEquals(0, registration.getIntExtra(ActKktRegistration.KEY_KKT_TYPE, -1));

        Kkt.press(screen, R.id.btnMsStatus);
        Kkt.press(screen, R.id.btnMsCheck);
        // Status and check buttons both store 0; -1 would mean the key was never written.
        assertEquals(0, LibApp.getPrefs().getInt("msposStatus", -1));
        assertEquals(0, LibApp.getPrefs().getInt("msposCheck", -1));

        // Cancel also finishes with RESULT_OK, just as Accept does on a second instance.
        Kkt.press(screen, R.id.btnCancel);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ActKktSettingsMsPos other = open().get();
        Kkt.press(other, R.id.btnAccept);
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
    }

    @Test
    public void registerErrorsShowTheErrorDialog() throws InterruptedException {
        KktService.configure("");
        ActKktSettingsMsPos screen = open().get();
        Kkt.press(screen, R.id.btnFreETUpdate);
        IntentForResult started = opened(screen, ActKktOfd.class);
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, ofd("ofd2.example.ru", "порт"));
        Kkt.settle();
        // The unparsable port "порт" is reported as 0 in the error text.
        assertTrue(Screen.texts(screen).containsAll(List.of("Ошибка", "Неверный порт ОФД: 0", "Закрыть")));

        // The error setting makes device calls fail with the given text, which the SNO button
        // shows in the error dialog.
        KktService.configure("error=ККТ не отвечает");
        ActKktSettingsMsPos failing = open().get();
        Kkt.press(failing, R.id.btnMsSnoSelect);
        assertTrue(Screen.texts(failing).containsAll(List.of("Ошибка", "ККТ не отвечает")));
    }
}
