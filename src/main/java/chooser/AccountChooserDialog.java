/*
 * Builds a list dialog from the locally stored accounts and, on a tap, hands the chosen account
 * back to the hosting activity. That activity must implement DialogListener, and the arguments
 * must carry arg_dialog_id.
 */
package chooser;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.mellelor.pos.R;

import java.util.ArrayList;
import java.util.List;

import app.pos.util.LocalStore;
import listeners.DialogListener;
import model.AccountParser;

/**
 * Lists the business's accounts; the pick goes to the host screen's onDialogResult with the
 * dialog's id, the result R.id.account_chosen and "arg_cashless_account" = "id:name".
 */
public class AccountChooserDialog extends DialogFragment {

    public static DialogFragment newInstance(Bundle args) {
        AccountChooserDialog dialog = new AccountChooserDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Copies the map's values into a list so the tapped index maps back to the same account as
        // the name at that position.
        List<AccountParser> accounts = new ArrayList<>(LocalStore.getAccountMap().values());
        String[] names = new String[accounts.size()];
        for (int i = 0; i < names.length; i++) names[i] = accounts.get(i).getName();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.title_choose_account)
                .setNegativeButton(R.string.cancel, null);
        // With no accounts, a message replaces the list, leaving only Cancel.
        if (accounts.isEmpty()) builder.setMessage(R.string.msg_no_accounts);
        else builder.setItems(names, (dialog, which) -> pick(accounts.get(which)));
        return builder.create();
    }

    private void pick(AccountParser account) {
        Bundle result = new Bundle();
        // Packs id and name as one string; for example, id 12 and name Main give 12:Main.
        result.putString("arg_cashless_account", account.getId() + ":" + account.getName());
        ((DialogListener) requireActivity()).onDialogResult(requireArguments().getInt("arg_dialog_id"), R.id.account_chosen, result);
    }
}
