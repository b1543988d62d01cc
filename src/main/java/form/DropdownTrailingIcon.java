package form;

import K6.F_2;

import L.m_2;
import L.q0_2;

import X6.p_2;

/**
 * Trailing icon of the dropdown field. It reads the same expanded state as the menu, so it follows
 * opening and closing.
 */
final class DropdownTrailingIcon implements p_2 {
   final q0_2 expanded;

   DropdownTrailingIcon(q0_2 expanded) {
      this.expanded = expanded;
   }

   public final void invoke(m_2 composer, int changed) {
      if ((changed & 3) == 2 && composer.u()) {
         composer.B();
      } else {
         if (L.p_2.G()) {
            L.p_2.S(-35538064, changed, -1,
                  "com.mellelor.core_compose.dialog.form.PappDropdownField.<anonymous>.<anonymous> (PappFormComponents.kt:160)");
         }
         // The expanded flag is read on each pass, not stored here.
         I.w_2.a.a(PappFormComponents.isChecked(expanded), composer, I.w_2.c << 3);
         if (L.p_2.G()) {
            L.p_2.R();
         }
      }
   }

   @Override
   public Object p(Object composer, Object changed) {
      invoke((m_2) composer, ((Number) changed).intValue());
      return F_2.a;
   }
}
