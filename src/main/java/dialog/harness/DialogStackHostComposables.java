/*
 * Holds one untracked composable lambda over DialogFrameContentRenderer, created when the class
 * loads under the same key the renderer traces with.
 */
package dialog.harness;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class DialogStackHostComposables {
    public static final DialogStackHostComposables INSTANCE = new DialogStackHostComposables();

    private static Function3 lambda1 = ComposableLambdaKt.composableLambdaInstance(370598448, false, DialogFrameContentRenderer.INSTANCE);

    public final Function3 getLambda1() {
        return lambda1;
    }
}
