package form;

import K6.F_2;

import L.m_2;
import L.p_2;
import L.q0_2;

import L6.u_2;

import T.c_2;

import X6.l_2;
import X6.q_2;

import Y6.s_2;

import java.util.List;

import v.h_2;

/**
 * Menu body of PappDropdownField. It shows one item per option, and each item reports its index
 * and closes the shared expanded state.
 */
final class DropdownMenuContent implements q_2 {
   final List options;
   final l_2 onSelected;
   final q0_2 expanded;

   DropdownMenuContent(List options, l_2 onSelected, q0_2 expanded) {
      this.options = options;
      this.onSelected = onSelected;
      this.expanded = expanded;
   }

   // Reports the chosen index and closes the menu
   private static final F_2 selectOption(l_2 callback, int index, q0_2 state) {
      // onSelected runs before the menu closes, so if it throws, the menu stays open.
      callback.j(index);
      PappFormComponents.setChecked(state, false);
      return F_2.a;
   }

   public final void invoke(h_2 $this$ExposedDropdownMenu, m_2 composer, int changed) {
      s_2.f($this$ExposedDropdownMenu, "$this$ExposedDropdownMenu");
      // 17 is 1 + 16, so bit 0 must be clear and bit 4 set; the scope slot is not tested.
      if ((changed & 17) == 16 && composer.u()) {
         composer.B();
      } else {
         if (p_2.G()) {
            p_2.S(-241969590, changed, -1,
                  "com.mellelor.core_compose.dialog.form.PappDropdownField.<anonymous>.<anonymous> (PappFormComponents.kt:163)");
         }
         Iterable iterable = (Iterable) options;
         l_2 callback = onSelected;
         q0_2 state = expanded;
         int index = 0;
         for (Object item : iterable) {
            int next = index + 1;
            if (index < 0) {
               u_2.t();
            }
            // Options must be Strings; other elements throw ClassCastException.
            String option = (String) item;
            T.a_2 optionText = c_2.b(composer, -1181113772, true, new DropdownOptionText(option));
            composer.e(-268425172);
            // The bitwise | makes Q and h both run on every pass.
            boolean invalid = composer.Q(callback) | composer.h(index);
            Object cachedClick = composer.f();
            if (invalid || cachedClick == m_2.a.a()) {
               // The copy makes each item's lambda keep its own index.
               int optionIndex = index;
               cachedClick = (X6.a_2) () -> selectOption(callback, optionIndex, state);
               composer.I(cachedClick);
            }
            X6.a_2 onClick = (X6.a_2) cachedClick;
            composer.N();
            I.c_2.a(optionText, onClick, null, null, null, false, null, null, null, composer, 6, 508);
            index = next;
         }
         if (p_2.G()) {
            p_2.R();
         }
      }
   }

   @Override
   public Object h(Object scope, Object composer, Object changed) {
      invoke((h_2) scope, (m_2) composer, ((Number) changed).intValue());
      return F_2.a;
   }
}
