/*
 * Draws the dropdown field's trailing icon through ExposedDropdownMenuDefaults.TrailingIcon. It
 * reads the expanded MutableState that PappDropdownField remembers, so the icon is drawn for the
 * current open or closed state on each pass that is not skipped.
 */
package form;

import androidx.compose.material3.ExposedDropdownMenuDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class DropdownTrailingIcon implements Function2 {
   final MutableState expanded;

   DropdownTrailingIcon(MutableState expanded) {
      this.expanded = expanded;
   }

   public final void invoke(Composer composer, int changed) {
      if ((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-35538064, changed, -1,
                  "com.mellelor.core_compose.dialog.form.PappDropdownField.<anonymous>.<anonymous> (PappFormComponents.kt:160)");
         }
         // PappFormComponents.isExpanded casts the state's value to Boolean. PappDropdownField
         // creates the state with Boolean.FALSE, and the setters in this package store only
         // booleans.
         ExposedDropdownMenuDefaults.INSTANCE.TrailingIcon(PappFormComponents.isExpanded(expanded), composer, ExposedDropdownMenuDefaults.$stable << 3);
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
