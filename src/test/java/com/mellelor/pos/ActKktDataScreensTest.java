/*
 * Drives the KKT data-entry screens through Robolectric. Each test starts an activity with its
 * input extras, types into its fields, presses Save and reads back the result intent. save asserts
 * RESULT_OK, so a screen that refuses the input fails the test there.
 */
package com.mellelor.pos;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import model.CheckCorrection;
import model.KktRegData;
import testutil.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the register screens open return what the user entered. */
@RunWith(RobolectricTestRunner.class)
public class ActKktDataScreensTest {

    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        // setClass aims the caller's extras intent at the screen, and setup takes the activity
        // through create, start and resume so its views exist before typing.
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static Intent save(Activity screen) {
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void registrationDataScreenShowsTheDataAndReturnsItEdited() {
        ActKktRegistrationData screen = start(ActKktRegistrationData.class, new Intent()
                .putExtra(ActKktRegistrationData.KEY_KKT_REG_DATA, new KktRegData("ООО Ромашка", "7701234567", "0000000001012345"))
                .putExtra(ActKktRegistrationData.KEY_KKT_REG_CORRECTION, true));
        assertTrue(Screen.texts(screen).containsAll(java.util.List.of("Коррекция регистрации", "ООО Ромашка", "7701234567")));
        // Only the INN is retyped; the organisation name must come back as passed in, so unedited
        // fields keep their original values.
        type(screen, R.id.etInn, "770123456789");
        KktRegData data = (KktRegData) save(screen).getSerializableExtra(ActKktRegistrationData.KEY_KKT_REG_DATA);
        assertEquals("770123456789", data.getInn());
        assertEquals("ООО Ромашка", data.getOrgName());
    }

    @Test
    public void ofdScreenReturnsTheEnteredHost() {
        ActKktOfd screen = start(ActKktOfd.class, new Intent().putExtra(ActKktOfd.KEY_OFD_HOST, "ofd.example.ru")
                .putExtra(ActKktOfd.KEY_OFD_PORT, "21101"));
        // The typed host ends with a space that the returned host lacks, so the screen trims it.
        // The port is never typed and passes through unchanged.
        type(screen, R.id.etOfdHost, "ofd2.example.ru ");
        Intent result = save(screen);
        assertEquals("ofd2.example.ru", result.getStringExtra(ActKktOfd.KEY_OFD_HOST));
        assertEquals("21101", result.getStringExtra(ActKktOfd.KEY_OFD_PORT));
    }

    @Test
    public void checkCorrectionScreenReturnsTheSumAndReason() {
        ActKktCheckCorrection screen = start(ActKktCheckCorrection.class, new Intent());
        // A comma as the decimal separator must still give 150.5.
        type(screen, R.id.etSum, "150,5");
        type(screen, R.id.etReason, "Предписание 12");
        CheckCorrection correction = (CheckCorrection) save(screen).getSerializableExtra(ActKktCheckCorrection.KEY_DATA_CHECK_CORRECTION);
        assertEquals(150.5, correction.getSum(), 0.001);
        assertEquals("Предписание 12", correction.getReason());
    }
}
