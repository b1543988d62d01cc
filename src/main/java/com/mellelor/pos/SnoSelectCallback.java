/*
 * Handles the reply to KktService.requestSnoList started from the settings screen's SNO button and
 * turns it into a pick dialog. The a override shows the description as an error, and the b
 * override lists each supported bit of the mask as a choice; both run on the activity's UI thread
 * and dismiss the progress dialog passed in first. Picking a choice stores it with
 * KktService.setSno and calls back into the activity's updateStatusText.
 */
package com.mellelor.pos;

import kkt.FoundDevice;
import kkt.KktService;

import adapter.ChoiceAdapter;

import dialog.harness.AlertDialogBuilder;
import dialog.harness.ProgressDialog;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class SnoSelectCallback implements KktService.SnoCallback {

    private final ActKktSettingsMsPos settingsActivity;
    /**
     * Shown by the activity before the request starts; this class closes it on either outcome.
     */
    private final ProgressDialog progressDialog;

    SnoSelectCallback(ActKktSettingsMsPos settingsActivity, ProgressDialog progressDialog) {
        this.settingsActivity = settingsActivity;
        this.progressDialog = progressDialog;
    }

    private void showErrorDialog(ProgressDialog progress, String errorMessage) {
        try {
            // A failing dismiss is printed and ignored so that the error dialog still appears.
            progress.dismiss();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        new AlertDialogBuilder(settingsActivity)
                .withTitleRes(R.string.title_error)
                .withMessage(errorMessage)
                .withPositiveButton(R.string.button_close)
                .show();
    }

    /**
     * Returns Unit.INSTANCE because the lambda handed to ChoiceAdapter.Item has to return Unit.
     */
    private Unit applySnoPick(Integer sno) {
        KktService.setSno(sno);
        settingsActivity.updateStatusText();
        return Unit.INSTANCE;
    }

    private void showSnoChoices(ProgressDialog progress, int snoMask) {
        try {
            progress.dismiss();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // items and names are filled in step, so index i in one list labels index i in the other;
        // only bits 0x01 through 0x20 are listed, in ascending order.
        List<Integer> items = new ArrayList<>();
        List<String> names = new ArrayList<>();

        if ((snoMask & 0x01) == 0x01) {
            items.add(0x00000001);
            names.add(settingsActivity.getString(R.string.message_kkt_settings_msg_status_status_1));
        }
        if ((snoMask & 0x02) == 0x02) {
            items.add(0x00000002);
            names.add(settingsActivity.getString(R.string.message_kkt_settings_msg_status_status_2));
        }
        if ((snoMask & 0x04) == 0x04) {
            items.add(0x00000004);
            names.add(settingsActivity.getString(R.string.message_kkt_settings_msg_status_status_3));
        }
        if ((snoMask & 0x08) == 0x08) {
            items.add(0x00000008);
            names.add(settingsActivity.getString(R.string.message_kkt_settings_msg_status_status_4));
        }
        if ((snoMask & 0x10) == 0x10) {
            items.add(0x00000010);
            names.add(settingsActivity.getString(R.string.message_kkt_settings_msg_status_status_5));
        }
        if ((snoMask & 0x20) == 0x20) {
            items.add(0x00000020);
            names.add(settingsActivity.getString(R.string.message_kkt_settings_msg_status_status_6));
        }
        // The supported set is stored before the dialog opens, even if the user later dismisses it
        // without picking.
        Set snoTypes = new HashSet<>();
        for (int snoBit: items) {
            snoTypes.add(FoundDevice.toSnoType(snoBit));
        }
        KktService.setSnoSet(snoTypes);
        AlertDialogBuilder builder = new AlertDialogBuilder(settingsActivity);
        List<ChoiceAdapter.Item<Integer>> choices = new ArrayList<>();
        // With mask 0 both lists are empty and the dialog opens with no choices; the current SNO
        // stays unchanged until a choice is picked.
        for (int index = 0; index < items.size(); index++) {
            choices.add(new ChoiceAdapter.Item<>(
                    items.get(index),
                    names.get(index),
                    value -> applySnoPick(value),
                    true));
        }
        builder.withItems(choices)
                .show();
    }

    @Override
    public void a(int code, String description, int objectId, String objectType) {
        settingsActivity.runOnUiThread(() -> showErrorDialog(progressDialog, description));
    }

    @Override
    public void b(int snoMask) {
        settingsActivity.runOnUiThread(() -> showSnoChoices(progressDialog,snoMask));
    }
}
