/*
 * Tests the VAT screen ActKktVats, which holds four rows, each a rate field and an amount field.
 * The helpers read and write fields by view id. The test fills rows, leaves through the toolbar
 * arrow, then opens a new instance to see what was saved.
 */
package com.mellelor.pos;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActKktVatsTest {

    private static String field(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The navigation arrow has no id here, so every ImageButton child of the toolbar is clicked;
     * any other ImageButton would be clicked too.
     */
    private static void pressToolbarArrow(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolBar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) child.performClick();
        }
    }

    @Test
    public void savesCompletePairsOnTheToolbarArrowAndShowsThemWhenReopened() {
        ActKktVats screen = Robolectric.buildActivity(ActKktVats.class).setup().get();
        // A fresh screen starts with rates 20 and 10 and empty amounts.
        assertEquals("20", field(screen, R.id.vatInput1));
        assertEquals("10", field(screen, R.id.vatInput2));
        assertEquals("", field(screen, R.id.vatAmountInput1));

        type(screen, R.id.vatInput1, "22");
        type(screen, R.id.vatAmountInput1, "150");
        type(screen, R.id.vatAmountInput3, "7");
        // A comma decimal is typed here and read back below as "5.5".
        type(screen, R.id.vatInput4, "5,5");
        type(screen, R.id.vatAmountInput4, "40");
        pressToolbarArrow(screen);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        ActKktVats reopened = Robolectric.buildActivity(ActKktVats.class).setup().get();
        // Saved rates come back as decimals, so "22" becomes "22.0".
        assertEquals("22.0", field(reopened, R.id.vatInput1));
        assertEquals("150", field(reopened, R.id.vatAmountInput1));
        // Row 2 had no amount, so it was not saved; row 3 (rate 0, amount 7) moves up.
        assertEquals("0.0", field(reopened, R.id.vatInput2));
        assertEquals("7", field(reopened, R.id.vatAmountInput2));
        assertEquals("5.5", field(reopened, R.id.vatInput3));
        assertEquals("40", field(reopened, R.id.vatAmountInput3));
        // After the rows move up, the fourth row is left empty.
        assertEquals("", field(reopened, R.id.vatInput4));
    }
}
