/*
 * Draws one dropdown option's string as a text line. DropdownMenuContent creates one instance per
 * option and passes it, wrapped by composableLambda, as that option's DropdownMenuItem content.
 */
package form;

import compose.material3.TextKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
final class DropdownOptionText implements Function2 {
   final String text;

   DropdownOptionText(String text) {
      this.text = text;
   }

   public final void invoke(Composer composer, int changed) {
      // Bit 0 set, or the 2 bit clear, makes the text redraw even when the composer could skip.
      if ((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1181113772, changed, -1,
                  "com.mellelor.core_compose.dialog.form.PappDropdownField.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PappFormComponents.kt:165)");
         }
         TextKt.Text(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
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
