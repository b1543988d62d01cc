/*
 * Walks ActKktRegistration through register states chosen by KktService.configure before each
 * screen opens. Tests press buttons, confirm the Continue dialog and call Kkt.settle before
 * reading screen texts. Round trips to the data screen are simulated by answering the
 * started-for-result intent with RESULT_OK and KktRegData. The last test changes the configuration
 * before recreating the activity, to check that the shown state is not fetched again.
 */
package com.mellelor.pos;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

import kkt.KktService;
import model.KktRegData;
import testutil.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActKktRegistrationTest {
    private static final String DATA = ActKktRegistrationData.KEY_KKT_REG_DATA;

    /**
     * The configuration is set before the activity is built, and settle runs before tests inspect
     * the screen. Returning the controller rather than the activity lets the recreation test call
     * recreate.
     */
    private static ActivityController<ActKktRegistration> open(String register) throws InterruptedException {
        KktService.configure(register);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActKktRegistration.class)
                .putExtra(ActKktRegistration.KEY_KKT_TYPE, 0);
        ActivityController<ActKktRegistration> controller = Robolectric.buildActivity(ActKktRegistration.class, intent).setup();
        Kkt.settle();
        return controller;
    }

    /** Presses a button, confirms with Continue and waits for the register. */
    private static void confirm(Activity screen, int button) throws InterruptedException {
        Kkt.press(screen, button);
        Screen.click(screen, "Продолжить");
        Kkt.settle();
    }

    private static void answer(Activity screen, KktRegData data) throws InterruptedException {
        // getNext takes the pending for-result intent off the queue, so a later getNext or peek
        // sees only intents started after this one.
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The reply reuses the started intent so that the activity matches it to its request.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(DATA, data));
        Kkt.settle();
    }

    @Test
    public void showsTheFnStateAndRegistersAfterConfirmation() throws InterruptedException {
        // An empty configuration shows the FN as not configured, along with its numbers;
        // confirming register then shows it configured.
        ActKktRegistration screen = open("").get();
        assertTrue(Screen.texts(screen).containsAll(List.of("ФН не настроен", "9960440300012345", "0492000123")));

        confirm(screen, R.id.btnRegister);
        assertTrue(Screen.all(screen), Screen.texts(screen).contains("ФН настроен"));
    }

    @Test
    public void answersABAndCShowTheirNoticesAndRetryOrRecoverRepeatsTheRegistration() throws InterruptedException {
        // fn=7 answers register with an already-registered notice. busy offers Retry, which then
        // completes the registration, and fn=0 shows mode selection and a Recover button that
        // completes it.
        ActKktRegistration registered = open("fn=7").get();
        confirm(registered, R.id.btnRegister);
        assertTrue(Screen.texts(registered).contains("ККТ уже зарегистрирована: измените данные коррекцией регистрации."));

        ActKktRegistration busy = open("busy").get();
        confirm(busy, R.id.btnRegister);
        assertTrue(Screen.texts(busy).contains("ККТ не завершила предыдущую операцию. Повторите операцию."));
        Screen.click(busy, "Повторить");
        Kkt.settle();
        assertTrue(Screen.all(busy), Screen.texts(busy).contains("ФН настроен"));

        ActKktRegistration unread = open("fn=0").get();
        assertTrue(Screen.texts(unread).contains("ФН: выбор режима"));
        confirm(unread, R.id.btnRegister);
        Screen.click(unread, "Восстановить");
        Kkt.settle();
        assertTrue(Screen.all(unread), Screen.texts(unread).contains("ФН настроен"));
    }

    @Test
    public void correctionOpensTheDataScreenAndSendsTheEditedDataAsACorrection() throws InterruptedException {
        ActKktRegistration screen = open("fn=7").get();
        confirm(screen, R.id.btnCorrect);
        // peek leaves the correction intent queued, so answer consumes that same one.
        Intent opened = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(ActKktRegistrationData.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra(ActKktRegistrationData.KEY_KKT_REG_CORRECTION, false));
        assertEquals("ООО Ромашка", ((KktRegData) opened.getSerializableExtra(DATA)).getOrgName());

        answer(screen, new KktRegData("ООО Лютик", "7701234567", "0000000001012345"));
        // After the edited data comes back no error shows, and the next correction opens with the
        // edited organisation, so the screen keeps what it sent.
        assertFalse(Screen.all(screen), Screen.texts(screen).contains("Ошибка"));
        confirm(screen, R.id.btnCorrect);
        opened = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("ООО Лютик", ((KktRegData) opened.getSerializableExtra(DATA)).getOrgName());
    }

    @Test
    public void checkRegistersTheEditedDataOnlyWhileTheFnAwaitsRegistration() throws InterruptedException {
        ActKktRegistration screen = open("").get();
        // While the FN awaits registration, check opens the data screen without the correction
        // flag, and answering it registers.
        confirm(screen, R.id.btnCheck);
        Intent opened = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertFalse(opened.hasExtra(ActKktRegistrationData.KEY_KKT_REG_CORRECTION));
        answer(screen, new KktRegData("ООО Лютик", "7701234567", "0000000001012345"));
        assertTrue(Screen.all(screen), Screen.texts(screen).contains("ФН настроен"));

        // Once registered, check is refused with a state notice and starts nothing; answer already
        // took the earlier intent, so null here means no new screen.
        confirm(screen, R.id.btnCheck);
        assertTrue(Screen.texts(screen).contains("Состояние ФН не позволяет выполнить операцию."));
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void registerErrorsShowTheErrorDialog() throws InterruptedException {
        // A configured error already shows in the error dialog on open.
        ActKktRegistration failing = open("error=Нет связи с ФН").get();
        assertTrue(Screen.texts(failing).containsAll(List.of("Ошибка", "Нет связи с ФН")));

        ActKktRegistration screen = open("").get();
        confirm(screen, R.id.btnCheck);
        // An INN of 123 is rejected with an error dialog, and the screen still shows the FN as not
        // configured.
        answer(screen, new KktRegData("ООО Лютик", "123", "0000000001012345"));
        assertTrue(Screen.texts(screen).containsAll(List.of("Ошибка", "Неверный ИНН: 123", "ФН не настроен")));
    }

    @Test
    public void shownStateSurvivesRecreationWithoutAskingTheRegister() throws InterruptedException {
        ActivityController<ActKktRegistration> controller = open("");
        // The register now answers fn=7, but after recreate the screen must still show the first
        // state, so it restores that state instead of asking again.
        KktService.configure("fn=7");
        controller.recreate();
        Kkt.settle();
        assertTrue(Screen.texts(controller.get()).containsAll(List.of("ФН не настроен", "9960440300012345")));
    }
}
