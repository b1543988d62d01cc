package com.mellelor.pos;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

/**
 * Root of the app's screens: an AppCompatActivity, so screens have fragments, the support action
 * bar and the lifecycle and saved-state owners that Compose views need.
 */
public abstract class AppActivity extends AppCompatActivity {

    /** Shows the dialog fragment, tagged with its class name. */
    public void showDialogFragment(DialogFragment dialog) {
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }
}
