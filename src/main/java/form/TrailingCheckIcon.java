package form;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CheckCircleKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.ColorKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import compose.material3.IconKt;

final class TrailingCheckIcon implements Function2 {
    public static final TrailingCheckIcon INSTANCE = new TrailingCheckIcon();

    public final void render(Composer composer, int i) {
        // It calls skipToGroupEnd() instead of drawing only when the low two bits of i equal 2 and getSkipping() is true.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // -1449306060 matches the key used for this object in FormSingletons.
                ComposerKt.traceEventStart(
                    -1449306060,
                    i,
                    -1,
                    "com.mellelor.core_compose.dialog.form.ComposableSingletons$PappFormComponentsKt.lambda-1.<anonymous> (PappFormComponents.kt:79)"
                );
            }

            IconKt.Icon(
                CheckCircleKt.getCheckCircle(Icons.Filled.INSTANCE),
                null,
                null,
                ColorKt.Color(4283215696L),
                composer,
                3120,
                4
            );
            // traceEventEnd() sits under the same isTraceInProgress() check as traceEventStart(), which keeps the two calls paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        this.render(
            (Composer) composer,
            ((Number) changed).intValue()
        );
        return Unit.INSTANCE;
    }
}
