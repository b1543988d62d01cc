/*
 * Base for screens that share window setup, dialog hosting and keyboard helpers. onCreate keeps
 * the screen on, picks portrait or landscape from the screen size and creates a DialogStack;
 * onContentChanged then lays a full-size ComposeView over the content to host that stack, whose
 * frames are saved in onSaveInstanceState and reopened through openDialog in onPostCreate. From
 * API 35 the window draws edge to edge and colored strips behind the system bars stand in for the
 * bar colors. While resumed, a receiver for "action_show_dialog" broadcasts turns DialogData into
 * alert dialogs, which onPause dismisses.
 */
package com.mellelor.pos;

import kotlin.Unit;

import events.AppEvent;
import events.DialogData;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.mellelor.pos.lib.AppUtils;
import com.mellelor.pos.lib.LibApp;

import java.util.ArrayList;

import dialog.harness.AlertDialogBuilder;
import dialog.harness.DialogBase;
import dialog.harness.DialogProgressKt;
import dialog.harness.DialogRequest;
import dialog.harness.DialogStack;
import dialog.harness.DialogStackAdaptersKt;
import dialog.harness.DialogStackHostKt;
import dialog.harness.DialogStackImpl;
import dialog.harness.ProgressDialog;

import app.flow.CashboxMoneyFlow;
import app.flow.CheckEmailSender;
import app.flow.DiscLoadLauncher;
import app.flow.OrderSubmitter;
import app.flow.SendClientFlow;
import app.flow.TrueSignCheckFlow;
import app.flow.UpdateClientLauncher;
import app.log.AppLog;

import listeners.DialogListener;

public abstract class BaseActivity extends AppActivity implements DialogListener {
    /**
     * Alerts built from broadcasts; showDialogFromData adds each one and onPause dismisses them
     * but leaves them in the list.
     */
    protected ArrayList pendingDialogs = new ArrayList<>();

    /**
     * Created in onCreate; the helpers that use it return null or do nothing while it is null.
     */
    protected DialogStack controller;
    /**
     * Set once the overlay exists, so onContentChanged adds it only once.
     */
    private ComposeView composeHost;
    /**
     * Strips behind the status and navigation bars, created on API 35+ by applyWindowInsets and
     * sized from the insets.
     */
    private View topInset;
    private View bottomInset;

    private final BroadcastReceiver dialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            Log.d(getClass().getName(), "onReceive:dialogReceiver"+intent.getAction());
            // Broadcasts without a "dialog_data" extra are ignored.
            DialogData data = intent.getParcelableExtra("dialog_data");
            if (data != null) showDialogFromData(data);
        }
    };

    protected void applyScreenOrientation() {
        // Compact screens are fixed to portrait; larger ones follow the sensor between the two
        // landscape directions.
        if (isCompactLayout()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public final ProgressDialog showProgress(String message) {
        DialogStack ctrl = controller;
        // No dialog stack means no progress dialog, and callers get null.
        return ctrl != null ? DialogProgressKt.showProgress(ctrl, message, null) : null;
    }

    /**
     * message is the progress text and subtitle the line shown under it.
     */
    public final ProgressDialog showProgress(String subtitle, String message) {
        DialogStack ctrl = controller;
        // The arguments arrive subtitle first but are passed message first, so the one-argument
        // overload equals this one with a null subtitle.
        return ctrl != null ? DialogProgressKt.showProgress(ctrl, message, subtitle) : null;
    }

    protected DialogBase findDialogById(int id) {
        DialogStack ctrl = controller;
        if (ctrl == null) return null;
        // A frame whose source is not a DialogBase, such as a Compose request, gives null.
        Object frame = ctrl.findFrameSource(id);
        return frame instanceof DialogBase ? (DialogBase) frame : null;
    }


    public void hideKeyboard() {
        // Uses the content view's window token, so it does nothing before content exists.
        android.view.View view = findViewById(android.R.id.content);
        if (view != null) {
            android.view.inputmethod.InputMethodManager imm =
                    (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void toggleKeyboard() {
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flips the keyboard between shown and hidden instead of setting one state.
        imm.toggleSoftInput(android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT, 0);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource and string lookup of the screen goes through the wrapped context.
        super.attachBaseContext(AppUtils.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // From API 35 content draws behind the system bars, so the decor stops fitting them and
        // applyWindowInsets pads the content instead.
        if (Build.VERSION.SDK_INT >= 35) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        applyScreenOrientation();
        // Created after super.onCreate, so a subclass must set its content after calling
        // super.onCreate for onContentChanged to add the overlay.
        controller = new DialogStackImpl();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Insets are wired only for content set from a layout resource.
        if (Build.VERSION.SDK_INT >= 35) applyWindowInsets();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Needs controller, so content set before onCreate finishes gets no overlay; the null
        // check on composeHost keeps later calls from stacking overlays.
        if (composeHost == null && controller != null) addComposeOverlay();
    }

    private void addComposeOverlay() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content == null) return;
        ComposeView host = new ComposeView(this);
        host.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last and full size, so the dialog stack draws above the screen's own views.
        content.addView(host);
        DialogStackHostKt.installDialogStackHost(host, controller);
        composeHost = host;
    }

    @Override
    public void openDialog(int actionCode, Bundle data) {
        // Routes each shared dialog code to its flow; unknown codes are only logged. Subclasses
        // may override this and handle their own codes.
        switch (actionCode) {
            case R.id.dialog_cashbox_money:
                CashboxMoneyFlow.show(this, data);
                break;
            case R.id.dialog_check_email:
                CheckEmailSender.launchCheckEmail(this, data);
                break;
            case R.id.dialog_disc_load:
                DiscLoadLauncher.showDiscLoadDialog(this, data);
                break;
            case R.id.dialog_send_order:
                OrderSubmitter.launchOrderSend(this, data);
                break;
            case R.id.dialog_send_client:
                SendClientFlow.show(this, data);
                break;
            case R.id.dialog_update_client:
                UpdateClientLauncher.showUpdateClientDialog(this, data);
                break;
            case R.id.dialog_true_sign_check:
                TrueSignCheckFlow.show(this, data);
                break;
            default:
                AppLog.logError("default: " + actionCode);
        }
    }

    @Override
    public void onDialogEvent(int actionCode, int resultCode, Bundle data) {}

    @Override
    public void onDialogResult(int actionCode, int resultCode, Bundle data) {}

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState != null && controller != null) {
            // Only a recreated screen restores frames; passing this::openDialog lets a subclass
            // override reopen its own dialogs.
            controller.restore(savedInstanceState, this::openDialog);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is balanced by unregisterReceiver in onPause.
        if(Build.VERSION.SDK_INT>=33){
            // From API 33 the export flag can be passed. RECEIVER_NOT_EXPORTED limits the receiver
            // to this app's broadcasts; below 33 ContextCompat guards it with the app's own signature
            // permission. Registration is paired with unregistration in onPause.
            registerReceiver(dialogReceiver, new android.content.IntentFilter("action_show_dialog"),Context.RECEIVER_NOT_EXPORTED);
        }else {
            androidx.core.content.ContextCompat.registerReceiver(this, dialogReceiver, new android.content.IntentFilter("action_show_dialog"), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        // Tells LibApp the screen is visible until onPause clears it.
        LibApp.setActivityVisible(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for request code 108, and only while LibApp is initialized and
        // authorized, posts a fresh AppEvent.
        if (requestCode == 108 && LibApp.isInitialized() && LibApp.isAuthorized()) {
            LibApp.post(new AppEvent());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(dialogReceiver);
        // Each broadcast alert is closed when the screen leaves the foreground.
        for (Dialog dialog : (ArrayList<Dialog>) pendingDialogs) dialog.dismiss();
        LibApp.setActivityVisible(false);
    }

    private void applyWindowInsets() {
        // The strips are attached to the decor root, not the content, so the content padding does
        // not move them.
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        View content = findViewById(android.R.id.content);
        addTopInset(root);
        addBottomInset(root);
        // Each inset pass pads the content by the system bars and resizes the strips; for example
        // bars of top 24 px and bottom 48 px give padding top 24 and bottom 48, a 24 px top strip
        // and a 48 px bottom strip.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            androidx.core.graphics.Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            if (content != null) {
                content.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            }
            setInsetHeight(topInset, bars.top);
            setInsetHeight(bottomInset, bars.bottom);
            return insets;
        });
    }

    private void addTopInset(ViewGroup root) {
        // Calling setContentView again reuses the existing strip instead of adding another.
        if (topInset != null) return;
        topInset = createInsetView(root, android.view.Gravity.TOP);
    }

    private void addBottomInset(ViewGroup root) {
        if (bottomInset != null) return;
        bottomInset = createInsetView(root, android.view.Gravity.BOTTOM);
    }

    private View createInsetView(ViewGroup root, int gravity) {
        View insetView = new View(this);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.gravity = gravity;
        insetView.setLayoutParams(params);
        insetView.setBackgroundColor(resolveStatusBarColor());
        root.addView(insetView);
        return insetView;
    }

    private static boolean isColorType(TypedValue value) {
        // True for any of the packed color formats; a reference or dimension is rejected.
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    private int resolveStatusBarColor() {
        TypedValue value = new TypedValue();
        // A status bar color of 0, that is transparent, is skipped so the strip does not vanish.
        if (getTheme().resolveAttribute(android.R.attr.statusBarColor, value, true)) {
            if (isColorType(value) && value.data != 0) return value.data;
        }
        if (getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, value, true)) {
            if (isColorType(value)) return value.data;
        }
        // Last fallback when neither theme attribute resolves to a color.
        return androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark);
    }

    private void setInsetHeight(View view, int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Layout is requested only when the height actually changes.
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public void setBarColors(int color) {
        // On API 35+ the strips carry the color because the window draws behind the bars; below
        // that the window's own bar colors are set.
        if (Build.VERSION.SDK_INT >= 35) {
            if (topInset != null) topInset.setBackgroundColor(color);
            if (bottomInset != null) bottomInset.setBackgroundColor(color);
        } else {
            getWindow().setStatusBarColor(color);
            getWindow().setNavigationBarColor(color);
        }
    }

    private void showDialogFromData(DialogData data) {
        // OK starts the carried intent, if any, for its request code; the negative button does
        // nothing beyond closing.
        Dialog dialog = new AlertDialogBuilder(this)
                .withTitle(data.getTitle())
                .withMessage(data.getMessage())
                .withPositiveTextAction(getString(R.string.button_ok), () -> launchDialogResult(data))
                .withNegativeButtonText(data.getNegativeText(), BaseActivity::noopResult)
                .withCancelable(data.isCancelable())
                .createDialog();

        // Tracked so onPause can dismiss it.
        pendingDialogs.add(dialog);

        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        // Created but not shown yet; showDialogWhenReady waits for window focus.
        showDialogWhenReady(dialog, handler);
    }

    /**
     * Returns Unit because the builder takes Kotlin function callbacks.
     */
    private Unit launchDialogResult(DialogData data) {
        if (data.getIntent() != null) {
            startActivityForResult(data.getIntent(), data.getRequestCode());
        }
        return Unit.INSTANCE;
    }

    private static Unit noopResult() {
        return Unit.INSTANCE;
    }

    private void showDialogWhenFocused(Dialog dialog, android.os.Handler handler) {
        // Reenters showDialogWhenReady, which forms the retry loop.
        showDialogWhenReady(dialog, handler);
    }

    private boolean isCompactLayout() {
        int sizeMask = getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        // For example a normal-size phone counts as compact, as does any device where AppUtils
        // requires portrait.
        return sizeMask < android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE
                || AppUtils.isPortraitOnly();
    }

    private void showDialogWhenReady(Dialog dialog, android.os.Handler handler) {
        // Without window focus, the check is retried every 700 ms until the window gains focus,
        // and only then is the dialog shown; a destroyed screen stops retrying.
        if (hasWindowFocus()) dialog.show();
        else if (!isDestroyed()) handler.postDelayed(() -> showDialogWhenFocused(dialog, handler), 700L);
    }

    public void showMessageDialog(Bundle arguments) {
        // Shown directly rather than through the dialog stack, and not tracked in pendingDialogs.
        new AlertDialogBuilder(this)
                .withTitle(arguments.getString("arg_dialog_title"))
                .withMessage(arguments.getString("arg_dialog_msg"))
                .withPositiveButton(android.R.string.ok)
                .show();
    }

    public void showDialogBuilder(AlertDialogBuilder builder) {
        DialogStack ctrl = controller;
        // Dropped when no dialog stack exists.
        if (ctrl != null) DialogStackAdaptersKt.showAlert(ctrl, builder);
    }

    public final void showRequest(DialogRequest request) {
        DialogStack ctrl = controller;
        if (ctrl != null) {
            // The request's id, arguments, content and cancelable flag go to the stack as a
            // Compose frame.
            DialogStackAdaptersKt.showCompose(ctrl, request.getId(), request.getArguments(), request.getContent(), request.isCancelable());
        }
    }

    public final void showStackDialog(DialogBase dialog) {
        DialogStack ctrl = controller;
        if (ctrl != null) {
            // This screen is passed along with the dialog so the stack can deliver its events.
            DialogStackAdaptersKt.showDialog(ctrl, dialog.getDialogId(), dialog.getArguments(), dialog, this);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Frames are written after the base state so onPostCreate can reopen them through
        // openDialog.
        if (controller != null) controller.saveFrames(outState);
    }
}
