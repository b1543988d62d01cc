package dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A button of a list dialog: its text, what it does, and whether it can be pressed now.
 */
public final class DialogButton {
    /** Compose stability flags of this class, as the compiler would write them: stable. */
    public static final int stable = 0;

    private final String text;
    private final Function0<Unit> onClick;
    private final Function0<Boolean> enabled;

    public DialogButton(String text, Function0<Unit> onClick, Function0<Boolean> enabled) {
        this.text = text;
        this.onClick = onClick;
        this.enabled = enabled;
    }

    // Default-argument constructor: bit 4 of the mask makes the button always enabled.
    public DialogButton(String text, Function0<Unit> onClick, Function0<Boolean> enabled, int mask, DefaultConstructorMarker marker) {
        this(text, onClick, (mask & 4) != 0 ? () -> true : enabled);
    }

    public String getText() {
        return text;
    }

    public Function0<Unit> getOnClick() {
        return onClick;
    }

    public Function0<Boolean> getEnabled() {
        return enabled;
    }
}
