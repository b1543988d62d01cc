package form;

import I.u0_2;

import K6.F_2;

import L.m_2;

import X6.p_2;

/**
 * Text of one tab in PappTabs, created once per title on each pass.
 */
final class TabTitle implements p_2 {
   final String title;

   TabTitle(String title) {
      this.title = title;
   }

   public final void invoke(m_2 composer, int changed) {
      // The skip needs bit 0 clear and bit 1 set.
      if ((changed & 3) == 2 && composer.u()) {
         composer.B();
      } else {
         if (L.p_2.G()) {
            L.p_2.S(1688235555, changed, -1,
                  "com.mellelor.core_compose.dialog.form.PappTabs.<anonymous>.<anonymous>.<anonymous> (PappFormComponents.kt:132)");
         }
         u0_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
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
