package form;

import T.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
public final class FormSingletons {
    public static final FormSingletons INSTANCE = new FormSingletons();

    /**
     * The key -1449306060 must match the id PreviewIcon.render passes to ComposerKt.traceEventStart, and 1072039677
     * must match the one in FormPreview.render.
     */
    private static Function2 composable1 = ComposableLambdaKt.composableLambdaInstance(
        -1449306060,
        false,
        PreviewIcon.INSTANCE
    );

    private static Function2 composable2 = ComposableLambdaKt.composableLambdaInstance(
        1072039677,
        false,
        FormPreview.INSTANCE
    );

    public final Function2 getComposable1() {
        return composable1;
    }
}
