/*
 * Runs an Android screen for registering a KKT, correcting its registration data and checking its
 * FN state, all through the KktService singleton. Each button first asks for confirmation, then
 * records the chosen action in pendingAction and starts an asynchronous KktService request behind
 * a progress dialog. Each callback hops to the UI thread, dismisses that dialog and then shows an
 * error, opens ActKktRegistrationData for editing, or reloads the FN status display. Edited data
 * comes back through onActivityResult and is sent to the KKT, after which the status is reloaded.
 * A status check or recovery can re-run whichever action pendingAction last recorded.
 */
package com.mellelor.pos;

import kotlin.Unit;

import model.FnStatus;
import model.KktRegData;

import kkt.KktService;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.pos.util.Clock;

import com.mellelor.pos.lib.AppUtils;
import com.mellelor.pos.lib.LibApp;

import dialog.harness.AlertDialogBuilder;
import dialog.harness.DialogUtils;
import dialog.harness.ProgressDialog;

/**
 * Owns three status views and the fnStatus and pendingAction state, which every callback reads or
 * writes on the UI thread. Button clicks reach it through its View.OnClickListener role.
 */
public class ActKktRegistration extends BaseActivity implements View.OnClickListener {

    /**
     * Public so that a caller can pass the KKT type in the launch extras; the same key is also
     * written to saved instance state.
     */
    public static final String KEY_KKT_TYPE  = "com.mellelor.pos.ActKktRegistration.KEY_KKT_TYPE";
    /**
     * These three keys are written to saved instance state only when fnStatus has a known code, so
     * onCreate can rebuild the FnStatus from them.
     */
    private static final String KEY_FN_STATUS = "com.mellelor.pos.ActKktRegistration.KEY_FN_STATUS";
    private static final String KEY_FN_NUMBER = "com.mellelor.pos.ActKktRegistration.KEY_FN_NUMBER";
    private static final String KEY_KKT_SERIAL = "com.mellelor.pos.ActKktRegistration.KEY_KKT_SERIAL";

    /**
     * Request codes that onActivityResult uses to tell an edited registration from an edited
     * correction.
     */
    private static final int REQUEST_REGISTER_RESULT   = 6;
    private static final int REQUEST_CORRECTION_RESULT = 9;

    /** Status check must be repeated after "async" KKT ready report */
    private static final int PENDING_NONE       = 0;
    /** Correction must be executed after "async" KKT ready report */
    private static final int PENDING_CORRECTION = 1;
    /** Registration must be executed after "async" KKT ready report */
    private static final int PENDING_REGISTER   = 2;

    /**
     * Bound in onCreate before any status is shown, and written only by showFnStatus.
     */
    TextView statusText;
    TextView fnNumberText;
    TextView kktSerialText;

    /** KKT type; only type 0 is served through the KKT service. */
    int kktType;
    /**
     * Null until the status is loaded or restored. A code of -1 marks it as unknown, and onCreate
     * then reloads it.
     */
    FnStatus fnStatus;
    /**
     * Set at the start of startRegistration, openCorrectionScreen and verifyFnStatus. The onReady
     * handlers of queryKktState and refreshKktStatus read it to re-run the last attempted action.
     */
    private int pendingAction;

    /**
     * Asks the KKT on the configured port for its state, then re-runs the action recorded in
     * pendingAction. The Retry buttons of the code 'B' prompts reach it.
     */
    private void queryKktState() {
        ProgressDialog progress = DialogUtils.showProgress(this,
                LibApp.getInstance().getString(R.string.msg_waiting_for_response_kkt));

        // The callback may arrive off the UI thread, so every handler posts its work through
        // runOnUiThread before touching dialogs or views.
        KktService.getInstance().checkStatus(AppUtils.getKktPort(),
            new KktService.StatusCallback() {

                @Override
                public void onError(int code, @NonNull String description, int detailCode, @NonNull String detail) {
                    runOnUiThread(() -> showError(progress, description));
                }

                @Override
                public void onReady() {
                    // Wait for pending KKT commands to finish before going on.
                    waitForKktIdle(5000);
                    // The idle wait runs before this post, so it blocks the thread that delivered
                    // onReady rather than the UI thread.
                    runOnUiThread(()->onStatusReady(progress));
                }

                // Dismissal and dispatch share one try block, so if dismiss throws, the pending
                // action is skipped and only the stack trace is printed.
                private void onStatusReady(ProgressDialog progress) {
                    try {
                        progress.dismiss();

                        // Any value outside the three constants matches no case, and nothing runs.
                        switch (pendingAction) {
                            case PENDING_NONE:       verifyFnStatus(); break;
                            case PENDING_CORRECTION: openCorrectionScreen(); break;
                            case PENDING_REGISTER:   startRegistration(); break;
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }

                // A dismiss failure is printed on its own, so the error dialog is still shown with
                // the service's description text.
                private void showError(ProgressDialog progress, String message) {
                    try { progress.dismiss(); } catch (Exception e) { e.printStackTrace(); }
                    new AlertDialogBuilder(ActKktRegistration.this)
                            .withTitleRes(R.string.title_error)
                            .withMessage(message)
                            .withPositiveButton(R.string.button_ok)
                            .show();
                }
            });
    }

    /**
     * Records the action before the type check, so a later status check still routes back here
     * even when kktType is not 0 and nothing is sent.
     */
    private void startRegistration() {
        pendingAction = PENDING_REGISTER;
        if (kktType == 0) { runRegistrationFlow(); }
    }

    /**
     * Sends the queryFn request and maps its five outcomes to dialogs. On success the returned
     * KktRegData is not used; the screen simply reloads the FN status.
     */
    private void runRegistrationFlow() {
        ProgressDialog progress = DialogUtils.showProgress(this,
                LibApp.getInstance().getString(R.string.msg_waiting_for_response_kkt));

        KktService.getInstance().queryFn(
                new KktService.RegistrationCallback() {@Override
                public void onRegistered(@NonNull KktRegData data) {
                    // Success leads to loadFnStatus, so the status text shows the state the KKT
                    // reports after registration.
                    runOnUiThread(() -> onRegistrationSuccess(progress));
                }

                @Override
                public void onError(int code, @NonNull String description, int detailCode, @NonNull String detail) {
                    runOnUiThread(() -> showError(progress, description));
                }

                @Override
                public void onCodeA(int code) {runOnUiThread(() -> showNotice(progress));}

                @Override
                public void onCodeB(int code) {runOnUiThread(() -> showRetryDialog(progress));}

                @Override
                public void onCodeC(int code) {
                    runOnUiThread(() -> showRefreshPrompt(progress));
                }

                private void onRegistrationSuccess(ProgressDialog progress) { try {
                    progress.dismiss();
                } catch (Exception e) {e.printStackTrace();}
                    loadFnStatus();
                }

                private void showError(ProgressDialog progress, String message) { try {
                    progress.dismiss();
                }
                catch (Exception e) { e.printStackTrace(); }
                    new AlertDialogBuilder(ActKktRegistration.this)
                            .withTitleRes(R.string.title_error)
                            .withMessage(message)
                            .withPositiveButton(R.string.button_ok)
                            .show();
                }

                /// Launched for response with status code 'A'
                private void showNotice(ProgressDialog progress) { try {
                    // Ends with an OK-only dialog that offers no follow-up action.
                    progress.dismiss();
                }
                catch (Exception e) { e.printStackTrace(); }
                    new AlertDialogBuilder(ActKktRegistration.this)
                            .withTitleRes(R.string.title_error)
                            .withMessageRes(R.string.msg_kkt_registration_needs_correction)
                            .withPositiveButton(R.string.button_ok)
                            .show();
                }

                /// Launched for response with status code 'B'
                private void showRetryDialog(ProgressDialog progress) { try {
                    // Retry goes through queryKktState, which waits for the KKT and then re-runs
                    // the action in pendingAction, which is PENDING_REGISTER here.
                    progress.dismiss();
                }
                catch (Exception e) { e.printStackTrace(); }
                    new AlertDialogBuilder(ActKktRegistration.this)
                            .withTitleRes(R.string.title_error)
                            .withMessageRes(R.string.msg_kkt_registration_needs_redo)
                            .withPositiveButtonAction(R.string.btn_retry, () -> { queryKktState(); return Unit.INSTANCE; })
                            .withNegativeButton(R.string.button_cancel)
                            .show();
                }

                // Recover calls refreshKktStatus, which ends in the same pendingAction dispatch as
                // queryKktState but uses the service's refresh request instead of a port status
                // check.
                private void showRefreshPrompt(ProgressDialog progress) {try {
                    progress.dismiss();
                }
                catch (Exception e) { e.printStackTrace(); }
                    new AlertDialogBuilder(ActKktRegistration.this)
                            .withTitleRes(R.string.title_error)
                            .withMessageRes(R.string.msg_kkt_needs_recovery)
                            .withPositiveButtonAction(R.string.kkt_btn_recover,
                                    () -> {
                                        refreshKktStatus();
                                        return Unit.INSTANCE; })
                            .withNegativeButton(R.string.button_cancel)
                            .show();
                }
        });
    }

    /**
     * Cancel leaves pendingAction unchanged. Continue calls resumeRegistration.
     */
    private void showRegisterDialog() {
        new AlertDialogBuilder(this)
                .withTitleRes(R.string.title_register_kkt)
                .withMessageRes(R.string.msg_open_register_kkt)
                .withNegativeButton(R.string.button_cancel)
                .withPositiveButtonAction(R.string.button_continue,
                        () -> { resumeRegistration(); return Unit.INSTANCE; })
                .show();
    }

    /**
     * Starts a correction. It requests the current registration data from the KKT and opens
     * ActKktRegistrationData in correction mode with it.
     */
    private void openCorrectionScreen() {
        pendingAction = PENDING_CORRECTION;
        // Without a loaded status it shows the error dialog, starts a status load and stops, so
        // the user must press Correct again once the status is shown.
        if (fnStatus == null) {
            new AlertDialogBuilder(ActKktRegistration.this)
                    .withTitleRes(R.string.title_error)
                    .withMessageRes(R.string.msg_kkt_function_log_full)
                    .withPositiveButton(R.string.button_ok)
                    .show();
            if (fnStatus == null) { loadFnStatus(); }
            return;
        }
        // Past this point fnStatus is non-null, but its code is not checked here, unlike in
        // verifyFnStatus.
        ProgressDialog progress = DialogUtils.showProgress(this,
                LibApp.getInstance().getString(R.string.msg_waiting_for_response_kkt));

        // Uses the same code 'A'/'B'/'C' handling as the registration and check flows, but with
        // correction-specific messages where they differ.
        KktService.getInstance().requestCorrection(
            new KktService.KktDataCallback() {

                @Override
                public void onData(@NonNull KktRegData data) {
                    runOnUiThread(()-> openData(progress, data));
                }

                @Override
                public void onError(int code, @NonNull String description, int detailCode, @NonNull String detail) {
                    runOnUiThread(() -> showError(progress, description));
                }

                @Override
                public void onCodeA(int code) {
                    runOnUiThread(() -> showNotice(progress));
                }

                @Override
                public void onCodeB(int code) {
                    runOnUiThread(() -> showRetryPrompt(progress));
                }

                @Override
                public void onCodeC(int code) {
                    runOnUiThread(() -> showRefreshPrompt(progress));
                }

                // The result comes back to onActivityResult as REQUEST_CORRECTION_RESULT and then
                // goes to onKktDataCorrected.
                private void openData(ProgressDialog progress, KktRegData data) {
                    try {
                        progress.dismiss();
                    } catch (Exception e) { e.printStackTrace(); }

                    Intent intent = new Intent(ActKktRegistration.this, ActKktRegistrationData.class);
                    // onActivityResult reads the result back under the same data key.
                    intent.putExtra(ActKktRegistrationData.KEY_KKT_REG_DATA, data);
                    // This flag marks the editor as opened for a correction. The check flow omits
                    // it.
                    intent.putExtra(ActKktRegistrationData.KEY_KKT_REG_CORRECTION, true);
                    startActivityForResult(intent, REQUEST_CORRECTION_RESULT);
                }

                private void showError(ProgressDialog progress, String message) {try {
                    progress.dismiss();
                }
                catch (Exception e) {e.printStackTrace();}
                    new AlertDialogBuilder(ActKktRegistration.this)
                            .withTitleRes(R.string.title_error)
                            .withMessage(message)
                            .withPositiveButton(R.string.button_ok)
                            .show();
                }

                /// Launched for response with status code 'A'
                private void showNotice(ProgressDialog progress) { try {
                    progress.dismiss();
                }
                catch (Exception e) {e.printStackTrace();}
                    new AlertDialogBuilder(ActKktRegistration.this)
                            .withTitleRes(R.string.title_error)
                            .withMessageRes(R.string.msg_kkt_function_log_full)
                            .withPositiveButton(R.string.button_ok)
                            .show();
                }

                /// Launched for response with status code 'B'
                private void showRetryPrompt(ProgressDialog progress) { try {
                    progress.dismiss();
                }
                catch (Exception e) {e.printStackTrace();}
                    new AlertDialogBuilder(ActKktRegistration.this)
                            .withTitleRes(R.string.title_error)
                            .withMessageRes(R.string.msg_kkt_registration_needs_redo)
                            .withPositiveButtonAction(R.string.btn_retry,
                                    () -> { queryKktState(); return Unit.INSTANCE; })
                            .withNegativeButton(R.string.button_cancel)
                            .show();
                }

                private void showRefreshPrompt(ProgressDialog progress) {try {
                    progress.dismiss();
                }
                catch (Exception e) { e.printStackTrace(); }
                    new AlertDialogBuilder(ActKktRegistration.this)
                            .withTitleRes(R.string.title_error)
                            .withMessageRes(R.string.msg_kkt_needs_recovery)
                            .withPositiveButtonAction(R.string.kkt_btn_recover,
                                    () -> {
                                        refreshKktStatus();
                                        return Unit.INSTANCE; })
                            .withNegativeButton(R.string.button_cancel)
                            .show();
                }
            });
    }

    /**
     * Only type 0 is sent to the KKT; for any other type the edited data is dropped.
     */
    private void handleRegistrationResult(KktRegData data) {
        if (kktType == 0) { sendRegistrationData(data); }
    }


    /**
     * Sends edited registration data to the KKT on the configured port. On onReady it dismisses
     * the progress dialog and reloads the FN status so the new state is displayed.
     */
    private void sendRegistrationData(KktRegData data) {
        ProgressDialog progress = DialogUtils.showProgress(this,
                LibApp.getInstance().getString(R.string.msg_waiting_for_response_kkt));

        KktService.getInstance().sendRegistration(AppUtils.getKktPort(),
            data,
            new KktService.StatusCallback() {
                @Override
                public void onError(int code, @NonNull String description, int detailCode, @NonNull String detail) {
                    runOnUiThread(() -> showError(progress, description));
                }

                @Override
                public void onReady() { runOnUiThread(() -> loadStatus(progress)); }

                // The reload opens its own progress dialog, so this one is dismissed first.
                private void loadStatus(ProgressDialog progress) { try {
                    progress.dismiss();
                }
                catch (Exception e) { e.printStackTrace(); }
                    loadFnStatus();
                }

                private void showError(ProgressDialog progress, String message) {try {
                    progress.dismiss();
                }
                catch (Exception e) {e.printStackTrace();}
                    new AlertDialogBuilder(ActKktRegistration.this)
                            .withTitleRes(R.string.title_error)
                            .withMessage(message)
                            .withPositiveButton(R.string.button_ok)
                            .show();
                }
            }
        );

    }

    /**
     * Cancel leaves pendingAction unchanged. Continue calls resumeCorrection.
     */
    private void showCorrectionDialog() {
        new AlertDialogBuilder(this)
                .withTitleRes(R.string.title_register_kkt)
                .withMessageRes(R.string.msg_open_register_kkt)
                .withNegativeButton(R.string.button_cancel)
                .withPositiveButtonAction(R.string.button_continue,
                        () -> {resumeCorrection(); return Unit.INSTANCE; })
                .show();
    }

    /**
     * Type 0 queries the KKT asynchronously. Any other type synchronously shows a new default
     * FnStatus, so no KKT request is made.
     */
    private void loadFnStatus() {
        if (kktType == 0) { fetchFnStatus(); }
        else { showFnStatus(fnStatus = new FnStatus()); }
    }

    /**
     * Fetches the FN status from the service and stores it in fnStatus before showing it.
     */
    private void fetchFnStatus() {
        ProgressDialog progress = DialogUtils.showProgress(this,
                LibApp.getInstance().getString(R.string.msg_waiting_for_response_kkt));

        KktService.getInstance().queryFnStatus(new KktService.FnStatusCallback() {
            @Override
            public void onError(int code, @NonNull String description, int detailCode, @NonNull String detail) {
                runOnUiThread(()-> showError(progress, description));
            }

            @Override
            public void onStatus(@NonNull FnStatus status) {
                runOnUiThread(()-> onFnStatus(progress, status));
            }

            // Dismissal, storing and display share one try block, so a dismiss failure leaves
            // fnStatus and the views unchanged.
            private void onFnStatus(ProgressDialog progress, FnStatus status) {try {
                    progress.dismiss();
                    // Stores a new FnStatus built from the callback's status rather than the
                    // callback's instance itself.
                    fnStatus = new FnStatus(status);
                    showFnStatus(fnStatus);
                } catch (Exception e) { e.printStackTrace(); }
            }

            private void showError(ProgressDialog progress, String message) { try {
                    progress.dismiss();
                } catch (Exception e) { e.printStackTrace(); }
                new AlertDialogBuilder(ActKktRegistration.this)
                        .withTitleRes(R.string.title_error)
                        .withMessage(message)
                        .withPositiveButton(R.string.button_ok)
                        .show();
            }
        });
    }

    /**
     * Status code 7 selects the configured text. A code such as 2 matches no case and keeps the
     * previous status text, while both number fields are still overwritten.
     */
    private void showFnStatus(FnStatus status) {
        // FN state codes; other codes leave the status text unchanged.
        switch (status.getCode()) {
            case 0:   statusText.setText(R.string.kktstatus_selection); break;
            case 1:   statusText.setText(R.string.kktstatus_not_configured); break;
            case 3:   statusText.setText(R.string.kktstatus_not_activated); break;
            case 7:   statusText.setText(R.string.kktstatus_configured); break;
            case 15:  statusText.setText(R.string.kktstatus_blocked); break;
            case 255: statusText.setText(R.string.kktstatus_bricked); break;
        }

        // These setText calls run for every status, including the default one used for types other
        // than 0.
        fnNumberText.setText(status.getFnNumber());
        kktSerialText.setText(status.getKktSerial());
    }

    /**
     * Recovery path offered by every code 'C' prompt. On onReady it waits for the KKT to go idle
     * and dispatches pendingAction the same way queryKktState does.
     */
    private void refreshKktStatus() {
        ProgressDialog progress = DialogUtils.showProgress(this,
                LibApp.getInstance().getString(R.string.msg_waiting_for_response_kkt));
        KktService.getInstance().refreshStatus(
            new KktService.StatusCallback() {
                @Override
                public void onError(int code, @NonNull String description, int detailCode, @NonNull String detail) {
                    runOnUiThread(()-> showError(progress, description));
                }

                @Override
                public void onReady() {
                    // Allows at most 5001 ms for pending commands to finish, 1 ms more than
                    // queryKktState allows.
                    waitForKktIdle(5001);
                    runOnUiThread(()->onStatusReady(progress));
                }

                // Shares one try block as in queryKktState, so a dismiss failure skips the
                // dispatch.
                private void onStatusReady(ProgressDialog progress) {
                    try {
                        progress.dismiss();

                        switch (pendingAction) {
                            case PENDING_NONE:       verifyFnStatus(); break;
                            case PENDING_CORRECTION: openCorrectionScreen(); break;
                            case PENDING_REGISTER:   startRegistration(); break;
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }

                private void showError(ProgressDialog progress, String message) {
                    try { progress.dismiss(); } catch (Exception e) { e.printStackTrace(); }
                    new AlertDialogBuilder(ActKktRegistration.this)
                            .withTitleRes(R.string.title_error)
                            .withMessage(message)
                            .withPositiveButton(R.string.button_ok)
                            .show();
                }

            });
    }

    /**
     * Check flow. It requires a loaded status with code 1 before asking the KKT for data to
     * register with.
     */
    private void verifyFnStatus() {
        pendingAction = PENDING_NONE;
        // For example, a status with code 7 fails this test and shows the error dialog. A null
        // status shows the dialog too and also starts a status load.
        if (fnStatus == null || fnStatus.getCode() != 1) {
            new AlertDialogBuilder(this)
                    .withTitleRes(R.string.title_error)
                    .withMessageRes(R.string.msg_kkt_function_log_full)
                    .withPositiveButton(R.string.button_ok)
                    .show();
            if (fnStatus == null) { loadFnStatus(); }
            return;
        }

        // Only a status with code 1 gets this far.
        ProgressDialog progress = DialogUtils.showProgress(this,
                LibApp.getInstance().getString(R.string.msg_waiting_for_response_kkt));
        // A successful response opens the editor without the correction flag, under
        // REQUEST_REGISTER_RESULT.
        KktService.getInstance().verifyFn(new KktService.KktDataCallback() {
            @Override
            public void onData(@NonNull KktRegData data) {
                runOnUiThread(()->openData(progress, data));
            }

            @Override
            public void onError(int code, @NonNull String description, int detailCode, @NonNull String detail) {
                runOnUiThread(() -> showError(progress, description));
            }

            @Override
            public void onCodeA(int code) {
                runOnUiThread(() -> showNotice(progress));
            }

            @Override
            public void onCodeB(int code) {
                runOnUiThread(() -> showRetryPrompt(progress));
            }

            @Override
            public void onCodeC(int code) {
                runOnUiThread(() -> showRefreshPrompt(progress));
            }

            // The editor's result returns through onActivityResult to handleRegistrationResult and
            // then to sendRegistrationData.
            private void openData(ProgressDialog progress, KktRegData data) {
                try {
                    progress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(ActKktRegistration.this, ActKktRegistrationData.class);
                intent.putExtra(ActKktRegistrationData.KEY_KKT_REG_DATA, data);
                startActivityForResult(intent, REQUEST_REGISTER_RESULT);
            }

            private void showError(ProgressDialog progress, String message) {
                try {
                    progress.dismiss();
                } catch (Exception e) { e.printStackTrace(); }
                new AlertDialogBuilder(ActKktRegistration.this)
                        .withTitleRes(R.string.title_error)
                        .withMessage(message)
                        .withPositiveButton(R.string.button_ok)
                        .show();
            }

            /// Launched for response with status code 'A'
            private void showNotice(ProgressDialog progress) { try {
                progress.dismiss();
            }
            catch (Exception e) { e.printStackTrace(); }
                new AlertDialogBuilder(ActKktRegistration.this)
                        .withTitleRes(R.string.title_error)
                        .withMessageRes(R.string.msg_kkt_function_log_full)
                        .withPositiveButton(R.string.button_ok)
                        .show();
            }

            /// Launched for response with status code 'B'
            private void showRetryPrompt(ProgressDialog progress) { try {
                progress.dismiss();
            }
            catch (Exception e) { e.printStackTrace(); }
                new AlertDialogBuilder(ActKktRegistration.this)
                        .withTitleRes(R.string.title_error)
                        .withMessageRes(R.string.msg_kkt_registration_needs_redo)
                        .withPositiveButtonAction(R.string.btn_retry,
                                () -> { queryKktState(); return Unit.INSTANCE; })
                        .withNegativeButton(R.string.button_cancel)
                        .show();
            }

            private void showRefreshPrompt(ProgressDialog progress) {try {
                progress.dismiss();
            }
            catch (Exception e) { e.printStackTrace(); }
                new AlertDialogBuilder(ActKktRegistration.this)
                        .withTitleRes(R.string.title_error)
                        .withMessageRes(R.string.msg_kkt_needs_recovery)
                        .withPositiveButtonAction(R.string.kkt_btn_recover,
                                () -> {
                                    refreshKktStatus();
                                    return Unit.INSTANCE; })
                        .withNegativeButton(R.string.button_cancel)
                        .show();
            }

        });
    }

    /**
     * As with registration, only type 0 forwards the corrected data to the KKT.
     */
    private void onKktDataCorrected(KktRegData correction) {
        if (kktType == 0) { sendCorrectedData(correction); }

    }

    /**
     * Same flow as sendRegistrationData but uses the service's correction request. On onReady the
     * progress dialog is dismissed and the FN status is reloaded.
     */
    private void sendCorrectedData(KktRegData data) {
        ProgressDialog progress = DialogUtils.showProgress(this,
                LibApp.getInstance().getString(R.string.msg_waiting_for_response_kkt));

        KktService.getInstance().sendCorrection(AppUtils.getKktPort(),
            data,
            new KktService.StatusCallback() {
                @Override
                public void onError(int code, @NonNull String description, int detailCode, @NonNull String detail) {
                    runOnUiThread(() -> showError(progress, description));
                }

                @Override
                public void onReady() { runOnUiThread(() -> loadStatus(progress)); }

                // Dismisses before reloading because loadFnStatus may open a second progress
                // dialog.
                private void loadStatus(ProgressDialog progress) { try {
                    progress.dismiss();
                }
                catch (Exception e) { e.printStackTrace(); }
                    loadFnStatus();
                }

                private void showError(ProgressDialog progress, String message) {try {
                    progress.dismiss();
                }
                catch (Exception e) {e.printStackTrace();}
                    new AlertDialogBuilder(ActKktRegistration.this)
                            .withTitleRes(R.string.title_error)
                            .withMessage(message)
                            .withPositiveButton(R.string.button_ok)
                            .show();
                }
            });

    }

    /**
     * Cancel leaves pendingAction unchanged. Continue calls resumeStatusCheck.
     */
    private void showCheckDialog() {
        new AlertDialogBuilder(this)
                .withTitleRes(R.string.title_register_kkt)
                .withMessageRes(R.string.msg_open_register_kkt)
                .withNegativeButton(R.string.button_cancel)
                .withPositiveButtonAction(R.string.button_continue,
                        () -> {resumeStatusCheck(); return Unit.INSTANCE;})
                .show();
    }

    /**
     * These three wrappers are called from the confirmation-dialog lambdas. Each wrapper's own
     * Unit result is ignored there, because the lambda returns Unit.INSTANCE itself.
     */
    private Unit resumeRegistration() {
        startRegistration();
        return Unit.INSTANCE;
    }

    private Unit resumeCorrection() {
        openCorrectionScreen();
        return Unit.INSTANCE;
    }

    private Unit resumeStatusCheck() {
        verifyFnStatus();
        return Unit.INSTANCE;
    }

    /**
     * Each button only opens a confirmation dialog; the KKT work starts after Continue.
     */
    @Override
    public void onClick(View view) {
        // A null view maps to id 0, which matches no case, so nothing happens.
        switch (view != null ? view.getId() : 0) {
            case R.id.btnRegister:
                showRegisterDialog();
                break;

            case R.id.btnCorrect:
                showCorrectionDialog();
                break;

            case R.id.btnCheck:
                showCheckDialog();
                break;
        }
    }

    /**
     * Restores state from the saved bundle if there is one, otherwise from the launch extras. It
     * then shows the status it has or loads a fresh one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kkt_registration);
        setupToolbar();

        statusText      = findViewById(R.id.tvStatus);
        fnNumberText    = findViewById(R.id.tvFnNumber);
        kktSerialText   = findViewById(R.id.tvKktSerial);

        // The saved state wins over the intent extras, so after recreation the launch extras are
        // not read again.
        Bundle args = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (args != null) {
            // A missing type becomes -1, which is not 0, so later steps skip the KktService
            // request paths.
            kktType  = args.getInt(KEY_KKT_TYPE, -1);
            // The status is rebuilt only when its code key is present. The number and serial fall
            // back to a resource string if their keys are absent.
            if (args.containsKey(KEY_FN_STATUS)) {
                fnStatus = new FnStatus(
                        args.getInt(KEY_FN_STATUS, -1),
                        args.getString(KEY_FN_NUMBER, getString(R.string.message_strings_get_null)),
                        args.getString(KEY_KKT_SERIAL, getString(R.string.message_strings_get_null)));
            }
        }

        // A null status or a code of -1 triggers a load; otherwise the restored values are shown
        // without contacting the KKT.
        if (fnStatus == null || fnStatus.getCode() == -1) loadFnStatus();
        else showFnStatus(fnStatus);
    }

    /**
     * Assumes the layout contains a toolbar view; the navigation icon cancels and closes the
     * screen.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::cancelAndFinish);
    }

    /**
     * Sets RESULT_CANCELED before finishing, whereas the home menu item finishes without setting a
     * result.
     */
    private void cancelAndFinish(View view) { setResult(RESULT_CANCELED); finish(); }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Polls the service's pending count every 100 ms until it is zero or the timeout has passed.
     * With 5000 ms this means roughly 50 polls before it gives up and returns.
     */
    private void waitForKktIdle(final long timeoutMs) {
        long time = Clock.now();
        // Returns at once when nothing is pending, without sleeping.
        while (KktService.getInstance().getPendingCount() > 0) {
            // The absolute difference also ends the wait if the clock jumps back by more than the
            // timeout.
            if (Math.abs(Clock.now() - time) > timeoutMs) {
                return; // KKT state is unknown
            }

            // An interrupt is printed and polling continues, so an interrupt does not end the wait
            // early.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only on RESULT_OK with a non-null intent and a non-null KktRegData extra; any other
     * result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Result of the editor opened by the check flow; it leads to sending registration
            // data.
            case REQUEST_REGISTER_RESULT:
                if (resultCode == RESULT_OK && data != null) {
                    // Reads the extra under the same key the editor was opened with.
                    KktRegData regData = (KktRegData) data.getSerializableExtra(ActKktRegistrationData.KEY_KKT_REG_DATA);
                    if (regData != null) { handleRegistrationResult(regData); }
                }
                break;

            // Result of the editor opened by the correction flow; it leads to sending the
            // corrected data.
            case REQUEST_CORRECTION_RESULT:
                if (resultCode == RESULT_OK && data != null) {
                    KktRegData regData = (KktRegData) data.getSerializableExtra(ActKktRegistrationData.KEY_KKT_REG_DATA);
                    if (regData != null) { onKktDataCorrected(regData); }
                }
        }
    }

    /**
     * The type is saved every time, so onCreate reads it from this bundle after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_KKT_TYPE, kktType);
        // A null status or a code of -1 is not saved, so after recreation onCreate finds no status
        // key and reloads the status from the KKT.
        if (fnStatus != null && fnStatus.getCode() != -1) {
            outState.putInt(KEY_FN_STATUS, fnStatus.getCode());
            outState.putString(KEY_FN_NUMBER, fnStatus.getFnNumber());
            outState.putString(KEY_KKT_SERIAL, fnStatus.getKktSerial());
        }
        super.onSaveInstanceState(outState);
    }
}
