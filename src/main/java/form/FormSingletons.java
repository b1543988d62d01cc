package form;

import compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
public final class FormSingletons {
    public static final FormSingletons INSTANCE = new FormSingletons();

    /**
     * The key -1449306060 must match the id TrailingCheckIcon.render passes to ComposerKt.traceEventStart, and 1072039677
     * must match the one in FormPreview.render.
     */
    private static Function2 trailingIcon = ComposableLambdaKt.composableLambdaInstance(
        -1449306060,
        false,
        TrailingCheckIcon.INSTANCE
    );

    private static Function2 formPreview = ComposableLambdaKt.composableLambdaInstance(
        1072039677,
        false,
        FormPreview.INSTANCE
    );

    public final Function2 getTrailingIcon() {
        return trailingIcon;
    }
}
