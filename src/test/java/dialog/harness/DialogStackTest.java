/*
 * Robolectric tests of the dialog helpers, run inside Host: a BaseActivity with a bare content
 * view whose openDialog only records the action code. Each test shows a dialog through a builder,
 * a utility, a broadcast or BaseActivity's own methods. It then reads and presses the screen
 * through testutil.Screen, which idles the main looper before every read. Covered are button
 * actions, back-press cancellation, progress and countdown dialogs, reopening dialogs that carry
 * an id after recreation, and a broadcast dialog that starts an Intent for result or stops
 * retrying once its activity is destroyed.
 */
package dialog.harness;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mellelor.pos.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import events.DialogData;
import kotlin.Unit;
import payment.terminal.TransactionOutcome;
import testutil.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogStackTest {

    public static class Host extends BaseActivity {
        /**
         * Static, so codes recorded by the new instance created on recreation land in the same
         * list the test reads; entries stay across tests unless a test clears the list.
         */
        static final List<Integer> opened = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }

        @Override
        public void openDialog(int actionCode, Bundle data) {
            // Records the code rather than opening anything, so reopen requests can be counted.
            opened.add(actionCode);
        }
    }

    private static Host host() {
        // setup() runs create, start and resume, so the activity is visible when a dialog is shown
        // on it.
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    @Test
    public void alertShownWithShowRunsItsButtonAndCloses() {
        Host host = host();
        List<String> clicked = new ArrayList<>();
        // A Kotlin action returning Unit is called from Java as a lambda that must return
        // Unit.INSTANCE.
        new AlertDialogBuilder(host)
                .withTitle("Оплата")
                .withMessage("Провести оплату?")
                .withPositiveTextAction("Да", () -> {
                    clicked.add("yes");
                    return Unit.INSTANCE;
                })
                .withCancelButton()
                .show();
        // The list also holds the cancel button's label added by withCancelButton.
        List<String> texts = Screen.texts(host);
        assertTrue(texts.toString(), texts.containsAll(List.of("Оплата", "Провести оплату?", "Да", "Отмена")));

        // The click runs the positive action; the dialog then closes, so its title disappears from
        // the screen.
        Screen.click(host, "Да");
        assertEquals(List.of("yes"), clicked);
        assertFalse(Screen.texts(host).contains("Оплата"));
    }

    @Test
    public void backClosesOnlyACancelableDialog() {
        Host host = host();
        new AlertDialogBuilder(host).withMessage("Нельзя закрыть").withCancelable(false).show();
        // Lets the shown dialog settle on the looper before back is pressed.
        Screen.idle();
        // With cancelable false the back press leaves the message on screen.
        host.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(Screen.texts(host).contains("Нельзя закрыть"));

        Host other = host();
        List<String> cancelled = new ArrayList<>();
        new AlertDialogBuilder(other).withMessage("Можно закрыть")
                .withCancelListener(dialog -> cancelled.add("cancel")).show();
        Screen.idle();
        other.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(Screen.texts(other).contains("Можно закрыть"));
        assertEquals(List.of("cancel"), cancelled);
    }

    @Test
    public void progressAndCountdownShowTheirTextsUntilDismissed() {
        Host host = host();
        // showProgress returns the dialog, so the test can dismiss it itself.
        ProgressDialog progress = DialogUtils.showProgress(host, "Загрузка");
        assertTrue(Screen.texts(host).contains("Загрузка"));
        progress.dismiss();
        assertFalse(progress.isShowing());
        assertFalse(Screen.texts(host).contains("Загрузка"));

        CountdownDialog countdown = new CountdownDialog(host, "Терминал");
        countdown.showWithText("Оплата картой");
        // 65 appears as remaining time 1:05; the pattern also accepts 1:00 to 1:04, in case the
        // countdown has moved on by the time the screen is read.
        countdown.updateStatus(new TransactionOutcome.Progress("Приложите карту", 65));
        String shown = Screen.all(host);
        assertTrue(shown, shown.contains("Терминал"));
        // (?s) lets . cross the newlines of the joined texts; the status and the time line must
        // follow each other, separated by one newline.
        assertTrue(shown, shown.matches("(?s).*Приложите карту\nОсталось времени: 1:0[0-5].*"));
        countdown.dismiss();
        assertFalse(Screen.all(host).contains("Приложите карту"));
    }

    @Test
    public void messageDialogShowsTitleMessageAndOk() {
        Host host = host();
        Bundle args = new Bundle();
        // showMessageDialog reads the title and message under these two keys.
        args.putString("arg_dialog_title", "Внимание");
        args.putString("arg_dialog_msg", "Смена закрыта");
        host.showMessageDialog(args);
        assertTrue(Screen.texts(host).containsAll(List.of("Внимание", "Смена закрыта", "OK")));
        Screen.click(host, "OK");
        assertFalse(Screen.texts(host).contains("Внимание"));
    }

    @Test
    public void framesWithIdAndArgsAreReopenedAfterRecreation() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Bundle args = new Bundle();
        args.putString("k", "v");
        // Id 7 with its args marks this frame for reopening; the three-argument lambda is the Java
        // shape of an empty composable body.
        controller.get().showRequest(new DialogRequest(7, args, true, (dismiss, composer, changed) -> { }));
        // A progress dialog shown without an id, which is not expected among the reopened codes.
        DialogUtils.showProgress(controller.get(), "без id");
        // Drops codes recorded during setup, so only the reopening done by recreation is counted.
        Host.opened.clear();
        controller.recreate();
        // Only the frame with an id comes back; the progress dialog adds nothing.
        assertEquals(List.of(7), Host.opened);
    }

    @Test
    public void broadcastDialogStartsTheCarriedIntentOnOk() {
        // Window focus is given up front, so the broadcast dialog can show at once.
        Host host = Robolectric.buildActivity(Host.class).setup().windowFocusChanged(true).get();
        Intent target = new Intent(host, Host.class);
        // setPackage keeps the broadcast inside the app; the last DialogData argument is the
        // request code checked after OK.
        host.sendBroadcast(new Intent("action_show_dialog").setPackage(host.getPackageName())
                .putExtra("dialog_data", new DialogData("Сеанс", "Войдите снова", "Нет", true, target, 108)));
        assertTrue(Screen.all(host), Screen.texts(host).containsAll(List.of("Сеанс", "Войдите снова", "ОК", "Нет")));
        Screen.click(host, "ОК");
        // Robolectric records startActivityForResult calls, so the carried Intent can be read back
        // with its request code.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(108, started.requestCode);
    }

    @Test
    public void broadcastDialogWaitingForFocusStopsRetryingWhenTheScreenIsDestroyed() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        // No window focus is given here, so the dialog keeps waiting and retrying.
        host.sendBroadcast(new Intent("action_show_dialog").setPackage(host.getPackageName())
                .putExtra("dialog_data", new DialogData("Сеанс", "Войдите снова", "Нет", true, null, 108)));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Two seconds on the looper clock let retries be scheduled and run.
        main.idleFor(Duration.ofSeconds(2));
        controller.pause().stop().destroy();
        main.idleFor(Duration.ofSeconds(2));
        // Duration.ZERO means no task remains queued, so destruction stopped the retries.
        assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());
    }
}
