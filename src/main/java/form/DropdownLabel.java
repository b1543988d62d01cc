package form;

import I.u0_2;

import K6.F_2;

import L.m_2;

import X6.p_2;

/**
 * Label content for PappDropdownField; it is created only when a non-null label was passed.
 */
final class DropdownLabel implements p_2 {
   final String text;

   DropdownLabel(String text) {
      this.text = text;
   }

   public final void invoke(m_2 composer, int changed) {
      // The skip needs changed & 3 equal to 2, meaning bit 0 clear and bit 1 set.
      if ((changed & 3) == 2 && composer.u()) {
         composer.B();
      } else {
         if (L.p_2.G()) {
            L.p_2.S(1166166798, changed, -1,
                  "com.mellelor.core_compose.dialog.form.PappDropdownField.<anonymous>.<anonymous>.<anonymous> (PappFormComponents.kt:158)");
         }
         u0_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
               131070);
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
