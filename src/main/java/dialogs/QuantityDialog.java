/*
 * Builds a one-field number prompt in a DialogFragment from its arguments. OK copies the
 * arguments, replaces the start text with the parsed quantity and passes them to the hosting
 * activity under the edit-quantity dialog id.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.mellelor.pos.R;

import app.pos.util.Formatter;
import dialog.DialogHost;

/**
 * Asks for a quantity: the field starts with arg_dialog_ext (text) and takes whole numbers when
 * arg_dialog_digit is 0. OK hands the arguments back to the host with arg_dialog_ext as the
 * double entered.
 */
public class QuantityDialog extends DialogFragment {

    /**
     * Needed so the fragment manager can recreate the dialog; the arguments survive through
     * setArguments.
     */
    public QuantityDialog() {
    }

    public QuantityDialog(DialogHost host, Bundle args) {
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        EditText field = new EditText(requireContext());
        // A missing arg_dialog_digit counts as 3, so decimals are allowed unless it is 0 or less;
        // with 0 only digits can be typed.
        field.setInputType(InputType.TYPE_CLASS_NUMBER | (args.getInt("arg_dialog_digit", 3) > 0 ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
        field.setText(args.getString("arg_dialog_ext", ""));
        field.setSelectAllOnFocus(true);
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("arg_dialog_title"))
                .setView(field)
                .setPositiveButton(R.string.title_ok, (dialog, which) -> {
                    // Working on a copy leaves the fragment's own arguments holding the original
                    // text; in the copy arg_dialog_ext changes from a string to a double, with 0.0
                    // passed as the fallback.
                    Bundle result = new Bundle(args);
                    result.putDouble("arg_dialog_ext", Formatter.parseDouble(field.getText().toString(), 0.0));
                    ((DialogHost) requireActivity()).onDialogButtonClick(R.id.dialog_id_edit_quantity, R.id.dialog_id_ok, result);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
