/*
 * Shows the settings screen for one cashless terminal type, taken from saved state or from the
 * "arg_cashless_terminal" extra. When TerminalFactory yields a PaymentProvider, the screen is a
 * Compose setup form driven by TerminalSetupPresenter, which calls back here for found devices,
 * account choice, messages and a successful connection. Otherwise the classic layout lists the
 * matching enabled payment methods as cards and offers an on/off switch and an account button. The
 * SberPay switch works through a bound SberAIDLService whose callbacks are moved to the UI thread,
 * and that binding is released in onDestroy. Back, home, toolbar navigation and a presenter
 * connection all finish with RESULT_OK.
 */
package com.mellelor.pos;

import model.Account;
import model.AccountParser;
import model.PaymentMethod;

import payment.terminal.PaymentProvider;
import payment.terminal.Terminal;
import payment.terminal.TerminalAddress;
import payment.terminal.TerminalFactory;
import payment.terminal.TerminalParams;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mellelor.pos.lib.AppUtils;
import com.mellelor.pos.sberbank.SberAIDLService;

import chooser.AccountChooserDialog;
import lifepay.LifepaySettings;
import listeners.DialogListener;
import app.log.AppLog;
import sberpay.FeatureFlags;
import sberpay.SberPayCallback;
import app.pos.util.LocalStore;
import app.pos.util.TerminalAccounts;

import dialog.harness.AlertDialogBuilder;
import dialog.harness.DialogUtils;
import dialog.harness.ProgressDialog;
import dialog.harness.ScreenContentKt;

import dialog.terminal.GarroroSetupContentKt;
import dialog.terminal.TerminalSelectDialogKt;
import dialog.terminal.TerminalSetupPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for the account button, as dialog listener for the account chooser
 * result, and as callback target for the presenter, which exists only on the Compose path.
 */
public class ActTerminals extends BaseActivity implements View.OnClickListener, DialogListener, TerminalSetupPresenter.TerminalSetupCallbacks {

    private LinearLayout cardsContainer;
    /**
     * Provider title for terminalType, set in onCreate and used for the toolbar or Compose title
     * and inside the status message.
     */
    String terminalTitle = "";
    private TextView accountButton;
    private TextView statusText;
    private SwitchCompat sberSwitch;
    private ProgressDialog progressDialog;
    /**
     * Key such as "sber-pay", "lifepay" or "yandex-pay" that selects the switch, layout and
     * payment methods; it is saved under "arg_cashless_terminal" so a recreated screen keeps it.
     */
    private String terminalType;
    /**
     * Null until onServiceConnected runs and again after a disconnect; connectSberPay treats null
     * as not ready.
     */
    private SberAIDLService sberService;
    /**
     * Holds bindService's return so onDestroy unbinds only a binding that was made.
     */
    private boolean isBound = false;
    private LinearLayout sberPayLayout, yandexPayLayout;
    /**
     * Clones of the stored payment methods whose terminal type equals terminalType, filled once in
     * onCreate and read by refreshCardList.
     */
    ArrayList terminalAccounts = new ArrayList<>();

    /**
     * Set only by showCustomScreen; onDialogResult and forwardEvent branch on whether it is null.
     */
    private TerminalSetupPresenter presenter;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast works only for the service's own LocalBinder, that is, a binding within
            // this process.
            SberAIDLService.LocalBinder binder = (SberAIDLService.LocalBinder) service;
            sberService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            sberService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is read first, so a recreated screen keeps the type it had even if the
        // intent extras are absent.
        if (savedInstanceState != null) {
            terminalType = (String) savedInstanceState.getSerializable("arg_cashless_terminal");
        } else {
            Bundle arguments = getIntent().getExtras();
            if (arguments != null) {
                terminalType = (String) arguments.getSerializable("arg_cashless_terminal");
            }
        }
        terminalTitle = TerminalAccounts.getProviderTitle(terminalType);
        // The terminal decides the screen: a PaymentProvider gets the Compose screen and onCreate
        // returns, so none of the layout fields or the service binding below are set on that path.
        Terminal rawTerminal = TerminalFactory.create(terminalType);
        if (rawTerminal instanceof PaymentProvider) {
            showCustomScreen((PaymentProvider) rawTerminal, savedInstanceState);
            return;
        }
        setContentView(R.layout.activity_terminals);

        setupToolbar(terminalTitle);
        sberPayLayout = findViewById(R.id.ll_sberpay);
        yandexPayLayout = findViewById(R.id.ll_yandex);
        statusText = findViewById(R.id.tv_status);
        cardsContainer = findViewById(R.id.cards_container);

        // A tap anywhere on the row flips the switch, and the flip reaches onSwitchChanged like a
        // direct toggle.
        findViewById(R.id.ll_switch).setOnClickListener(ActTerminals::toggleSwitchOnClick);

        sberSwitch = findViewById(R.id.sber_switch);
        accountButton = findViewById(R.id.ll_account);
        accountButton.setOnClickListener(this);
        Account acc;

        // Only methods whose terminal type equals this screen's type are kept; each is stored as a
        // clone.
        for (PaymentMethod p : (List<PaymentMethod>) LocalStore.getPaymentMethods()) {
            if (p.getTerminalType().equals(terminalType)) {
                terminalAccounts.add(p.clone());
            }
        }

        // The account linked to this terminal type; when none is found the button keeps its layout
        // text.
        acc = LocalStore.getAccountMap().get(TerminalAccounts.getTerminalAccount(terminalType));

        if (acc != null) {
            accountButton.setText(acc.getName());
        }
        // Runs before the switch listener is set, so the setChecked calls inside refreshCardList
        // do not reach onSwitchChanged and, for example, do not start a SberPay connection when
        // the screen opens.
        refreshCardList();

        sberSwitch.setOnCheckedChangeListener(this::onSwitchChanged);

        // Starting the service as well as binding it lets it keep running after this screen
        // unbinds, which BIND_AUTO_CREATE alone would not.
        if (!SberAIDLService.isRunning) {
            startService(new Intent(this, SberAIDLService.class));
        }

        // The connection arrives later through serviceConnection; until then sberService is null.
        isBound = bindService(new Intent(this, SberAIDLService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Passed to the Compose screen as a lookup from account id to name; an unknown id gives an
     * empty string.
     */
    private String getBankName(String id) {
        Account account = LocalStore.getAccountMap().get(id);
        return account != null ? account.getName() : "";
    }

    @Override
    public void onDevicesFound(List addresses) {
        // The addresses go into a bundle for the terminal-select dialog, whose choice returns to
        // the presenter through forwardEvent.
        openDialog(R.id.dialog_terminal_select, TerminalSelectDialogKt.toBundle(addresses));
    }

    @Override public void onConnected() { closeWithResult(); }
    @Override public void openAccountChooser() { openDialog(R.id.dialog_account_chooser, new Bundle()); }
    @Override public void showMessage(String title, String msg) { showAlertDialog(title, msg); }

    private void closeWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    private void forwardEvent(TerminalAddress event) {
        if (presenter != null) presenter.onTargetFound(event);
    }

    /**
     * The SberPay flag is turned on only after the connection succeeds. The switch alone does not
     * turn it on. Before the service is bound, or after it disconnects, the switch turns back off.
     */
    private void connectSberPay() {
        if (sberService == null) {
            // Unchecking fires onSwitchChanged with false, which writes the SberPay flag off.
            sberSwitch.setChecked(false);
            return;
        }
        // Kept in a field so the callbacks below can update and dismiss it.
        progressDialog = DialogUtils.showProgress(ActTerminals.this, "Connecting... UPOS Client");

        // Each callback moves to the UI thread before it touches the progress dialog or the
        // switch.
        sberService.connect(new SberPayCallback() {
            @Override
            public void onSuccess(String sessionId, String message) {
                runOnUiThread(() -> handleSuccess(message));
            }

            @Override
            public void onFailure(String sessionId, String errorMsg) {
                runOnUiThread(() -> handleFailure(errorMsg));
            }

            @Override
            public void onStatus(String sessionId, String statusMsg) {
                runOnUiThread(() -> handleStatus(statusMsg));
            }

            private void handleSuccess(String message) {
                if (progressDialog != null) progressDialog.dismiss();
                FeatureFlags.setSberPayEnabled(true);
                showError(message);
            }

            private void handleFailure(String errorMsg) {
                if (progressDialog != null) progressDialog.dismiss();
                // As in the not-bound case, unchecking reenters onSwitchChanged and writes the
                // flag off.
                sberSwitch.setChecked(false);
                showError(errorMsg);
            }

            private void handleStatus(String statusMsg) {
                // Status updates only change the progress text; the dialog stays open until
                // success or failure.
                if (progressDialog != null) progressDialog.setMessage(statusMsg);
            }
        });
    }

    private static void toggleSwitchOnClick(View v) {
        // The switch is looked up under the clicked row, so it must be a descendant of ll_switch.
        SwitchCompat switchView = v.findViewById(R.id.sber_switch);
        switchView.setChecked(!switchView.isChecked());
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // For "sber-pay", turning on connects first and the flag is set only on success, while
        // turning off writes it at once; "lifepay" writes its setting both ways; other types
        // ignore the switch.
        switch (terminalType) {
            case "sber-pay":
                if (isChecked) {
                    connectSberPay();
                } else {
                    FeatureFlags.setSberPayEnabled(isChecked);
                }
                break;
            case "lifepay":
                LifepaySettings.setEnabled(isChecked);
                break;
        }
    }

    @Override
    public void onDialogResult(int actionCode, int resultCode, Bundle data) {
        // Only a chosen account from the account chooser is handled; other results are ignored, as
        // is data without "arg_cashless_account".
        if (actionCode == R.id.dialog_account_chooser && resultCode == R.id.account_chosen) {
            if (data == null || !data.containsKey("arg_cashless_account")) return;
            String value = data.getString("arg_cashless_account");
            // The value has the form "id:name"; for example "7:Main bank" gives id "7" and text
            // "Main bank", and ":x" gives an empty id, which shows the hint instead.
            String id = value.split(":")[0];
            String text = value.split(":")[1];
            // On the Compose path the presenter keeps the id; on the classic path the button text
            // and the stored terminal-to-account link are updated here.
            if (presenter != null) {
                presenter.setAccountId(id);
            } else {
                accountButton.setText(id.isEmpty() ? getString(R.string.hint_account_id) : text);
                TerminalAccounts.updateTerminalAccount(id, terminalType);
            }
        }
    }

    @Override public void onDialogEvent(int actionCode, int resultCode, Bundle data) {}

    @Override
    public void openDialog(int actionCode, Bundle data) {
        // A fresh bundle is used when none is passed, so the dialog id can always be stored.
        if (data == null) {
            data = new Bundle();
        }
        data.putInt("arg_dialog_id", actionCode);
        DialogFragment dialogFragment;
        String tag;
        // Only the account chooser and terminal select are handled; any other code is logged and
        // nothing opens, since this override does not call BaseActivity's openDialog.
        if (actionCode != R.id.dialog_account_chooser) {
            if (actionCode == R.id.dialog_terminal_select) {
                // Terminal select is shown on BaseActivity's dialog stack instead of as a
                // fragment; a chosen address is cast and forwarded to the presenter.
                showRequest(TerminalSelectDialogKt.terminalSelectDialog(this, data, address -> forwardEvent((TerminalAddress) address)));
                return;
            }
            AppLog.logError("default: " + actionCode);
            dialogFragment = null;
            tag = null;
        } else {
            // The chooser gets the terminal type along with its arguments.
            data.putString("arg_cashless_terminal", terminalType);
            dialogFragment = AccountChooserDialog.newInstance(data);
            tag = String.valueOf(actionCode);
        }
        if (dialogFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The tag lookup skips showing a second chooser while one with the same tag already
            // exists, for example after a double tap.
            if (fragmentManager != null && fragmentManager.findFragmentByTag(tag) == null) {
                try {
                    // An exception from show is printed and ignored, so the screen stays open
                    // without the dialog.
                    dialogFragment.show(fragmentManager, tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onNavigationClick(View v) {
        closeWithResult();
    }

    @Override
    public void onClick(View view) {
        // A null view maps to 0, which matches no case.
        int id = view != null ? view.getId() : 0;
        switch (id) {
            case R.id.ll_account:
                openDialog(R.id.dialog_account_chooser, new Bundle());
                break;
        }
    }

    private void setupToolbar(String title) {
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        // An empty title leaves the toolbar's layout title in place.
        if (!TextUtils.isEmpty(title)) toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void refreshCardList() {
        // Both optional sections start hidden and the switch statement reveals at most one;
        // "lifepay" reuses the SberPay section and switch.
        sberPayLayout.setVisibility(View.GONE);
        yandexPayLayout.setVisibility(View.GONE);

        switch (terminalType) {
            case "sber-pay":
                sberPayLayout.setVisibility(View.VISIBLE);
                sberSwitch.setChecked(FeatureFlags.isSberPayEnabled());
                break;
            case "lifepay":
                sberPayLayout.setVisibility(View.VISIBLE);
                sberSwitch.setChecked(LifepaySettings.isEnabled());
                break;
            case "yandex-pay":
                yandexPayLayout.setVisibility(View.VISIBLE);
                break;
        }
        boolean hasCards = false;
        // Only enabled methods become cards; hasCards picks the status message below. Cards are
        // appended to cardsContainer without clearing it, and this method runs once from onCreate.
        for (PaymentMethod p : (ArrayList<PaymentMethod>) terminalAccounts) {
            if (p.isEnabled()) {
                hasCards = true;
                LinearLayout card = (LinearLayout) getLayoutInflater().inflate(R.layout.card_item, null, false);
                TextView addedDate = card.findViewById(R.id.tv_added_date);
                addedDate.setText(!TextUtils.isEmpty(p.getAddedDate()) ? p.getAddedDate() : getString(R.string.hint_marks_not_added));
                // An unknown bank shows its raw id as the name and raises the warning.
                Account bank = LocalStore.findAccount(p.getBankId());
                // A warning icon marks cards with an unknown bank or without a card name
                boolean showWarning = bank == null;
                ((TextView) card.findViewById(R.id.tv_bank)).setText(bank != null ? bank.getName() : p.getBankId());
                // The register is the app's current one, the same for every card.
                Account register = LocalStore.findRegister(AppUtils.getRegisterId());
                TextView registerName = card.findViewById(R.id.tv_register_name);
                registerName.setText(register != null ? register.getName() : getString(R.string.hint_custom_name));
                final String noCardName = getString(R.string.label_card_not_added);
                String cardName = noCardName;
                // Merchant data is read as {"registers":[{"_id":…,"card_name":…}]}; the last entry
                // whose _id equals the register id and whose card_name is not null wins. Malformed
                // JSON or a missing register leaves the not-added label, which then raises the
                // warning.
                if (register != null) {
                    try {
                        JSONObject merchData = new JSONObject(p.getMerchantData());
                        JSONArray regAccs = merchData.getJSONArray("registers");
                        for (int i = 0; i < regAccs.length(); i++) {
                            JSONObject regAcc = regAccs.getJSONObject(i);
                            String registerId = register.getId();
                            String entryRegisterId = regAcc.optString("_id", "");
                            if (registerId.equals(entryRegisterId) && !regAcc.isNull("card_name")) {
                                cardName = regAcc.optString("card_name", noCardName);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The label is compared by text, so a card actually named like the label also gets
                // the warning.
                if (cardName.equals(noCardName)) showWarning = true;
                ((TextView) card.findViewById(R.id.tv_card)).setText(cardName);
                if (showWarning) addedDate.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getWarningIcon(), null, null, null);
                cardsContainer.addView(card);
            }
        }
        // terminalTitle fills the format argument of whichever message is chosen.
        statusText.setText(getString(hasCards ? R.string.msg_mark_added : R.string.msg_no_marks_added, terminalTitle));
    }

    /**
     * Rebuilds the form values saved as "entered_<tag>" in onSaveInstanceState; it needs presenter
     * to exist already, which showCustomScreen ensures by calling it right after constructing the
     * presenter.
     */
    private void restoreEnteredFields(Bundle state) {
        if (state == null) return;
        String value;
        boolean hasState = false;
        TerminalParams vals = TerminalParams.of();
        for (String tag : (List<String>) GarroroSetupContentKt.getSetupFieldTags()) {
            value = state.getString("entered_" + tag);
            if (value != null) {
                // with returns a new params object, so the result is assigned back.
                vals = vals.with(tag, value);
                hasState = true;
            }
        }
        // The presenter is told only when at least one value was saved, so a first launch keeps
        // its own defaults.
        if (hasState) presenter.setEntered(vals);
    }

    private void showCustomScreen(PaymentProvider provider, Bundle savedInstanceState) {
        presenter = new TerminalSetupPresenter(
                this,
                provider,
                GarroroSetupContentKt.getSetupFieldTags(),
                "tv_account_choose",
                "et_terminal_ip",
                this);
        restoreEnteredFields(savedInstanceState);
        ComposeView host = new ComposeView(this);
        setContentView(host);
        // Edge-to-edge drawing and keyboard resize are set here for the Compose screen after it
        // becomes the content.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The Compose content reads the presenter's state, sends user actions to the presenter and
        // resolves account names through getBankName.
        ScreenContentKt.setScreenContent(host, GarroroSetupContentKt.garroroSetupDialog(
                terminalTitle,
                presenter.getState(),
                presenter,
                this::getBankName));
    }

    private void showAlertDialog(String title, String message) {
        // A cancelable alert with a single OK button; the title and message come straight from the
        // caller.
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.withMessage(message);
        dialog.withTitle(title);
        dialog.withPositiveText(getString(R.string.button_ok));
        dialog.withCancelable(true);
        dialog.show();
    }

    private void showError(String message) {
        // Every message shown through here carries the generic error title.
        showAlertDialog(getString(R.string.text_error), message);
    }

    @Override
    public void onBackPressed() {
        closeWithResult();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                closeWithResult();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // serviceConnection is nulled after unbinding, so a repeated call skips this block.
        if (isBound && serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
            isBound = false;
        }
    }

    @Override protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The type is stored the same way onCreate reads it back, as a Serializable.
        if (terminalType != null) outState.putSerializable("arg_cashless_terminal", terminalType);
        if (presenter != null) {
            // Each setup field's current value is stored as "entered_<tag>" for
            // restoreEnteredFields.
            for (String tag : (List<String>) GarroroSetupContentKt.getSetupFieldTags()) {
                outState.putString("entered_" + tag, presenter.getState().getValue(tag));
            }
        }
        // super runs last, which lets BaseActivity then save its dialog frames into the same
        // bundle.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        // Only forwards to the base lifecycle; nothing is added here.
        super.onStart();
    }

    @Override
    public void onStop() {
        // Only forwards to the base lifecycle, like onStart.
        super.onStop();
    }
}
