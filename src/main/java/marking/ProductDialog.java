/*
 * Builds an alert around a single-line text field. When OK is pressed, the listener set through
 * setResultListener receives a Success result; Cancel only closes the dialog.
 */
package marking;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.mellelor.pos.R;

/**
 * Asks for the marking code of one unit of a marked good (arg_product_id). OK hands the code and
 * the good's id to the result listener.
 */
public class ProductDialog extends DialogFragment {
    /**
     * Null until setResultListener is called, and the null check at reporting means OK then sends
     * no result.
     */
    private DialogResultListener resultListener;

    public void setResultListener(DialogResultListener listener) {
        resultListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText code = new EditText(requireContext());
        code.setSingleLine(true);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.title_enter_marking)
                .setView(code)
                .setPositiveButton(R.string.title_ok, (dialog, which) -> {
                    Bundle data = new Bundle();
                    // Spaces around the code are trimmed; a blank field still yields a result,
                    // with an empty code.
                    data.putString("arg_marking_code", code.getText().toString().trim());
                    data.putString("arg_product_id", requireArguments().getString("arg_product_id", ""));
                    if (resultListener != null) resultListener.onResult(new DialogResult.Success(data));
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
