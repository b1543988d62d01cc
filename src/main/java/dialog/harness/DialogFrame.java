/*
 * Immutable entry of a dialog stack: a nullable id and arguments, the dismissable and
 * dismiss-request callbacks, the content function and a nullable source. equals, hashCode and
 * toString each use every one of the six fields, so two frames match only when each field is equal
 * by its own equals, with null matching null.
 */
package dialog.harness;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** Кадр стека диалогов: id и аргументы окна, его колбэки закрытия, контент и источник. */
public final class DialogFrame {
    private final Integer id;
    private final android.os.Bundle args;
    private final Function0 dismissable;
    private final Function0 onDismissRequest;
    private final Function2 content;
    /** Источник кадра; может быть null. */
    private final Object source;

    public DialogFrame(Integer id, android.os.Bundle args, Function0 dismissable, Function0 onDismissRequest, Function2 content, Object source) {
        // The three function fields must be non-null; id, args and source may be null.
        Intrinsics.checkNotNullParameter(dismissable, "dismissable");
        Intrinsics.checkNotNullParameter(onDismissRequest, "onDismissRequest");
        Intrinsics.checkNotNullParameter(content, "content");
        this.id = id;
        this.args = args;
        this.dismissable = dismissable;
        this.onDismissRequest = onDismissRequest;
        this.content = content;
        this.source = source;
    }

    public final android.os.Bundle getArgs() {
        return this.args;
    }

    public final Function2 getContent() {
        return this.content;
    }

    public final Function0 getDismissable() {
        return this.dismissable;
    }

    public final Integer getId() {
        return this.id;
    }

    public final Function0 getOnDismissRequest() {
        return this.onDismissRequest;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DialogFrame)) {
            return false;
        }
        DialogFrame frame = (DialogFrame) obj;
        // Intrinsics.areEqual is null-safe: two null ids are equal, while a null and a non-null id
        // are not.
        if (!Intrinsics.areEqual(this.id, frame.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.args, frame.args)) {
            return false;
        }
        // Function fields compare with their own equals, not by what they do.
        if (!Intrinsics.areEqual(this.dismissable, frame.dismissable)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onDismissRequest, frame.onDismissRequest)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, frame.content)) {
            return false;
        }
        return Intrinsics.areEqual(this.source, frame.source);
    }

    public final Object getSource() {
        return this.source;
    }

    @Override
    public int hashCode() {
        Integer num = this.id;
        // Each nullable field adds 0 when null; the running sum is multiplied by 31 before each
        // next field, in the same order that equals checks them.
        int idHash = (num != null ? num.hashCode() : 0) * 31;
        android.os.Bundle bundle = this.args;
        // The function fields are hashed without null checks because the constructor rejects null
        // for them.
        int result = ((((idHash + (bundle != null ? bundle.hashCode() : 0)) * 31 + this.dismissable.hashCode()) * 31 + this.onDismissRequest.hashCode()) * 31 + this.content.hashCode()) * 31;
        Object src = this.source;
        return result + (src != null ? src.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The label reads Frame, not the class name.
        return "Frame(id=" + this.id + ", args=" + this.args + ", dismissable=" + this.dismissable + ", onDismissRequest=" + this.onDismissRequest + ", content=" + this.content + ", source=" + this.source + ')';
    }
}
