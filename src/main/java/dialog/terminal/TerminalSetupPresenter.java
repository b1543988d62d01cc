/*
 * Presents a terminal setup screen: it receives the screen's actions, calls the PaymentProvider
 * with the parameters held in TerminalState, and reports each outcome through
 * TerminalSetupCallbacks, a TerminalLogger entry and sometimes a toast. Operations that wait on
 * the provider (device check, registration, scanning) first store a progress dialog in the dialog
 * field, and the matching result handler dismisses it before acting. Connecting follows a fixed
 * order: validate the entered settings, then either save them directly or run a device check whose
 * success saves them. Actions that show a progress dialog return early when the activity is no
 * longer alive.
 */
package dialog.terminal;

import android.widget.Toast;

import com.mellelor.pos.R;

import payment.terminal.PaymentProvider;
import payment.terminal.TerminalScanner;
import payment.terminal.StatusListener;
import payment.terminal.Terminal;
import payment.terminal.TerminalAddress;
import payment.terminal.TerminalLogger;
import payment.terminal.TerminalParams;

import com.mellelor.pos.BaseActivity;
import com.mellelor.pos.lib.AppUtils;

import java.util.List;

import dialog.harness.AlertDialogBuilder;
import dialog.harness.DialogUtils;
import dialog.harness.ProgressDialog;

import app.pos.util.ActivityChecks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TerminalSetupPresenter implements GarroroSetupActions {

    /**
     * Source of string resources and host for dialogs and toasts.
     */
    private final BaseActivity activity;
    private final PaymentProvider terminal;
    private final String accountFieldId;
    private final String findTargetFieldId;
    private final TerminalSetupCallbacks callbacks;
    /**
     * Built from the provider and setupIds in the constructor; holds the entered parameters and
     * the editing flag that connect and the check use.
     */
    private final TerminalState state;
    /**
     * Progress dialog of the latest provider call. Each new call replaces it, and result handlers
     * dismiss whatever it holds at that moment. It is null until the first call.
     */
    private ProgressDialog dialog;

    /**
     * Implemented by the screen; the presenter calls these for results that need UI beyond the
     * progress dialog.
     */
    public interface TerminalSetupCallbacks {
        void onDevicesFound(List availableDevices);
        void onConnected();
        void openAccountChooser();
        void showMessage(String title, String body);
    }

    public TerminalSetupPresenter(
            BaseActivity activity,
            PaymentProvider terminal,
            List setupIds,
            String accountFieldId,
            String findTargetFieldId,
            TerminalSetupCallbacks callbacks
    ) {
        Intrinsics.checkNotNullParameter(activity, "act");
        Intrinsics.checkNotNullParameter(terminal, "terminal");
        Intrinsics.checkNotNullParameter(setupIds, "setupIds");
        Intrinsics.checkNotNullParameter(accountFieldId, "accountFieldId");
        Intrinsics.checkNotNullParameter(findTargetFieldId, "findTargetFieldId");
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");

        this.activity = activity;
        this.terminal = terminal;
        this.accountFieldId = accountFieldId;
        this.findTargetFieldId = findTargetFieldId;
        this.callbacks = callbacks;
        // setupIds is used only to build the state and is not kept.
        this.state = new TerminalState(terminal, setupIds);
    }

    /**
     * Handles a passed check by setting the editing flag and logging the result. It connects only
     * when the check came from the connect button; from retry it shows the info through showMessage
     * instead.
     */
    private static final Unit onCheckSucceeded(TerminalSetupPresenter presenter, boolean shouldConnect, String info) {
        Intrinsics.checkNotNullParameter(info, "info");
        presenter.state.setEditing(true);
        TerminalLogger.logSetup(presenter.getTerminalId(), "check", true, info);
        if (shouldConnect) {
            presenter.connectTerminal();
        } else {
            presenter.callbacks.showMessage(presenter.getString(R.string.terminal_check_ok), info);
        }
        return Unit.INSTANCE;
    }

    /**
     * Clears the editing flag, logs the failure and shows the error under the check-failed title;
     * nothing is saved.
     */
    private static final Unit onCheckFailed(TerminalSetupPresenter presenter, String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        presenter.state.setEditing(false);
        TerminalLogger.logSetup(presenter.getTerminalId(), "check", false, error);
        presenter.callbacks.showMessage(presenter.getString(R.string.terminal_check_failed), error);
        return Unit.INSTANCE;
    }

    /**
     * Resolves a string resource through the activity and asserts that the result is non-null.
     */
    private final String getString(int rawStrRes) {
        String data = this.activity.getString(rawStrRes);
        Intrinsics.checkNotNullExpressionValue(data, "getString(...)");
        return data;
    }

    /**
     * Static accessor so the anonymous StatusListener reads the current dialog when the callback
     * runs, not when the listener is created.
     */
    public static final ProgressDialog getDialog(TerminalSetupPresenter terminalSetupPresenter) {
        return terminalSetupPresenter.dialog;
    }

    // Dismisses the progress dialog before forwarding the terminal's answer.
    private StatusListener createCallback(final Function1 onSuccess, final Function1 onFailure) {
        return new StatusListener() {
            @Override
            public void onSuccess(String info) {
                Intrinsics.checkNotNullParameter(info, "info");
                ProgressDialog progressDialog = getDialog(TerminalSetupPresenter.this);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                onSuccess.invoke(info);
            }

            @Override
            public void onError(String error) {
                Intrinsics.checkNotNullParameter(error, "error");
                ProgressDialog progressDialog = getDialog(TerminalSetupPresenter.this);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                onFailure.invoke(error);
            }
        };
    }

    /**
     * Saves the entered parameters into the provider before resetting the state, so the saved
     * values are the ones entered before the reset. It then logs success, shows a toast and calls
     * onConnected.
     */
    private final void connectTerminal() {
        this.terminal.saveSettings(this.state.getEntered());
        this.state.reset();
        TerminalLogger.logSetup(
                getTerminalId(), "connect", true, null, 8, null
        );
        AppUtils.showToast(this.activity, R.string.terminal_connected, Toast.LENGTH_LONG);
        this.callbacks.onConnected();
    }

    /**
     * The dialog is created before scanning starts, so onScanResult has one to dismiss.
     */
    private final void startScan(TerminalScanner scanner) {
        if (!ActivityChecks.isAlive(this.activity)) {
            return;
        }
        this.dialog = DialogUtils.showProgress(this.activity, getString(R.string.terminal_scan_progress));
        scanner.scanTerminals(AppUtils.getScanFilter(), new Function1() { 
            public final Object invoke(Object obj) {
                return onScanResult(TerminalSetupPresenter.this, (List) obj);
            }
        });
    }

    /**
     * Logs success as a non-empty result with the count as detail: 3 devices logs true with "3",
     * while none logs false with "0" and shows the empty-scan message instead of the device list.
     */
    private static final Unit onScanResult(TerminalSetupPresenter presenter, List found) {
        Intrinsics.checkNotNullParameter(found, "found");
        ProgressDialog progressDialog = presenter.dialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        TerminalLogger.logSetup(presenter.getTerminalId(), "scan", !found.isEmpty(), String.valueOf(found.size()));
        if (found.isEmpty()) {
            presenter.callbacks.showMessage(presenter.getString(R.string.terminal_scan_empty_title), presenter.getString(R.string.terminal_scan_empty_message));
        } else {
            presenter.callbacks.onDevicesFound(found);
        }
        return Unit.INSTANCE;
    }

    /**
     * Only a provider that is also a Terminal has an id; any other provider, or a null id, gives
     * an empty string, so log calls get a non-null id.
     */
    private String getTerminalId() {
        PaymentProvider paymentProvider = this.terminal;
        Terminal terminalObj = paymentProvider instanceof Terminal ? (Terminal) paymentProvider : null;
        String terminalId = terminalObj != null ? terminalObj.getId() : null;
        return terminalId == null ? "" : terminalId;
    }

    /**
     * Run from the confirm button of disconnect(): disconnects the provider, resets the state and
     * logs the disconnect.
     */
    private static final Unit disconnectTerminal(TerminalSetupPresenter presenter) {
        presenter.terminal.disconnect();
        presenter.state.reset();
        TerminalLogger.logSetup(
                presenter.getTerminalId(), "disconnect", true, null, 8, null
        );
        return Unit.INSTANCE;
    }

    /**
     * Shows the registration status both in the state's text and in a message.
     */
    private static final Unit onRegisterSuccess(TerminalSetupPresenter presenter, String status) {
        Intrinsics.checkNotNullParameter(status, "status");
        presenter.state.updateText(status);
        TerminalLogger.logSetup(presenter.getTerminalId(), "register", true, status);
        presenter.callbacks.showMessage(presenter.getString(R.string.terminal_registration_ok), status);
        return Unit.INSTANCE;
    }

    /**
     * On failure the state's text goes back to the provider's name before the error is shown.
     */
    private static final Unit onRegisterFailed(TerminalSetupPresenter presenter, String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        TerminalState terminalState = presenter.state;
        terminalState.updateText(presenter.terminal.getName());
        TerminalLogger.logSetup(presenter.getTerminalId(), "register", false, error);
        presenter.callbacks.showMessage(presenter.getString(R.string.terminal_registration_failed), error);
        return Unit.INSTANCE;
    }

    /**
     * shouldConnect travels to onCheckSucceeded: connect() passes true, so a passed check saves
     * the settings; onCheckStatus passes false, so the check only reports.
     */
    private final void connectDevice(boolean shouldConnect) {
        if (!ActivityChecks.isAlive(this.activity)) {
            return;
        }
        this.dialog = DialogUtils.showProgress(this.activity, getString(R.string.garroro_status_check));
        this.terminal.checkDevice(this.state.getEntered(), createCallback(
                info -> onCheckSucceeded(this, shouldConnect, (String) info),
                error -> onCheckFailed(this, (String) error)));
    }

    /**
     * Stores the chosen account under accountFieldId in the entered values.
     */
    public final void setAccountId(String accountId) {
        Intrinsics.checkNotNullParameter(accountId, "accountId");
        this.state.putValue(this.accountFieldId, accountId);
    }

    /**
     * Scanning starts only when the provider also implements TerminalScanner; otherwise onFindTerminal
     * does nothing.
     */
    @Override
    public void onFindTerminal() {
        TerminalScanner scanner;
        PaymentProvider provider = this.terminal;
        if (provider instanceof TerminalScanner) {
            scanner = (TerminalScanner) provider;
        } else {
            scanner = null;
        }
        if (scanner != null) {
            startScan(scanner);
        }
    }

    /**
     * Registers with the entered values behind a progress dialog; the result goes to
     * onRegisterSuccess or onRegisterFailed.
     */
    @Override
    public void onRegister() {
        if (!ActivityChecks.isAlive(this.activity)) {
            return;
        }
        this.dialog = DialogUtils.showProgress(this.activity, getString(R.string.terminal_registering));
        this.terminal.register(this.state.getEntered(), createCallback(
                status -> onRegisterSuccess(this, (String) status),
                error -> onRegisterFailed(this, (String) error)));
    }

    @Override
    public void connect() {
        // A non-null code is the string resource describing what is wrong with the entered settings.
        Integer errorRes = this.terminal.getSettingsError(this.state.getEntered());
        // Order: invalid settings stop here with the provider's error text. When the state is
        // edited, the settings are saved with no device check. Otherwise a check runs and connects
        // only if it passes.
        if (errorRes != null) {
            this.callbacks.showMessage(getString(R.string.error_invalid_settings), getString(errorRes.intValue()));
        } else if (this.state.isEdited()) {
            connectTerminal();
        } else {
            connectDevice(true);
        }
    }

    @Override
    public void onCheckStatus() {
        // Runs the same device check as connect but never saves; the result is only shown.
        connectDevice(false);
    }

    @Override
    public void onChooseAccount() {
        this.callbacks.openAccountChooser();
    }

    @Override
    public void disconnect() {
        // Asks for confirmation first; only the positive button disconnects, and cancel leaves
        // everything as it is.
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.activity);
        alertDialogBuilder.withTitle(getString(R.string.terminal_disconnect_title));
        alertDialogBuilder.withMessage(getString(R.string.terminal_disconnect_message));
        // The button dismisses the dialog and is always enabled.
        alertDialogBuilder.addPositiveButtonText(getString(R.string.terminal_disconnect), () -> disconnectTerminal(this), true, () -> true);
        alertDialogBuilder.withCancelButton();
        alertDialogBuilder.show();
    }

    /**
     * Leaves the screen through the same onConnected callback that a finished connection uses.
     */
    @Override
    public void onBack() {
        this.callbacks.onConnected();
    }

    /**
     * Stores only the IP of the found address, under findTargetFieldId.
     */
    public final void onTargetFound(TerminalAddress address) {
        Intrinsics.checkNotNullParameter(address, "found");
        this.state.putValue(this.findTargetFieldId, address.getIp());
    }

    public final TerminalState getState() {
        return this.state;
    }

    /**
     * Hands the screen's edited parameters to state.update; connect and the check read them back
     * through getEntered.
     */
    public final void setEntered(TerminalParams parameters) {
        Intrinsics.checkNotNullParameter(parameters, "entered");
        this.state.update(parameters);
    }
}
