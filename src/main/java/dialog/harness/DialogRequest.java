/*
 * Value passed to show a dialog; unlike DialogFrame, its id is a primitive int and its arguments
 * cannot be null.
 */
package dialog.harness;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

// Запрос на показ диалога: id, аргументы, признак отменяемости и контент.
// dismissable/onDismissRequest запрос не несёт.
public final class DialogRequest {
    private final int id;
    private final Bundle arguments;
    private final boolean cancelable;
    private final DialogContent content;

    public DialogRequest(int id, Bundle arguments, boolean cancelable, DialogContent content) {
        // Null arguments or content throw here, so the getters never return null.
        Intrinsics.checkNotNullParameter(arguments, "arguments");
        Intrinsics.checkNotNullParameter(content, "content");
        this.id = id;
        this.arguments = arguments;
        this.cancelable = cancelable;
        this.content = content;
    }

    public final Bundle getArguments() {
        return this.arguments;
    }

    public final DialogContent getContent() {
        return this.content;
    }

    public final int getId() {
        return this.id;
    }

    public final boolean isCancelable() {
        return this.cancelable;
    }

    // cancelable по умолчанию true, если бит 4 маски выставлен
    public DialogRequest(int id, Bundle arguments, boolean cancelable, DialogContent content, int mask, DefaultConstructorMarker marker) {
        // Only the bit with value 4 is read: mask 4 forces cancelable true, while mask 0 keeps the
        // passed value.
        this(id, arguments, (mask & 4) != 0 ? true : cancelable, content);
    }
}
