package dialog.terminal;

import android.os.Bundle;

import androidx.compose.ui.platform.ComposeView;

import com.mellelor.pos.BaseActivity;
import com.mellelor.pos.lib.LibApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dialog.harness.ScreenContentKt;
import payment.terminal.PaymentProvider;
import payment.terminal.TerminalAddress;
import payment.terminal.TerminalFactory;
import standin.GarroroTerminal;
import testutil.Await;
import testutil.Nodes;
import testutil.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Garroro setup screen wired to its presenter the way the terminal settings screen wires it. */
@RunWith(RobolectricTestRunner.class)
public class TerminalSetupTest {
    private GarroroTerminal device;

    public static class Host extends BaseActivity implements TerminalSetupPresenter.TerminalSetupCallbacks {
        final List<String> events = new ArrayList<>();
        final PaymentProvider provider = (PaymentProvider) TerminalFactory.create("garroro");
        TerminalSetupPresenter presenter;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ComposeView view = new ComposeView(this);
            setContentView(view);
            presenter = new TerminalSetupPresenter(this, provider, GarroroSetupContentKt.getAccountViewTags(), "tv_account_choose", "et_terminal_ip", this);
            ScreenContentKt.setScreenContent(view, GarroroSetupContentKt.garroroSetupDialog("Garroro", presenter.getState(), presenter,
                    id -> id.isEmpty() ? "" : "Счёт " + id));
        }

        @Override
        public void onDevicesFound(List found) {
            showRequest(TerminalSelectDialogKt.terminalSelectDialog(this, TerminalSelectDialogKt.toBundle(found),
                    address -> presenter.onTargetFound((TerminalAddress) address)));
        }

        @Override
        public void onConnected() {
            events.add("closed");
        }

        @Override
        public void onDisconnect() {
            events.add("choose account");
        }

        @Override
        public void showError(String title, String body) {
            events.add(title + ": " + body);
        }

        String lastEvent() {
            Await.until(() -> !events.isEmpty());
            return events.remove(0);
        }
    }

    @Before
    public void setUp() {
        device = GarroroTerminal.start(false);
        LibApp.getPrefs().edit().putString("scan_address", "127.0.0.0").commit();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void eachButtonReachesTheActionItMeans() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Screen.click(host, "НАЙТИ ТЕРМИНАЛ");
        String found = "Терминал " + device.terminalId + ", серийный номер " + device.serialNum + " (127.0.0.1)";
        Await.until(() -> Screen.texts(host).contains(found));
        Screen.click(host, found);
        assertTrue(Screen.texts(host).contains("127.0.0.1"));

        Screen.click(host, "ПРОВЕРИТЬ СВЯЗЬ");
        assertEquals("Терминал на связи: Терминал " + device.terminalId + ", серийный номер " + device.serialNum, host.lastEvent());
        Screen.click(host, "Выберите счёт");
        assertEquals("choose account", host.lastEvent());

        host.presenter.setAccountId("acc-1");
        Screen.click(host, "ПОДКЛЮЧИТЬ");
        assertEquals("closed", host.lastEvent());
        assertTrue(host.provider.isReady());
        assertEquals("127.0.0.1", host.provider.getParams().get("et_terminal_ip"));

        Screen.click(host, "ОТКЛЮЧИТЬ");
        Screen.click(host, "Отключить");
        assertFalse(host.provider.isReady());
        assertTrue(Screen.texts(host).contains("ПОДКЛЮЧИТЬ"));
        Nodes.clickDescription(host, "Назад");
        assertEquals("closed", host.lastEvent());
    }

    @Test
    public void switchesShowTheStoredFlagsAndWrongSettingsGiveTheirMessages() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        assertFalse(Screen.texts(host).contains("РЕГИСТРАЦИЯ КАССЫ"));
        Screen.click(host, "Защищённое соединение (HTTPS)");
        assertTrue(Screen.texts(host).contains("РЕГИСТРАЦИЯ КАССЫ"));
        host.presenter.connect();
        assertEquals("Проверьте настройки: Укажите IP-адрес терминала", host.lastEvent());

        Nodes.type(host, "et_terminal_ip", "127.0.0.2");
        Screen.click(host, "ЗАРЕГИСТРИРОВАТЬ КАССУ");
        assertEquals("Касса не зарегистрирована: Укажите имя кассы", host.lastEvent());
        Screen.click(host, "ПРОВЕРИТЬ СВЯЗЬ");
        assertEquals("Проверка не пройдена: Нет связи с терминалом", host.lastEvent());
    }
}
