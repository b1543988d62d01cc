/*
 * Robolectric tests of terminal account links, the payment options offered per country, terminal
 * analytics logging gated by consent, and commission. Settings written to LibApp.getPrefs drive
 * getPaymentOptions. Logged events are read back from the analytics client held by
 * AnalyticsClientHolder, whose events list keeps them in order. Consent is a shared singleton, so
 * tearDown turns it back on after every test.
 */
package payment.terminal;

import com.mellelor.pos.lib.LibApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import analytics.AnalyticsClientHolder;
import analytics.DataTypeReporter;
import app.garroro.GarroroPaymentMethod;
import app.pos.util.TerminalAccounts;
import consent.Consent;
import logging.SdkLog;
import reporting.AnalyticsClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TerminalAccountsAndLoggingTest {

    @After
    public void tearDown() {
        // One test turns consent off; without this reset, later tests would see no events.
        Consent.getInstance().setAllowed(true);
    }

    /**
     * Events are appended in order, so the last one is the newest; an empty list makes get(-1)
     * throw.
     */
    private static AnalyticsClient.Event lastEvent() {
        List<AnalyticsClient.Event> events = AnalyticsClientHolder.getInstance().getClient().events;
        return events.get(events.size() - 1);
    }

    @Test
    public void accountLinkIsSavedAndReadBackOnePerAccount() {
        // The account comes first and the provider code second; a later save replaces the earlier
        // one, and an empty account is stored as given.
        TerminalAccounts.updateTerminalAccount("acc-1", "garroro");
        assertEquals("acc-1", TerminalAccounts.getTerminalAccount("garroro"));
        TerminalAccounts.updateTerminalAccount("acc-2", "garroro");
        assertEquals("acc-2", TerminalAccounts.getTerminalAccount("garroro"));
        TerminalAccounts.updateTerminalAccount("", "garroro");
        assertEquals("", TerminalAccounts.getTerminalAccount("garroro"));
    }

    @Test
    public void paymentOptionsOfTheCountryMarkConfiguredProvidersAndTitlesNameThem() throws Exception {
        // commit() writes synchronously, so the options read right after see these values.
        LibApp.getPrefs().edit().putString("country", "RU").putBoolean("lifepay_enabled", true)
                .putString("payment_methods", new JSONArray()
                        .put(new JSONObject().put("code", "yandex-pay").put("enabled", true)).toString())
                .commit();
        // Each entry is code:COUNTRY:flag; the second provider is flagged 1 by its boolean
        // preference, the third by an enabled entry in payment_methods, and the first, with
        // neither, gets 0.
        assertEquals(Arrays.asList("sber-pay:RU:0", "lifepay:RU:1", "yandex-pay:RU:1"),
                Arrays.asList(TerminalAccounts.getPaymentOptions()));

        // The lower-case country comes back upper-cased, and for it only the provider flagged by
        // its _used preference is offered.
        LibApp.getPrefs().edit().putString("country", "kz").putBoolean("pref_garroro_used", true).commit();
        assertEquals(List.of("garroro:KZ:1"), Arrays.asList(TerminalAccounts.getPaymentOptions()));

        assertEquals("SberPay", TerminalAccounts.getProviderTitle("sber-pay"));
        assertEquals("Garroro", TerminalAccounts.getProviderTitle("garroro"));
        // An unknown code gets an empty title.
        assertEquals("", TerminalAccounts.getProviderTitle("unknown"));
    }

    @Test
    public void terminalEventsReachTheAnalyticsClientOnlyWithConsent() {
        Terminal terminal = new GarroroPaymentMethod();
        // The int amount 1500 is logged as the double 1500.0.
        TerminalLogger.logStart(terminal, "sale", 1500);
        AnalyticsClient.Event event = lastEvent();
        assertEquals("papp_terminal_op_start", event.name);
        // The expected string relies on the values map keeping insertion order.
        assertEquals("{terminal=garroro, kind=sale, amount=1500.0}", event.values.toString());

        // A null error code is logged as an empty code, with user_cancel false.
        TerminalLogger.logFailure(terminal, "refund", new TerminalError(null, "Нет связи", false, ErrorSource.NETWORK, true));
        assertEquals("{terminal=garroro, kind=refund, code=, source=NETWORK, resolvable=true, user_cancel=false, message=Нет связи}",
                lastEvent().values.toString());

        // A null details value is logged as empty; the last two arguments do not appear among the
        // values.
        TerminalLogger.logSetup("garroro", "check", false, null, 8, null);
        assertEquals("{terminal=garroro, action=check, ok=false, details=}", lastEvent().values.toString());

        // The count is taken before consent is revoked, so the next call can be shown to add no
        // event.
        int before = AnalyticsClientHolder.getInstance().getClient().events.size();
        Consent.getInstance().setAllowed(false);
        TerminalLogger.logSetup("garroro", "scan", true, "2");
        assertEquals(before, AnalyticsClientHolder.getInstance().getClient().events.size());

        // reportStart still appends to SdkLog.trackedTypes with consent off; the test checks the
        // newest entry.
        DataTypeReporter.reportStart();
        assertEquals(3, (int) SdkLog.trackedTypes.get(SdkLog.trackedTypes.size() - 1));
    }

    @Test
    public void commissionFollowsTheTerminalAndThePaymentKind() {
        Terminal garroro = new GarroroPaymentMethod();
        // Flag false gives 10.0 here; with flag true the expected values equal the third argument
        // minus the fourth (1200.1 - 1000 = 200.1), and 0 where that difference is negative (1000
        // - 1200).
        assertEquals(10.0, Commissions.applyCommission(garroro, 10.75, 0, 0, false), 0);
        assertEquals(200.1, Commissions.applyCommission(garroro, 10.75, 1200.1, 1000, true), 0);
        assertEquals(0.0, Commissions.applyCommission(garroro, 10.75, 1000, 1200, true), 0);
        // A dynamic proxy whose every method returns null, giving a Terminal unlike the first one;
        // its 10.75 comes back unchanged.
        Terminal plain = (Terminal) java.lang.reflect.Proxy.newProxyInstance(Terminal.class.getClassLoader(),
                new Class<?>[]{Terminal.class}, (proxy, method, args) -> null);
        assertEquals(10.75, Commissions.applyCommission(plain, 10.75, 1200, 1000, true), 0);
    }
}
