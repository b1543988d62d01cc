package dialogs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A row of a list dialog: its title, an optional second line, and whether it can be picked now.
 */
public final class ListItemModel {
    private final String title;
    private final String subtitle;
    private final Function0<Boolean> enabled;

    public ListItemModel(String title, String subtitle, Function0<Boolean> enabled) {
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
    }

    // Default-argument constructor: bit 2 of the mask drops the second line, bit 4 makes the row
    // always enabled.
    public ListItemModel(String title, String subtitle, Function0<Boolean> enabled, int mask, DefaultConstructorMarker marker) {
        this(title, (mask & 2) != 0 ? null : subtitle, (mask & 4) != 0 ? () -> true : enabled);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Function0<Boolean> getEnabled() {
        return enabled;
    }
}
