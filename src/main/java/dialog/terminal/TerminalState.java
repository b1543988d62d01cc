/*
 * Keeps a PaymentProvider's editable terminal settings as Compose snapshot state, all seeded from
 * the provider: entered params limited to the given ids, a name text, an enabled flag and an
 * edited flag. Readers such as TerminalSetupScreen recompose when any of these change. isSynced
 * and isValid check entered against the provider's current params and its settings error, and
 * reset reloads everything except the edited flag. Only setEnabled calls a setter on the provider.
 */
package dialog.terminal;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import payment.terminal.PaymentProvider;
import payment.terminal.TerminalParams;

public final class TerminalState {
    private final MutableState edited$delegate;
    private final MutableState enabledState$delegate;
    private final MutableState entered$delegate;
    private final List<String> ids;
    private final PaymentProvider terminal;
    private final MutableState text$delegate;

    public TerminalState(PaymentProvider terminal, List<String> ids) {
        Intrinsics.checkNotNullParameter(terminal, "terminal");
        Intrinsics.checkNotNullParameter(ids, "ids");
        this.terminal = terminal;
        this.ids = ids;
        // Seeded by the same computation as computeEntered; structural equality means setting an
        // equal value does not notify readers.
        this.entered$delegate = SnapshotStateKt.mutableStateOf(terminal.getParams().filter(ids), SnapshotStateKt.structuralEqualityPolicy());
        this.edited$delegate = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        this.text$delegate = SnapshotStateKt.mutableStateOf(terminal.getName(), SnapshotStateKt.structuralEqualityPolicy());
        this.enabledState$delegate = SnapshotStateKt.mutableStateOf(Boolean.valueOf(terminal.isEnabled()), SnapshotStateKt.structuralEqualityPolicy());
    }

    private final TerminalParams computeEntered() {
        return this.terminal.getParams().filter(this.ids);
    }

    private final void setEdited(boolean edited) {
        this.edited$delegate.setValue(Boolean.valueOf(edited));
    }

    private final void setEnabledState(boolean enabled) {
        this.enabledState$delegate.setValue(Boolean.valueOf(enabled));
    }

    private final void setText(String text) {
        this.text$delegate.setValue(text);
    }

    private final void setEntered(TerminalParams terminalParams) {
        this.entered$delegate.setValue(terminalParams);
    }

    public final boolean getFlag(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return getEntered().getBoolean(id);
    }

    public final boolean isEdited() {
        return ((Boolean) this.edited$delegate.getValue()).booleanValue();
    }

    public final boolean isEnabled() {
        return ((Boolean) this.enabledState$delegate.getValue()).booleanValue();
    }

    public final String getText() {
        return (String) this.text$delegate.getValue();
    }

    public final TerminalParams getEntered() {
        return (TerminalParams) this.entered$delegate.getValue();
    }

    public final boolean isValid() {
        return this.terminal.getSettingsError(getEntered()) == null;
    }

    public final boolean isSynced() {
        // False whenever the provider is not ready, and then the params are not recomputed.
        // Otherwise entered is compared by equals with a freshly filtered copy of the provider's
        // params.
        return this.terminal.isReady() && Intrinsics.areEqual(getEntered(), computeEntered());
    }

    public final void setEditing(boolean editing) {
        setEdited(editing);
    }

    public final void reset() {
        // Discards local edits by reloading params, text and enabled from the provider; edited
        // keeps its value.
        setEntered(computeEntered());
        setText(this.terminal.getName());
        setEnabledState(this.terminal.isEnabled());
    }

    public final void update(TerminalParams entered) {
        Intrinsics.checkNotNullParameter(entered, "entered");
        // Incoming params are filtered by ids, like the initial value, before replacing entered.
        setEntered(entered.filter(this.ids));
    }

    public final void putValue(String id, String value) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(value, "value");
        setEntered(getEntered().with(id, value));
        // Each value or flag change replaces entered with a new params object and clears edited.
        setEdited(false);
    }

    public final void putFlag(String id, boolean value) {
        Intrinsics.checkNotNullParameter(id, "id");
        setEntered(getEntered().withBoolean(id, value));
        setEdited(false);
    }

    public final void updateText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        setText(text);
    }

    public final String getValue(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return getEntered().get(id);
    }

    public final void setEnabled(boolean enabled) {
        setEnabledState(enabled);
        // Unlike the other setters, this one writes to the provider too, after updating the local
        // flag.
        this.terminal.setEnabled(enabled);
    }
}
