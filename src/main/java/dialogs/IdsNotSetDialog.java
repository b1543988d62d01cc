/*
 * Builds a platform AlertDialog inside a DialogFragment with three single-line fields, prefilled
 * from the saved user, cash box and store ids. OK saves the trimmed entries to preferences, then
 * reports the click to the hosting activity, which must implement DialogHost.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.mellelor.pos.R;
import com.mellelor.pos.lib.AppUtils;
import com.mellelor.pos.lib.LibApp;

import dialog.DialogHost;

/**
 * Shown when the cashier, cash box or store of this till is not set: asks for the missing ones,
 * saves what is entered and hands OK back to the host, which goes on once all are set.
 */
public class IdsNotSetDialog extends DialogFragment {

    /**
     * The fragment manager needs this no-argument constructor to recreate the dialog; the
     * arguments come back through setArguments.
     */
    public IdsNotSetDialog() {
    }

    public IdsNotSetDialog(DialogHost host, Bundle args) {
        // Only the arguments are kept; on OK the host is taken from requireActivity.
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout fields = new LinearLayout(requireContext());
        fields.setOrientation(LinearLayout.VERTICAL);
        // Each field shows the value already saved, so only the missing ids need typing.
        EditText user = field(fields, AppUtils.getUserId(), R.string.hint_user_id);
        EditText cashbox = field(fields, AppUtils.getCashboxId(), R.string.hint_cashbox_id);
        EditText store = field(fields, AppUtils.getStoreId(), R.string.hint_store_id);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.title_ids_not_set)
                .setMessage(R.string.message_ids_not_set)
                .setView(fields)
                .setPositiveButton(R.string.title_ok, (dialog, which) -> {
                    // All three keys go in one edit, and commit writes them before returning; a
                    // field left blank or holding only spaces is saved as an empty string.
                    LibApp.getPrefs().edit().putString("user_id", user.getText().toString().trim())
                            .putString("cashbox_id", cashbox.getText().toString().trim())
                            .putString("store_id", store.getText().toString().trim()).commit();
                    ((DialogHost) requireActivity()).onDialogButtonClick(R.id.dialog_id_set_marking, R.id.dialog_id_ok,
                            getArguments() != null ? getArguments() : new Bundle());
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Fields are added to the layout in call order, so they appear as user, cash box, store.
     */
    private EditText field(LinearLayout parent, String value, int hint) {
        EditText field = new EditText(requireContext());
        field.setHint(hint);
        field.setText(value);
        field.setSingleLine(true);
        parent.addView(field);
        return field;
    }
}
