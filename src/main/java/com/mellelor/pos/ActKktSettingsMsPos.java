/*
 * Shows a settings screen for the fiscal register behind KktService and drives its remote
 * operations from button clicks. Each remote call follows the same pattern: show a progress
 * dialog, call a KktService request with a callback, then on the UI thread dismiss the dialog and
 * either show an error or act on the result. OFD host and check correction edits go through child
 * screens started for result (request codes 7 and 8), and onActivityResult sends what they return.
 * SNO state is reread on every onResume and shown through updateStatusText, which
 * SnoSelectCallback also calls after the user picks a value. The enabled flag lives in a
 * KktSettings object that is loaded in onCreate and saved on each toggle.
 */
package com.mellelor.pos;

import kkt.FoundDevice;
import kkt.KktService;

import model.CheckCorrection;
import model.KktSettings;
import model.OfdHost;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.pos.util.Formatter;
import app.pos.util.LocalStore;

import com.mellelor.pos.lib.AppUtils;
import com.mellelor.pos.lib.LibApp;

import dialog.harness.AlertDialogBuilder;
import dialog.harness.DialogUtils;
import dialog.harness.ProgressDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActKktSettingsMsPos extends BaseActivity implements View.OnClickListener {

    /**
     * Loaded in onCreate, or a fresh KktSettings when the store returns null, so it is non-null
     * once onCreate has run; written back to LocalStore on every toggle of enabledCheck.
     */
    private KktSettings settings;

    private CheckedTextView enabledCheck;

    private TextView statusText;

    private void finishOk() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Unlike finishOk, which leaves the result data null, this hands the caller a non-null but
     * empty Intent together with RESULT_OK.
     */
    private void finishOkWithIntent() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    private void openCheckCorrection() {
        Intent intent = new Intent(getApplicationContext(),ActKktCheckCorrection.class);
        // Request code 8 must match the case in onActivityResult that reads the returned
        // CheckCorrection.
        startActivityForResult(intent, 8);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle(KktService.getTitle());
        // The toolbar's navigation icon ends the screen with RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(view -> cancelAndFinish(view));
    }

    private void openRegistration() {
        Intent intent = new Intent(getApplicationContext(), ActKktRegistration.class);
        intent.putExtra(ActKktRegistration.KEY_KKT_TYPE, 0);
        // Started without a result, so nothing from the registration screen comes back through
        // onActivityResult.
        startActivity(intent);
    }

    private void selectOfdHost() {
        // Every path of the callback below dismisses this dialog before showing anything else.
        ProgressDialog progress = DialogUtils.showProgress(ActKktSettingsMsPos.this, LibApp.getInstance().getString(R.string.message_dialog_process));

        KktService.getInstance().fetchOfdHosts(new KktService.OfdSelectCallback() {
            // Both overrides touch views and dialogs, so each wraps its work in runOnUiThread.
            @Override
            public void a(int errorCode, String errorMessage, int context, String origToken) {
                runOnUiThread(() -> {
                    try {
                        // Any exception from dismiss is printed and swallowed so the error dialog
                        // below is still shown.
                        progress.dismiss();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                    new AlertDialogBuilder(ActKktSettingsMsPos.this)
                            .withTitleRes(R.string.title_error)
                            .withMessage(errorMessage)
                            .withPositiveButton(R.string.button_close)
                            .show();
                });
            }

            @Override
            public void b(OfdHost ofdHost) {
                runOnUiThread(() -> {
                    try {
                        progress.dismiss();

                        // Prefills the OFD editor with the fetched host; the port travels as a
                        // String and is parsed back to int in onActivityResult.
                        Intent intent = new Intent(getApplicationContext(), ActKktOfd.class);
                        intent.putExtra(ActKktOfd.KEY_OFD_NAME, ofdHost.getName());
                        intent.putExtra(ActKktOfd.KEY_OFD_HOST, ofdHost.getHost());
                        intent.putExtra(ActKktOfd.KEY_OFD_PORT, String.valueOf(ofdHost.getPort()));
                        intent.putExtra(ActKktOfd.KEY_OFD_INN, ofdHost.getInn());
                        // This key is a string literal, not an ActKktOfd constant, so it must stay
                        // equal to the key that ActKktOfd reads.
                        intent.putExtra("com.mellelor.pos.ActKktOfd.KEY_OFD_DNS_VISIBLE", false);
                        // Request code 7 pairs with the case in onActivityResult that rebuilds an
                        // OfdHost and sends it through submitOfd.
                        startActivityForResult(intent, 7);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                });
            }
        });
    }

    private void fetchSnoChoices() {
        ProgressDialog progress = DialogUtils.showProgress(
                ActKktSettingsMsPos.this,
                LibApp.getInstance().getString(R.string.message_dialog_process));

        // Same request as fetchSnoStatus, but SnoSelectCallback lets the user choose from the
        // supported values instead of choosing one automatically.
        KktService.getInstance().requestSnoList(new SnoSelectCallback(this, progress));
    }

    /**
     * Runs from onResume and fixes the current SNO without asking the user.
     */
    private void fetchSnoStatus() {
        ProgressDialog progress = DialogUtils.showProgress(
                ActKktSettingsMsPos.this,
                LibApp.getInstance().getString(R.string.message_dialog_process));

        KktService.getInstance().requestSnoList(new KktService.SnoCallback() {

            @Override
            public void a(final int code, String description, int objectId, String objectType) {
                // On this path the dialog is only dismissed: no message appears and the status
                // text keeps its previous value.
                runOnUiThread(() -> {
                            try {
                                progress.dismiss();
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                        }
                );
            }

            @Override
            public void b(int snoMask) {
                runOnUiThread(() -> {
                    try {
                        progress.dismiss();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                    // Only the six lowest bits are checked, from low to high, so higher bits are
                    // ignored; for example, mask 0x26 gives [0x02, 0x04, 0x20].
                    List<Integer> items = new ArrayList<>();

                    if ((snoMask & 0x01) == 0x01) {
                        items.add(0x00000001);
                    }
                    if ((snoMask & 0x02) == 0x02) {
                        items.add(0x00000002);
                    }
                    if ((snoMask & 0x04) == 0x04) {
                        items.add(0x00000004);
                    }
                    if ((snoMask & 0x08) == 0x08) {
                        items.add(0x00000008);
                    }
                    if ((snoMask & 0x10) == 0x10) {
                        items.add(0x00000010);
                    }
                    if ((snoMask & 0x20) == 0x20) {
                        items.add(0x00000020);
                    }

                    // keep the current SNO if the device still supports it, otherwise fall back to the first one
                    int sno = KktService.getSnoMask();
                    // Trace: with the current value 0x08 and mask 0x06 there is no match, so
                    // setSno(0x02) is called; with mask 0 the list is empty and setSno(0) is
                    // called.
                    boolean selected = false;
                    for (int supported : items) {
                        if (supported == sno) {
                            selected = true;
                            break;
                        }
                    }
                    if (!selected) {
                        KktService.setSno(!items.isEmpty() ? items.get(0) : 0);
                    }
                    // The raw bit values are converted with FoundDevice.toSnoType and stored as an
                    // unordered HashSet.
                    Set snoTypes = new HashSet<>();
                    for (int snoBit: items) {
                        snoTypes.add(FoundDevice.toSnoType(snoBit));
                    }
                    Log.v("MSPOS", "snoSET is >> " + snoTypes);
                    KktService.setSnoSet(snoTypes);

                    // Runs last, so the text reflects any SNO change made just above.
                    updateStatusText();
                });
            }
        });
    }

    /**
     * Package-private so that SnoSelectCallback can refresh the label after a pick. Each
     * single-bit value from 0x01 to 0x20 maps to its own string and 0 maps to the not-set string;
     * any other value, such as 0x03, shows its decimal number, here "3".
     */
    final void updateStatusText() {
        int sno = KktService.getSnoMask();
        switch (sno) {
            case 0x01:
                statusText.setText(R.string.message_kkt_settings_msg_status_status_1);
                break;
            case 0x02:
                statusText.setText(R.string.message_kkt_settings_msg_status_status_2);
                break;
            case 0x04:
                statusText.setText(R.string.message_kkt_settings_msg_status_status_3);
                break;
            case 0x08:
                statusText.setText(R.string.message_kkt_settings_msg_status_status_4);
                break;
            case 0x10:
                statusText.setText(R.string.message_kkt_settings_msg_status_status_5);
                break;
            case 0x20:
                statusText.setText(R.string.message_kkt_settings_msg_status_status_6);
                break;
            case 0x00:
                statusText.setText(R.string.message_kkt_settings_msg_status_status_not_set);
                break;
            default:
                statusText.setText(String.valueOf(sno));
        }
    }

    private void submitCheckCorrection(CheckCorrection correction) {
        ProgressDialog progress = DialogUtils.showProgress(
                ActKktSettingsMsPos.this,
                LibApp.getInstance().getString(R.string.message_dialog_process));

        // The device id from AppUtils is sent together with the correction; on success the
        // progress dialog is only dismissed and no confirmation is shown.
        KktService.getInstance().sendCheckCorrection(AppUtils.getDeviceId(), correction, new KktService.DoneCallback() {

            @Override
            public void a(int errorCode, String errorMessage, int context1, String context2) {
                runOnUiThread(() -> {
                    try {
                        progress.dismiss();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                    new AlertDialogBuilder(ActKktSettingsMsPos.this)
                            .withTitleRes(R.string.title_error)
                            .withMessage(errorMessage)
                            .withPositiveButton(R.string.button_close)
                            .show();
                });
            }

            @Override
            public void b() {
                runOnUiThread(() -> {
                            try {
                                progress.dismiss();
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                        }
                );
            }
        });
    }

    private void submitOfd(OfdHost ofdHost) {
        ProgressDialog progress = DialogUtils.showProgress(
                ActKktSettingsMsPos.this,
                LibApp.getInstance().getString(R.string.message_dialog_process));

        // On failure the error dialog shows errorMessage; on success only the progress dialog
        // closes.
        KktService.getInstance().sendOfd(ofdHost, new KktService.DoneCallback() {

            @Override
            public void a(int errorCode, String errorMessage, int context1, String context2) {
                runOnUiThread(() -> {
                    try {
                        progress.dismiss();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                    new AlertDialogBuilder(ActKktSettingsMsPos.this)
                            .withTitleRes(R.string.title_error)
                            .withMessage(errorMessage)
                            .withPositiveButton(R.string.button_close)
                            .show();
                });
            }

            @Override
            public void b() {
                runOnUiThread(() -> {
                            try {
                                progress.dismiss();
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                        }
                );
            }
        });
    }

    private void cancelAndFinish(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results whose code is not RESULT_OK, or that carry null data, are ignored for both
        // request codes.
        switch (requestCode) {
            case 8:
                if (resultCode == RESULT_OK && data != null) {
                    CheckCorrection correction = (CheckCorrection) data.getSerializableExtra(ActKktCheckCorrection.KEY_DATA_CHECK_CORRECTION);
                    // A missing or null correction extra means nothing is sent.
                    if (correction != null) {
                        submitCheckCorrection(correction);
                    }
                }
                break;
            case 7:
                if (resultCode == RESULT_OK && data != null) {
                    // The port string is parsed with 0 passed as the default, so "7777" gives
                    // 7777.
                    OfdHost ofdHost = new OfdHost(
                            data.getStringExtra(ActKktOfd.KEY_OFD_NAME),
                            data.getStringExtra(ActKktOfd.KEY_OFD_HOST),
                            Formatter.parseInt(data.getStringExtra(ActKktOfd.KEY_OFD_PORT), 0),
                            data.getStringExtra(ActKktOfd.KEY_OFD_INN));
                    submitOfd(ofdHost);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // A null view maps to 0, which matches no case because resource ids are never 0.
        switch (view != null ? view.getId() : 0) {
            case R.id.btnMsStatus:
                // Only writes the flag value 0 under this key; nothing on the screen changes.
                AppUtils.putFlag(getApplicationContext(),
                        "msposStatus",
                        0);
                break;
            case R.id.btnMsCheck:
                AppUtils.putFlag(getApplicationContext(),
                        "msposCheck",
                        0);
                break;
            case R.id.btnFreETUpdate:
                selectOfdHost();
                break;
            case R.id.btnCheckCorrection:
                openCheckCorrection();
                break;
            case R.id.btnRegister:
                openRegistration();
                break;
            case R.id.btnMsSnoSelect:
                fetchSnoChoices();
                break;
            case R.id.enabledCheckAtolWeb:
                // CheckedTextView does not toggle itself on click, so the state is flipped by
                // hand, mirrored from settings so the box and the stored value agree, and saved at
                // once; closing through Cancel afterwards does not undo it.
                settings.setEnabled(!enabledCheck.isChecked());
                enabledCheck.setChecked(settings.isEnabled());
                LocalStore.saveKktSettings(settings);
                break;
            case R.id.btnCancel:
                finishOkWithIntent();
                break;
            case R.id.btnAccept:
                finishOk();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kkt_settings_ms_pos);

        setupToolbar();

        // load settings
        settings = LocalStore.loadKktSettings();
        if (settings == null) {
            settings = new KktSettings();
        }

        // controls
        statusText = findViewById(R.id.msStatusText);

        enabledCheck = findViewById(R.id.enabledCheckAtolWeb);
        enabledCheck.setChecked(settings.isEnabled());
        // The check box and the two bottom buttons are registered with this activity as their
        // click listener.
        enabledCheck.setOnClickListener(this);

        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnAccept).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // close screen
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including returns from the OFD, correction and registration
        // screens, so the SNO list and status text are reread and a progress dialog is shown each
        // time.
        fetchSnoStatus();
    }

}
