/*
 * Holds the state of one dialog: its arguments bundle, title, message, display flags, item lists,
 * root view and callbacks, plus the DialogHandler and dialog id used to report outcomes.
 * DialogStackAdaptersKt.showDialog sets the handler, id and arguments and then calls saveState, so
 * the id written into the bundle is the one just assigned. Results go out through sendResult to
 * the handler's onDialogResult. dismissWithResult tells the dismiss listener first and then the
 * handler's onDialogClosed. runCancelAction is the hook the stack calls on a dismiss request.
 */
package dialog.harness;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import app.log.AppLog;
import com.mellelor.pos.R;

import handler.DialogHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class DialogBase {
    /**
     * Starts as an empty Bundle and the setter rejects null, so getArguments never returns null.
     */
    private Bundle arguments = new Bundle();
    private boolean fullscreen;

    private DialogResultListener dismissListener;


    private View rootView;
    private DialogHandler dialogHandler;
    private int dialogId;
    private boolean cancelable = true;
    private Function0 cancelAction;
    /**
     * Both item lists are created once and handed out by their getters as is, so callers fill or
     * clear them in place.
     */
    private final List items = new ArrayList();
    private final List secondaryItems = new ArrayList();
    private Function0 dismissAction;
    private String message;
    private String title;
    private boolean dismissOnTap;
    private Function2 content;

    private boolean dismissOnBack;

    public interface DialogResultListener {
        void onDismissed(int resultCode);
    }

    public final Bundle getArguments() {
        return this.arguments;
    }

    public final boolean isFullscreen() {
        return this.fullscreen;
    }


    public final void setDismissListener(DialogResultListener dialogResultListener) {
        this.dismissListener = dialogResultListener;
    }

    public final void setRootView(View view) {
        this.rootView = view;
    }

    public final List getItems() {
        return this.items;
    }

    public final Function2 getContent() {
        return this.content;
    }

    public final View getRootView() {
        return this.rootView;
    }

    public final List getSecondaryItems() {
        return this.secondaryItems;
    }

    public final int getDialogId() {
        return this.dialogId;
    }

    public final boolean isCancelable() {
        return this.cancelable;
    }

    public final boolean isDismissOnBack() {
        return this.dismissOnBack;
    }

    public final Function0 getDismissAction() {
        return this.dismissAction;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isDismissOnTap() {
        return this.dismissOnTap;
    }

    public final void setDialogHandler(DialogHandler handler) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.dialogHandler = handler;
    }

    public final void setDialogId(int dialogId) {
        this.dialogId = dialogId;
    }

    /**
     * Forwards the result tagged with this dialog's id; without a handler the result is dropped
     * after an error log.
     */
    protected final void sendResult(int resultCode, Bundle result) {
        DialogHandler handler = this.dialogHandler;
        if (handler != null) {
            handler.onDialogResult(this.dialogId, resultCode, result);
        } else {
            AppLog.logError("dialogHandler == null");
        }
    }

    /**
     * Unlike sendResult, a missing handler here is ignored without logging.
     */
    protected final void notifyClosed(int resultCode, Bundle args) {
        DialogHandler handler = this.dialogHandler;
        if (handler != null) {
            handler.onDialogClosed(this.dialogId, resultCode, args);
        }
    }

    public final void setArguments(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "<set-?>");
        this.arguments = bundle;
    }

    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public final void setCancelAction(Function0 action) {
        this.cancelAction = action;
    }


    public final void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDismissOnTap(boolean dismissOnTap) {
        this.dismissOnTap = dismissOnTap;
    }

    public final void setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
    }

    /**
     * Does nothing until an action is set; showDialog installs one that removes the frame once and
     * then runs the dismiss action.
     */
    public final void runCancelAction() {
        Function0 action = this.cancelAction;
        if (action != null) {
            action.invoke();
        }
    }

    /**
     * Hides btn_ok, or btn_cancel when view has no btn_ok, then each id in viewIds; ids not found
     * under view are skipped.
     */
    protected final void hideDefaultViews(View view, int... viewIds) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(viewIds, "viewIds");
        View defaultButton = view.findViewById(R.id.btn_ok);
        if (defaultButton == null) {
            defaultButton = view.findViewById(R.id.btn_cancel);
        }
        if (defaultButton != null) {
            defaultButton.setVisibility(View.GONE);
        }
        for (int i : viewIds) {
            View extraView = view.findViewById(i);
            if (extraView != null) {
                extraView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Calls the listener first and then the handler, both with the same result code; the handler
     * also gets the current arguments bundle.
     */
    public void dismissWithResult(int resultCode) {
        DialogResultListener dialogResultListener = this.dismissListener;
        if (dialogResultListener != null) {
            dialogResultListener.onDismissed(resultCode);
        }
        notifyClosed(resultCode, this.arguments);
    }

    /**
     * The id goes under arg_dialog_id, which DialogStackImpl.restore reads back; with the default
     * id 0 the saved entry is skipped on restore. A null title or message is stored as null.
     */
    public void saveState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        bundle.putInt("arg_dialog_id", this.dialogId);
        bundle.putString("arg_dialog_title", this.title);
        bundle.putString("arg_dialog_msg", this.message);
    }
}
