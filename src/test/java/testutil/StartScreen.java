package testutil;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.mellelor.pos.lib.LibApp;
import com.mellelor.pos.sberbank.SberAIDLService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import standin.GarroroTerminal;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): builds the screen named by -Dscreen with the extras of -Dextra
 * (key=value pairs separated by commas; whole numbers and true/false are passed as such; a key may
 * be the name of the screen's key constant) under Robolectric, and prints what it shows. For the
 * Garroro terminal screen it starts the stand-in terminal on 127.0.0.1:8080 (over HTTPS with
 * -Dhttps=true). For ActReturnBySale it opens the sale of -Dsale (ReturnSales) with the fiscal mode of
 * -Dfiscal_mode (none by default). Not part of the test run.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    private static String property(String name, String def) {
        String value = System.getProperty(name);
        return value == null || value.isEmpty() || value.startsWith("${") ? def : value;
    }

    @Test
    public void start() throws Exception {
        String name = property("screen", "ActKktVats");
        Class<? extends Activity> screen = Class.forName("com.mellelor.pos." + name).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (name.equals("ActReturnBySale")) { // the sale file, the back end and the Garroro terminal
            LibApp.getPrefs().edit().putInt("fiscal_mode", Integer.parseInt(property("fiscal_mode", "-1"))).commit();
            RuntimeEnvironment.setQualifiers("+h1200dp"); // room for the whole sale
            intent = ReturnSales.intent(ReturnSales.read(property("sale", "src/test/resources/sales/sale.json")), true);
            System.out.println("=== stand-in back end on " + ReturnSales.backEnd.url()
                    + (ReturnSales.terminal != null ? ", stand-in Garroro terminal on 127.0.0.1:8080" : ""));
        }
        for (String pair : property("extra", "").split(",")) {
            if (!pair.contains("=")) continue;
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            try { key = (String) screen.getField(key).get(null); } catch (ReflectiveOperationException | ClassCastException e) { } // a key constant's name
            if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
            else if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        if ("garroro".equals(intent.getStringExtra("arg_cashless_terminal"))) {
            GarroroTerminal terminal = GarroroTerminal.start(Boolean.getBoolean("https"));
            System.out.println("=== stand-in Garroro terminal on 127.0.0.1:8080: " + terminal.terminalId + ", " + terminal.serialNum);
        }
        // The app's own bound service, handed over the way Android binds it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SberAIDLService.class),
                Robolectric.setupService(SberAIDLService.class).onBind(null));
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        for (int i = 0; i < 10; i++) { Thread.sleep(50); Screen.idle(); } // answers from other threads
        System.out.println("=== " + name + " shows:");
        for (String text : Screen.texts(activity)) System.out.println(text);
    }
}
