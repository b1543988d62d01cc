/*
 * Collects a dialog's title, message, buttons, list items, custom view and flags through chained
 * setters, then shows them as an Android Dialog whose only content is a ComposeView rendering
 * AlertDialogContent. Each setter stores into a private field and returns the builder; show either
 * hands the whole builder to BaseActivity.showDialogBuilder or sets up the dialog itself through
 * createDialog. The single Dialog instance is created lazily and shared by withCancelListener,
 * show, createDialog and both dismissal paths. composeContent reads the fields when it composes,
 * so configuration should be finished before show is called.
 */
package dialog.harness

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import buttons.ButtonType
import buttons.DialogButton
import buttons.IdButton

import components.AlertDialogContent

import items.ItemAction

import theme.AppTheme

import com.mellelor.pos.BaseActivity
import com.mellelor.pos.R

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

open class AlertDialogBuilder(private val context: Context) {
    private var title: String? = null
    private var message: String? = null
    /**
     * Created on first access, which can be as early as withCancelListener; the JvmName keeps the
     * property getter's JVM name apart from the public getDialog().
     */
    @get:JvmName("dialogInstance") private val dialog by lazy { Dialog(context) }
    private var cancelable: Boolean = true
    private var cancelListener: DialogInterface.OnCancelListener? = null
    /**
     * A no-op by default; called by the dismiss listener in the fallback path of show, or directly
     * when a dismissal happens while the window is not showing.
     */
    private var onDismiss: () -> Unit = {}
    /**
     * Typed buttons kept in insertion order; the same mutable list reference is handed to
     * AlertDialogContent.
     */
    private var buttons = mutableListOf<DialogButton>()
    private var items: List<ItemAction> = emptyList()
    private var customView: View? = null
    private var dimBackground = false
    private var autoDismiss = false
    private var idButtons = mutableListOf<IdButton>()
    private var theme: @Composable () -> Unit = {}

    /**
     * withTitle and withTitleRes store through setTitle and composeContent reads through getTitle,
     * so a subclass overriding this pair changes both sides.
     */
    protected open fun getTitle(): String? = title
    protected open fun setTitle(value: String?) {
        title = value
    }

    fun getDialog(): Dialog = dialog

    fun getCancelListener(): DialogInterface.OnCancelListener? = cancelListener

    fun isCancelable(): Boolean = cancelable

    fun getOnDismiss(): () -> Unit = onDismiss

    fun withTitleRes(
        @StringRes titleRes: Int
    ): AlertDialogBuilder {
        // The resource is resolved now with the builder's context, not when the dialog is shown.
        setTitle(context.getString(titleRes))
        return this
    }

    fun withTitle(
        title: String?
    ): AlertDialogBuilder {
        setTitle(title)
        return this
    }

    fun withCustomView(view: View?): AlertDialogBuilder {
        this.customView = view
        return this
    }

    /**
     * Id buttons go into idButtons, a separate list from buttons, and reach AlertDialogContent
     * as idButtons.
     */
    fun addButton(
        text: String,
        id: Int,
        onClick: (Int) -> Unit
    ): AlertDialogBuilder = addButtonWithEnabled(text, id, onClick)

    /**
     * Same as addButton but with an explicit autoDismiss; enabled stays at its always-true
     * default.
     */
    fun addButtonWithFlag(
        text: String,
        id: Int,
        onClick: (Int) -> Unit,
        autoDismiss: Boolean
    ): AlertDialogBuilder = addButtonWithEnabled(text, id, onClick, autoDismiss)

    /**
     * Every call appends, with no check for an existing id, so two buttons can share an id;
     * enabled is stored as a lambda, not a fixed value.
     */
    fun addButtonWithEnabled(
        text: String,
        id: Int,
        onClick: (Int) -> Unit = { _ -> },
        autoDismiss: Boolean = true,
        enabled: () -> Boolean = { true }
    ): AlertDialogBuilder {
        idButtons.add(IdButton(text, id, onClick, autoDismiss, enabled))
        return this
    }

    /**
     * Passes only text, type and dismiss, so the click action is DialogButton's own default.
     */
    fun withCancelButton(): AlertDialogBuilder {
        buttons.add(
            DialogButton(
                context.getString(R.string.cancel),
                ButtonType.NEGATIVE,
                dismiss = true
            )
        )
        return this
    }

    fun withCancelable(cancelable: Boolean): AlertDialogBuilder {
        this.cancelable = cancelable
        return this
    }

    fun withDimBackground(dimmed: Boolean): AlertDialogBuilder {
        this.dimBackground = dimmed
        return this
    }

    /**
     * The returned list is new, but the ItemAction objects are the same ones, changed in place;
     * each onClick is replaced by a wrapper that first calls the previous action with item.item
     * and then calls dismissDialog when dismissOnClick is set. Capturing the previous action
     * before reassigning is what stops the wrapper from calling itself, and an item passed in a
     * second time gets its already wrapped action wrapped again.
     */
    fun withItems(items: List<ItemAction>): AlertDialogBuilder {
        this.items = items.map { item ->
            val originalAction = item.onClick
            item.onClick = {
                originalAction(item.item)
                if (item.dismissOnClick) dismissDialog()
            }
            item
        }
        return this
    }

    fun withMessageRes(@StringRes messageRes: Int): AlertDialogBuilder {
        message = context.getString(messageRes)
        return this
    }

    fun withMessage(text: String?): AlertDialogBuilder {
        message = text
        return this
    }

    fun withNegativeButton(
        @StringRes text: Int
    ): AlertDialogBuilder = addNegativeButton(text)

    fun withNegativeButtonAction(
        @StringRes text: Int,
        onClick: () -> Unit
    ): AlertDialogBuilder = addNegativeButton(text, onClick)

    fun addNegativeButton(
        @StringRes text: Int,
        onClick: () -> Unit = {},
        dismiss: Boolean = true,
        enabled: () -> Boolean = { true }
    ): AlertDialogBuilder {
        // ContextCompat.getString resolves the resource at once, like context.getString in the
        // positive variant.
        buttons.add(
            DialogButton(
                ContextCompat.getString(context, text),
                ButtonType.NEGATIVE,
                onClick,
                dismiss,
                enabled
            )
        )
        return this
    }

    fun withNegativeButtonText(
        text: String,
        onClick: () -> Unit
    ): AlertDialogBuilder = addNegativeButtonText(text, onClick)

    fun addNegativeButtonText(
        text: String,
        onClick: () -> Unit = {},
        dismiss: Boolean = true,
        enabled: () -> Boolean = { true }
    ): AlertDialogBuilder {
        buttons.add(
            DialogButton(
                text,
                ButtonType.NEGATIVE,
                onClick,
                dismiss,
                enabled
            )
        )
        return this
    }

    fun addNeutralButton(
        @StringRes text: Int,
        onClick: () -> Unit = {},
        dismiss: Boolean = true,
        enabled: () -> Boolean = { true }
    ): AlertDialogBuilder {
        buttons.add(
            DialogButton(
                ContextCompat.getString(context, text),
                ButtonType.NEUTRAL,
                onClick,
                dismiss,
                enabled
            )
        )
        return this
    }

    fun addNeutralButtonText(
        text: String,
        onClick: () -> Unit = {},
        dismiss: Boolean = true,
        enabled: () -> Boolean = { true }
    ): AlertDialogBuilder {
        buttons.add(
            DialogButton(
                text,
                ButtonType.NEUTRAL,
                onClick,
                dismiss,
                enabled
            )
        )
        return this
    }

    fun withCancelListener(listener: DialogInterface.OnCancelListener?): AlertDialogBuilder {
        cancelListener = listener
        // This listener is attached to the dialog right away, while the dismiss listener is
        // attached only in the fallback branch of show.
        dialog.setOnCancelListener(listener)
        return this
    }

    fun withOnDismiss(onDismiss: () -> Unit): AlertDialogBuilder {
        this.onDismiss = onDismiss
        return this
    }

    fun withOkButton(): AlertDialogBuilder {
        buttons.add(
            DialogButton(
                context.getString(R.string.ok),
                ButtonType.POSITIVE,
                dismiss = true
            )
        )
        return this
    }

    fun withPositiveButton(
        @StringRes text: Int
    ): AlertDialogBuilder = addPositiveButton(text)

    fun withPositiveButtonAction(
        @StringRes text: Int,
        onClick: () -> Unit
    ): AlertDialogBuilder = addPositiveButton(text, onClick)

    fun withPositiveButtonFlag(
        @StringRes text: Int,
        onClick: () -> Unit,
        dismiss: Boolean
    ): AlertDialogBuilder = addPositiveButton(text, onClick, dismiss)

    /**
     * Defaults give a positive button that does nothing on click, dismisses and is always enabled.
     */
    fun addPositiveButton(
        @StringRes text: Int,
        onClick: () -> Unit = {},
        dismiss: Boolean = true,
        enabled: () -> Boolean = { true }
    ): AlertDialogBuilder {
        buttons.add(
            DialogButton(
                context.getString(text),
                ButtonType.POSITIVE,
                onClick,
                dismiss,
                enabled
            )
        )
        return this
    }

    fun withPositiveText(
        text: String
    ): AlertDialogBuilder = addPositiveButtonText(text)

    fun withPositiveTextAction(
        text: String,
        onClick: () -> Unit
    ): AlertDialogBuilder = addPositiveButtonText(text, onClick)

    fun addPositiveButtonText(
        text: String,
        onClick: () -> Unit = {},
        dismiss: Boolean = true,
        enabled: () -> Boolean = { true }
    ): AlertDialogBuilder {
        buttons.add(
            DialogButton(
                text,
                ButtonType.POSITIVE,
                onClick,
                dismiss,
                enabled
            )
        )
        return this
    }

    /**
     * A BaseActivity context shows the dialog itself; any other context takes the fallback below.
     */
    fun show() {
        // On this branch none of the setup below runs here; cancelable, dismiss listener and
        // layout are left to showDialogBuilder.
        if (context is BaseActivity) {
            context.showDialogBuilder(this)
        } else {
            // Fallback: show directly if context is not BaseActivity
            getDialog().setCancelable(isCancelable())
            // Set on every fallback call, so calling show again replaces the previous listener
            // rather than adding one.
            getDialog().setOnDismissListener {
                onDismiss()
            }
            createDialog()
            // Only windows at least 600dp wide are stretched to full width; for example 720dp gets
            // MATCH_PARENT width while 411dp keeps the dialog's default layout.
            if (context.resources.configuration.screenWidthDp >= 600) {
                getDialog().window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            getDialog().show()
        }
    }

    @Composable
    fun composeContent() {
        // Remembered for the life of this composition; once false, the content leaves composition
        // and nothing here sets it back to true.
        var show by remember { mutableStateOf(true) }

        if (show) {
            // The fields are plain vars, not Compose state, so they are read afresh only when this
            // function recomposes; changing one after show does not by itself trigger a redraw.
            val currentTitle = getTitle()
            val currentMessage = message
            val currentDimBackground = dimBackground
            val currentItems = items
            val currentCustomView = customView
            val currentTheme = theme
            val currentAutoDismiss = autoDismiss
            val currentButtons = buttons
            val currentIdButtons = idButtons

            // Hides the content, then dismisses the dialog or reports the dismissal if it is not showing
            val dismissDialog = remember(this) {
                {
                    show = false
                    // When the window is showing, dismiss triggers the dismiss listener, which in
                    // the fallback path of show calls onDismiss. Otherwise onDismiss is called
                    // directly so the dismissal is still reported.
                    if (getDialog().isShowing) {
                        getDialog().dismiss()
                    } else {
                        onDismiss()
                    }
                }
            }

            // AlertDialogContent gets the hiding lambda as its dismissal callback, so closing from
            // inside the content clears show before the window goes away.
            AlertDialogContent(
                currentTitle,
                message = currentMessage,
                dimBackground = currentDimBackground,
                onDismiss = dismissDialog,
                customView = currentCustomView,
                theme = currentTheme,
                autoDismiss = currentAutoDismiss,
                items = currentItems,
                idButtons = currentIdButtons,
                buttons = currentButtons,
            )
        }
    }

    fun createDialog(): Dialog {
        // Each call makes a new ComposeView, and setContentView below replaces any view set by an
        // earlier call.
        val composeView = ComposeView(context)

        composeView.setContent {
            AppTheme {
                composeContent()
            }
        }

        // Set the owners for the dialog
        try {
            // Each cast throws ClassCastException when the context lacks that interface; because
            // the saved-state owner is set first, its failure also skips the lifecycle owner, and
            // the exception is printed and the dialog is built anyway.
            composeView.setViewTreeSavedStateRegistryOwner(context as SavedStateRegistryOwner)
            composeView.setViewTreeLifecycleOwner(context as LifecycleOwner)
        } catch (e: Exception) {
            // Handle case where context doesn't implement lifecycle owners
            e.printStackTrace()
        }

        // A transparent window background leaves the Compose content to draw the whole visible
        // dialog.
        getDialog().window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        getDialog().setContentView(composeView)
        return getDialog()
    }

    /**
     * Used by the item wrappers from withItems; unlike the lambda in composeContent it does not
     * clear the show flag, so the content stays composed until the window itself closes.
     */
    fun dismissDialog() {
        if (getDialog().isShowing) {
            getDialog().dismiss()
        } else {
            onDismiss() // Call onDismiss if dialog is not showing
        }
    }
}
