/*
 * Builds a Compose screen inside a BaseActivity host from the Papp screen and form components,
 * wiring every text callback, click and switch to a lambda that appends a line to one shared list.
 * The test then reads the texts the screen shows and drives each control in turn, checking that
 * the list holds exactly one entry per action, in the order the actions were made.
 */
package ui.screen;

import android.app.Activity;
import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.TestTagKt;

import com.mellelor.pos.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dialog.harness.ScreenContentKt;
import form.PappFormComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import testutil.Nodes;
import testutil.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PappComponentsTest {
    /**
     * Static, so the lambdas created while Host composes and the test itself share one list; the
     * test clears it first so no entry from an earlier run is counted.
     */
    static final List<String> events = new ArrayList<>();

    /** A screen built from the components, each reporting to events. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ComposeView view = new ComposeView(this);
            setContentView(view);
            Function2 body = ComposableLambdaKt.composableLambdaInstance(1, true, (Function2<Composer, Integer, Unit>) (c, changed) -> {
                PappScreenComponents.pappSectionHeader("Связь", null, c, 0, 2);
                PappScreenComponents.pappSwitchRow(false, report("switch"), "HTTPS", null, c, 0, 8);
                PappFormComponents.PappTextField("10.0.0.1", report("edit"), "IP-адрес", TestTagKt.testTag(Modifier.Companion, "ip"), true, "Неверный адрес", null, false, false, c, 0, 448);
                PappFormComponents.PappReadOnlyField("Основной счёт", "Счёт", click("account"), null, c, 0, 8);
                PappFormComponents.PappInfoText("Токен действует", null, c, 0, 2);
                PappScreenComponents.mainActionButton("Подключить", click("connect"), null, true, c, 0, 4);
                PappScreenComponents.secondaryActionButton("Отключить", click("disconnect"), null, true, c, 0, 4);
                return Unit.INSTANCE;
            });
            // The section header, switch, fields, info text and both buttons go into pappScreen's
            // content slot, under the "Терминал" title and its back action.
            ScreenContentKt.setScreenContent(view, (c, changed) -> PappScreenComponents.pappScreen("Терминал", click("back"), null, body, c, 0, 4));
        }
    }

    /**
     * The value the component passes is appended after the label, so the switch turning on is
     * recorded as "switch true".
     */
    static Function1<Object, Unit> report(String what) {
        return value -> {
            events.add(what + " " + value);
            return Unit.INSTANCE;
        };
    }

    static Function0<Unit> click(String what) {
        return () -> {
            events.add(what);
            return Unit.INSTANCE;
        };
    }

    @Test
    public void componentsShowTheirTextsAndReportEditsClicksAndSwitches() {
        events.clear();
        Activity host = Robolectric.buildActivity(Host.class).setup().get();
        List<String> texts = Screen.texts(host);
        // The header and both buttons are expected in capitals although they are passed in mixed
        // case, so the components must show them upper-cased.
        assertTrue(texts.toString(), texts.containsAll(List.of("Терминал", "СВЯЗЬ", "HTTPS", "IP-адрес", "10.0.0.1", "Неверный адрес",
                "Счёт", "Основной счёт", "Токен действует", "ПОДКЛЮЧИТЬ", "ОТКЛЮЧИТЬ")));

        // The switch starts off (false), so one click is expected to report true.
        Screen.click(host, "HTTPS");
        Screen.click(host, "Основной счёт");
        Screen.click(host, "ПОДКЛЮЧИТЬ");
        Screen.click(host, "ОТКЛЮЧИТЬ");
        Nodes.type(host, "ip", "10.0.0.2");
        // The back action has no visible text and is reached by its content description.
        Nodes.clickDescription(host, "Назад");
        // Equality on the list checks both that each action reported exactly once and the order of
        // the reports.
        assertEquals(List.of("switch true", "account", "connect", "disconnect", "edit 10.0.0.2", "back"), events);
    }
}
