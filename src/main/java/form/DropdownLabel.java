/*
 * Draws one text line holding the string given to the constructor. PappDropdownField wraps it with
 * composableLambda as the dropdown field's label, and builds it only when a label was given.
 */
package form;

import compose.material3.TextKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
final class DropdownLabel implements Function2 {
   final String text;

   DropdownLabel(String text) {
      this.text = text;
   }

   public final void invoke(Composer composer, int changed) {
      // The skip test passes only when bit 0 is clear, the 2 bit is set and getSkipping() is true.
      // text is final, so no other comparison is needed.
      if ((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1166166798, changed, -1,
                  "com.mellelor.core_compose.dialog.form.PappDropdownField.<anonymous>.<anonymous>.<anonymous> (PappFormComponents.kt:158)");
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
