/*
 * Static helpers that show informational dialogs through AlertDialogBuilder and open a progress
 * dialog on a BaseActivity host. The dialog helpers come in two parallel forms. One takes string
 * resource ids, where 0 leaves out a title or button. The other takes strings, where null or empty
 * leaves them out. The short variants delegate to the full ones with cancelable true and a single
 * OK button. Any button whose callback is null gets a no-op callback, so the builder always
 * receives one.
 */
package dialog.harness;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.mellelor.pos.BaseActivity;
import com.mellelor.pos.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless helpers. Each builds an AlertDialogBuilder and shows it with show.
 */
public final class DialogUtils {
    public static final DialogUtils INSTANCE = new DialogUtils();

    private DialogUtils() {
    }

    /**
     * Only showTitleAndMessage uses this preset of an OK button and the info title; it then sets
     * its own title and message.
     */
    private final AlertDialogBuilder createBuilder(Context context) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        alertDialogBuilder.withOkButton();
        alertDialogBuilder.withTitleRes(R.string.button_info);
        return alertDialogBuilder;
    }

    /**
     * Title id 0 shows no title; the dialog is cancelable, with one OK button and no cancel
     * listener.
     */
    public static final void showDialog(Context context, int popupMsg, int dialogTitle) {
        Intrinsics.checkNotNullParameter(context, "context");
        showDialogFull(context, popupMsg, dialogTitle, true, null, R.string.button_ok, null, 0, null, 0, null);
    }

    /**
     * Example: positive R.string.button_ok with negative and neutral 0 adds one button. popupMsg
     * and onCancel are passed through unchecked, so a null onCancel reaches withCancelListener as
     * null.
     */
    public static final void showDialogFull(Context context, int popupMsg, int dialogTitle, boolean cancellable, DialogInterface.OnCancelListener onCancel, int positive, Function0 onPositive, int negative, Function0 onNegative, int neutral, Function0 onNeutral) {
        Intrinsics.checkNotNullParameter(context, "context");
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        alertDialogBuilder.withMessageRes(popupMsg);
        alertDialogBuilder.withCancelable(cancellable);
        alertDialogBuilder.withCancelListener(onCancel);
        if (dialogTitle != 0) {
            alertDialogBuilder.withTitleRes(dialogTitle);
        }
        if (positive != 0) {
            // A null handler is replaced by a no-op returning Unit, so the builder receives a
            // callback either way.
            if (onPositive == null) {
                onPositive = new Function0() {
                    @Override
                    public final Object invoke() {
                        return DialogUtils.defaultPositiveClick();
                    }
                };
            }
            // The button dismisses the dialog and is always enabled.
            alertDialogBuilder.addPositiveButton(positive, onPositive, true, () -> true);
        }
        if (negative != 0) {
            if (onNegative == null) {
                onNegative = new Function0() {
                    @Override
                    public final Object invoke() {
                        return DialogUtils.defaultNegativeClick();
                    }
                };
            }
            alertDialogBuilder.addNegativeButton(negative, onNegative, true, () -> true);
        }
        if (neutral != 0) {
            if (onNeutral == null) {
                onNeutral = new Function0() {
                    @Override
                    public final Object invoke() {
                        return DialogUtils.defaultNeutralClick();
                    }
                };
            }
            alertDialogBuilder.addNeutralButton(neutral, onNeutral, true, () -> true);
        }
        // show runs once, after every optional part has been set.
        alertDialogBuilder.show();
    }

    /**
     * No-op click handlers: the Click ones back the resource-id buttons, and the TextClick ones
     * back the string buttons.
     */
    private static final Unit defaultNegativeClick() {
        return Unit.INSTANCE;
    }

    private static final Unit defaultNeutralClick() {
        return Unit.INSTANCE;
    }

    private static final Unit defaultPositiveTextClick() {
        return Unit.INSTANCE;
    }

    private static final Unit defaultNegativeTextClick() {
        return Unit.INSTANCE;
    }

    private static final Unit defaultNeutralTextClick() {
        return Unit.INSTANCE;
    }

    private static final Unit defaultPositiveClick() {
        return Unit.INSTANCE;
    }

    public static final void showMessage(Context context, String message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        // A null title is skipped by showMessageFull, so the dialog has no title.
        showMessageWithTitle(context, message, null);
    }

    public static final void showMessageWithTitle(Context context, String message, String dialogTitle) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        // The OK label is resolved from resources here because the string form takes text, not
        // ids; negative and neutral stay null and are left out.
        showMessageFull(context, message, dialogTitle, true, null, context.getResources().getString(R.string.button_ok), null, null, null, null, null);
    }

    /**
     * dialogTitle and the button labels are optional: TextUtils.isEmpty treats null and the empty
     * string alike, so either leaves that part out.
     */
    public static final void showMessageFull(Context context, String message, String dialogTitle, boolean cancellable, DialogInterface.OnCancelListener onCancel, String positive, Function0 onPositive, String negative, Function0 onNegative, String neutral, Function0 onNeutral) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        alertDialogBuilder.withMessage(message);
        alertDialogBuilder.withCancelable(cancellable);
        alertDialogBuilder.withCancelListener(onCancel);
        if (!TextUtils.isEmpty(dialogTitle)) {
            // Cannot throw, since isEmpty already returned false for null.
            Intrinsics.checkNotNull(dialogTitle);
            alertDialogBuilder.withTitle(dialogTitle);
        }
        if (!TextUtils.isEmpty(positive)) {
            Intrinsics.checkNotNull(positive);
            if (onPositive == null) {
                onPositive = new Function0() {
                    @Override
                    public final Object invoke() {
                        return DialogUtils.defaultPositiveTextClick();
                    }
                };
            }
            alertDialogBuilder.addPositiveButtonText(positive, onPositive, true, () -> true);
        }
        if (!TextUtils.isEmpty(negative)) {
            Intrinsics.checkNotNull(negative);
            if (onNegative == null) {
                onNegative = new Function0() {
                    @Override
                    public final Object invoke() {
                        return DialogUtils.defaultNegativeTextClick();
                    }
                };
            }
            alertDialogBuilder.addNegativeButtonText(negative, onNegative, true, () -> true);
        }
        if (!TextUtils.isEmpty(neutral)) {
            Intrinsics.checkNotNull(neutral);
            if (onNeutral == null) {
                onNeutral = new Function0() {
                    @Override
                    public final Object invoke() {
                        return DialogUtils.defaultNeutralTextClick();
                    }
                };
            }
            alertDialogBuilder.addNeutralButtonText(neutral, onNeutral, true, () -> true);
        }
        alertDialogBuilder.show();
    }

    public static final void showTitleAndMessage(Context context, String title, String message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        // The builder from createBuilder already carries the OK button, so this dialog always has
        // one.
        AlertDialogBuilder builder = INSTANCE.createBuilder(context);
        builder.withTitle(title);
        builder.withMessage(message);
        // Unlike the other helpers, cancelable and a cancel listener are not set here, so the
        // builder's defaults apply.
        builder.show();
    }

    /**
     * The host must be a BaseActivity, otherwise this throws IllegalArgumentException. message is
     * passed to BaseActivity.showProgress, and a null result also throws rather than being
     * returned.
     */
    public static final ProgressDialog showProgress(Context context, String message) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        if (!(context instanceof BaseActivity)) {
            String error = "showProgress: хост должен быть ActBase, получен " + context.getClass().getName();
            throw new IllegalArgumentException(error);
        }
        // The one-argument showProgress is used, so no title is passed, unlike in CountdownDialog.
        ProgressDialog progressDialog = ((BaseActivity) context).showProgress(message);
        if (progressDialog == null) {
            throw new IllegalArgumentException("showProgress до onCreate хоста");
        }
        return progressDialog;
    }
}
