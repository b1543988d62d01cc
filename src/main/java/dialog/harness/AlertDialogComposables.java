/*
 * Holds one untracked composable lambda over EmptyAlertDialogContent, created at class load under
 * the key that content traces with; getLambda1 returns it.
 */
package dialog.harness;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class AlertDialogComposables {
    public static final AlertDialogComposables INSTANCE = new AlertDialogComposables();

    private static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(893125896, false, EmptyAlertDialogContent.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }
}
