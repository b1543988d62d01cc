/*
 * Fills the open dropdown with one DropdownMenuItem per string in options, in list order, each
 * labelled through DropdownOptionText. Each item gets a remembered click handler. It passes the
 * item's zero-based index to onSelected and then writes false into the expanded MutableState. That
 * state object is the one PappDropdownField remembers, so this class, the trailing icon and the
 * field all read and write the same flag.
 */
package form;

import compose.runtime.internal.ComposableLambda;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import compose.runtime.internal.ComposableLambdaKt;

import java.util.List;

final class DropdownMenuContent implements Function3 {
   final List options;
   final Function1 onSelected;
   final MutableState expanded;

   DropdownMenuContent(List options, Function1 onSelected, MutableState expanded) {
      this.options = options;
      this.onSelected = onSelected;
      this.expanded = expanded;
   }

   // Reports the chosen index and closes the menu
   private static final Unit selectOption(Function1 callback, int index, MutableState state) {
      // onSelected runs before the flag is written, so the callback still sees the menu's previous
      // expanded value.
      callback.invoke(index);
      PappFormComponents.setExpanded(state, false);
      return Unit.INSTANCE;
   }

   public final void invoke(ColumnScope $this$ExposedDropdownMenu, Composer composer, int changed) {
      Intrinsics.checkNotNullParameter($this$ExposedDropdownMenu, "$this$ExposedDropdownMenu");
      // Mask 17 leaves out the ColumnScope slot (2-8). Only bit 0, the 16 bit and getSkipping()
      // decide whether the whole list is skipped.
      if ((changed & 17) == 16 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-241969590, changed, -1,
                  "com.mellelor.core_compose.dialog.form.PappDropdownField.<anonymous>.<anonymous> (PappFormComponents.kt:163)");
         }
         Iterable iterable = (Iterable) options;
         Function1 callback = onSelected;
         MutableState state = expanded;
         int index = 0;
         for (Object item : iterable) {
            int next = index + 1;
            // index starts at 0 and grows by one per item, so it turns negative only if the count
            // wraps past Integer.MAX_VALUE.
            if (index < 0) {
               CollectionsKt.throwIndexOverflow();
            }
            String option = (String) item;
            ComposableLambda optionText = ComposableLambdaKt.composableLambda(composer, -1181113772, true, new DropdownOptionText(option));
            composer.startReplaceableGroup(-268425172);
            // The bitwise | makes both changed calls run on every pass.
            boolean invalid = composer.changed(callback) | composer.changed(index);
            Object cachedClick = composer.rememberedValue();
            // The handler is rebuilt when callback or index differs from the stored values, or
            // when nothing is stored yet. state is not part of this check.
            if (invalid || cachedClick == Composer.Companion.getEmpty()) {
               // optionIndex is a fixed copy of the changing loop counter. With options ["A","B"],
               // the second item's handler calls onSelected with 1.
               int optionIndex = index;
               cachedClick = (Function0) () -> selectOption(callback, optionIndex, state);
               composer.updateRememberedValue(cachedClick);
            }
            Function0 onClick = (Function0) cachedClick;
            composer.endReplaceableGroup();
            // Flag 6 marks slot 1, the optionText lambda, as 6, the value used for fixed arguments
            // elsewhere in this package.
            AndroidMenu_androidKt.DropdownMenuItem(optionText, onClick, null, null, null, false, null, null, null, composer, 6, 508);
            index = next;
         }
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }
   }

   @Override
   public Object invoke(Object scope, Object composer, Object changed) {
      invoke((ColumnScope) scope, (Composer) composer, ((Number) changed).intValue());
      return Unit.INSTANCE;
   }
}
