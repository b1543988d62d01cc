/*
 * Draws one tab title as a text line. PappTabs creates one instance per title and hands it,
 * wrapped by composableLambda, to TabKt.Tab as that tab's text content.
 */
package form;

import compose.material3.TextKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
final class TabTitle implements Function2 {
   final String title;

   TabTitle(String title) {
      this.title = title;
   }

   public final void invoke(Composer composer, int changed) {
      // Skips only when bit 0 is clear, the 2 bit is set and getSkipping() is true. title is final
      // and needs no comparison.
      if ((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1688235555, changed, -1,
                  "com.mellelor.core_compose.dialog.form.PappTabs.<anonymous>.<anonymous>.<anonymous> (PappFormComponents.kt:132)");
         }
         TextKt.Text(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
               131070);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      invoke((Composer) composer, ((Number) changed).intValue());
      return Unit.INSTANCE;
   }
}
