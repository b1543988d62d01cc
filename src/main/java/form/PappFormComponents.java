package form;

import E0.E_2;

import I.N_2;
import I.O_2;
import I.h0_2;
import I.k0_2;
import I.k_2;
import I.m0_2;
import I.u0_2;
import I.v_2;

import K6.F_2;
import K6.r_2;

import L.B1_2;
import L.K0_2;
import L.U0_2;
import L.W0_2;
import L.f_2;
import L.m1_2;
import L.m_2;
import L.p_2;
import L.q0_2;
import L.x_2;

import L6.u_2;

import X.c_2;
import X.j_2;

import X6.l_2;
import X6.q_2;

import Y6.s_2;

import androidx.compose.foundation.e_2;
import androidx.compose.foundation.layout.d_2;
import androidx.compose.foundation.layout.o_2;

import java.util.List;

import q0.G_2;

import v.I_2;
import v.J_2;
import v.b_2;

/**
 * Form widgets sharing one calling pattern: a defaults word, where bit i marks parameter i as
 * omitted, and a changed word that packs a 3-bit slot per parameter after bit 0.
 */
public abstract class PappFormComponents {
   /**
    * Restart entry for PappCheckboxRow. It re-enters with changed | 1 passed through K0_2.a and
    * the caller's original defaults, so omitted parameters resolve the same way on every pass.
    */
   private static final F_2 PappCheckboxRow$lambda$0(boolean checked, l_2 onCheckedChange, String label, j_2 modifier, int changed, int defaults, m_2 composer, int force) {
      PappCheckboxRow(checked, onCheckedChange, label, modifier, composer, K0_2.a(changed | 1), defaults);
      return F_2.a;
   }

   /**
    * Public so the dropdown's content classes in other files can read the shared expanded state.
    */
   public static final boolean isChecked(q0_2 state) {
      return getCheckedValue(state);
   }

   private static final F_2 PappReadOnlyField$lambda$3(String value, String label, X6.a_2 onClick, j_2 modifier, int changed, int defaults, m_2 composer, int force) {
      PappReadOnlyField(value, label, onClick, modifier, composer, K0_2.a(changed | 1), defaults);
      return F_2.a;
   }

   private static final F_2 PappTextField$lambda$4(String value, l_2 onValueChange, String label, j_2 modifier, boolean isError, String supportingText, FieldType type, boolean enabled, boolean showTrailingIcon, int changed, int defaults, m_2 composer, int force) {
      PappTextField(value, onValueChange, label, modifier, isError, supportingText, type, enabled, showTrailingIcon, composer, K0_2.a(changed | 1), defaults);
      return F_2.a;
   }

   /**
    * Public counterpart of isChecked. DropdownMenuContent and the dismiss handler use it to close
    * the menu.
    */
   public static final void setChecked(q0_2 state, boolean checked) {
      setCheckedValue(state, checked);
   }

   /**
    * Maps each FieldType to a keyboard type from E_2.a. A constant not listed here reaches the
    * default branch and throws r_2, so every new FieldType needs a case.
    */
   private static final int keyboardTypeOf(FieldType fieldType) {
      switch (fieldType) {
         case TEXT:
            return E_2.a.h();
         case PHONE:
            return E_2.a.g();
         case EMAIL:
            return E_2.a.c();
         case NUMBER:
            return E_2.a.d();
         default:
            throw new r_2();
      }
   }

   /**
    * Checkbox followed by its label in one row. Slots: checked bits 1-3, onCheckedChange 4-6,
    * label 7-9, modifier 10-12. defaults bit 3 (value 8) selects j_2.a_5 for the modifier.
    */
   public static final void PappCheckboxRow(boolean checked, l_2 onCheckedChange, String label, j_2 modifier, m_2 parentComposer, int changed, int defaults) {
      int dirty = changed;
      s_2.f(onCheckedChange, "onCheckedChange");
      s_2.f(label, "label");
      m_2 composer = parentComposer.r(-85138914);
      // A defaulted parameter gets both slot bits (6), so it never blocks the skip test below.
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = (composer.c(checked) ? 4 : 2) | changed;
      }
      if ((defaults & 2) != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= composer.k(onCheckedChange) ? 32 : 16;
      }
      if ((defaults & 4) != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.Q(label) ? 256 : 128;
      }
      int modifierDefault = defaults & 8;
      j_2 currentModifier = modifier;
      if (modifierDefault != 0) {
         dirty |= 3072;
      } else if ((changed & 3072) == 0) {
         dirty |= composer.Q(modifier) ? 2048 : 1024;
      }
      // 1171 is 1 + 2 + 16 + 128 + 1024. Bit 0 must be clear and the lower bit of all four slots
      // must be set. A slot holding only its upper bit (4, 32, 256 or 2048, set when a check above
      // returned true) forces the body to run.
      if (!((dirty & 1171) == 1170 && composer.u())) {
         // The default modifier is resolved only inside the running branch.
         if (modifierDefault != 0) {
            currentModifier = j_2.a_5;
         }
         // p_2.S and p_2.R both sit behind p_2.G(), which keeps them paired.
         if (p_2.G()) {
            p_2.S(-85138914, dirty, -1, "com.mellelor.core_compose.dialog.form.PappCheckboxRow (PappFormComponents.kt:180)");
         }
         c_2.c_3 verticalAlignment = c_2.a.g();
         composer.e(693286680);
         G_2 measurePolicy = v.G_2.a(b_2.a.d(), verticalAlignment, composer, 48);
         composer.e(-1323940314);
         int compositeKeyHash = L.j_2.a(composer, 0);
         x_2 localMap = composer.F();
         s0.g_2.a_2 uiNode = s0.g_2.f0;
         X6.a_2 constructor = uiNode.a();
         q_2 skippableUpdate = q0.w_2.a(currentModifier);
         if (!(composer.w() instanceof f_2)) {
            L.j_2.c();
         }
         composer.t();
         if (composer.n()) {
            composer.l(constructor);
         } else {
            composer.H();
         }
         m_2 updater = B1_2.a(composer);
         B1_2.b(updater, measurePolicy, uiNode.c());
         B1_2.b(updater, localMap, uiNode.e());
         X6.p_2 setCompositeKeyHash = uiNode.b();
         // The key hash is written only when n() is true or the stored value differs, so an
         // unchanged hash costs no z call.
         if (updater.n() || !s_2.a(updater.f(), compositeKeyHash)) {
            updater.I(compositeKeyHash);
            updater.z(compositeKeyHash, setCompositeKeyHash);
         }
         skippableUpdate.h(W0_2.a(W0_2.b(composer)), composer, 0);
         composer.e(2058660585);
         J_2 rowScope = J_2.a;
         // dirty & 126 forwards the checked and onCheckedChange slots (bits 1-6) unchanged,
         // because they are also the first two arguments of k_2.a.
         k_2.a(checked, onCheckedChange, null, false, null, null, composer, dirty & 126, 60);
         // dirty >> 6 & 14 moves the label slot (bits 7-9) into the first-argument slot. For
         // example, a label slot of 256 becomes 4.
         u0_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, dirty >> 6 & 14, 0, 131070);
         // These four calls close, innermost first, e(2058660585), t(), e(-1323940314) and
         // e(693286680) above. Any change to the children must keep that balance.
         composer.N();
         composer.O();
         composer.N();
         composer.N();
         if (p_2.G()) {
            p_2.R();
         }
      } else {
         composer.B();
      }
      // currentModifier may have been reassigned, so a final copy is captured. The lambda gets the
      // original changed and defaults, not dirty.
      U0_2 scope = composer.y();
      if (scope != null) {
         j_2 finalModifier = currentModifier;
         scope.a((nextComposer, force) -> recomposeCheckboxRow(checked, onCheckedChange, label, finalModifier, changed, defaults, (m_2) nextComposer, (Integer) force));
      }
   }

   /**
    * Also serves as the dropdown's expanded-change callback; it only stores the new flag.
    */
   private static final F_2 PappCheckboxRow$lambda$0$lambda$1(q0_2 state, boolean expanded) {
      setCheckedValue(state, expanded);
      return F_2.a;
   }

   /**
    * Public bridge used by the restart lambda in PappCheckboxRow.
    */
   public static F_2 recomposeCheckboxRow(boolean checked, l_2 onCheckedChange, String label, j_2 modifier, int changed, int defaults, m_2 composer, int force) {
      return PappCheckboxRow$lambda$0(checked, onCheckedChange, label, modifier, changed, defaults, composer, force);
   }

   private static final F_2 PappDropdownField$lambda$5(List options, int selectedIndex, l_2 onSelected, j_2 modifier, String label, int changed, int defaults, m_2 composer, int force) {
      PappDropdownField(options, selectedIndex, onSelected, modifier, label, composer, K0_2.a(changed | 1), defaults);
      return F_2.a;
   }

   private static final F_2 PappTabs$lambda$7(List titles, int selectedIndex, l_2 onSelected, j_2 modifier, int changed, int defaults, m_2 composer, int force) {
      PappTabs(titles, selectedIndex, onSelected, modifier, composer, K0_2.a(changed | 1), defaults);
      return F_2.a;
   }

   private static final F_2 PappInfoText$lambda$2(String text, j_2 modifier, int changed, int defaults, m_2 composer, int force) {
      PappInfoText(text, modifier, composer, K0_2.a(changed | 1), defaults);
      return F_2.a;
   }

   /**
    * The state must hold a Boolean; a null value would throw on unboxing.
    */
   private static final boolean getCheckedValue(q0_2 state) {
      return (Boolean) state.getValue_2();
   }

   private static final F_2 PappOutlinedButton$lambda$6(String text, X6.a_2 onClick, j_2 modifier, int changed, int defaults, m_2 composer, int force) {
      PappOutlinedButton(text, onClick, modifier, composer, K0_2.a(changed | 1), defaults);
      return F_2.a;
   }

   private static final void setCheckedValue(q0_2 state, boolean checked) {
      state.setValue(checked);
   }

   /**
    * Dropdown whose field shows options[selectedIndex]. label is optional (defaults bit 4, value
    * 16). When label is omitted or null, the field has no label.
    */
   public static final void PappDropdownField(List options, int selectedIndex, l_2 onSelected, j_2 modifier, String label, m_2 parentComposer, int changed, int defaults) {
      int dirty = changed;
      s_2.f(options, "options");
      s_2.f(onSelected, "onSelected");
      m_2 composer = parentComposer.r(-2135941725);
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = (composer.k(options) ? 4 : 2) | changed;
      }
      if ((defaults & 2) != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= composer.h(selectedIndex) ? 32 : 16;
      }
      if ((defaults & 4) != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.k(onSelected) ? 256 : 128;
      }
      int modifierDefault = defaults & 8;
      j_2 currentModifier = modifier;
      if (modifierDefault != 0) {
         dirty |= 3072;
      } else if ((changed & 3072) == 0) {
         dirty |= composer.Q(modifier) ? 2048 : 1024;
      }
      int labelDefault = defaults & 16;
      String currentLabel = label;
      if (labelDefault != 0) {
         dirty |= 24576;
      } else if ((changed & 24576) == 0) {
         dirty |= composer.Q(label) ? 16384 : 8192;
      }
      if (!((dirty & 9363) == 9362 && composer.u())) {
         if (modifierDefault != 0) {
            currentModifier = j_2.a_5;
         }
         if (labelDefault != 0) {
            currentLabel = null;
         }
         if (p_2.G()) {
            p_2.S(-2135941725, dirty, -1, "com.mellelor.core_compose.dialog.form.PappDropdownField (PappFormComponents.kt:147)");
         }
         composer.e(895112842);
         // The expanded flag is created, closed, only on the pass where f() yields the m_2.a.a()
         // marker. It is stored with I, so later passes reuse the same state object.
         Object cachedState = composer.f();
         m_2.a_2 composerCompanion = m_2.a;
         if (cachedState == composerCompanion.a()) {
            cachedState = m1_2.j(Boolean.FALSE, null, 2, null);
            composer.I(cachedState);
         }
         q0_2 expanded = (q0_2) cachedState;
         composer.N();
         boolean isExpanded = getCheckedValue(expanded);
         composer.e(895116633);
         // Cached the same way. The callback writes into the same expanded state it captures.
         Object cachedCallback = composer.f();
         if (cachedCallback == composerCompanion.a()) {
            cachedCallback = (l_2) value -> onExpandedChange(expanded, (Boolean) value);
            composer.I(cachedCallback);
         }
         l_2 onExpandedChange = (l_2) cachedCallback;
         composer.N();
         String fieldLabel = currentLabel;
         // dirty >> 3 & 896 at the end of this call moves the modifier slot (bits 10-12) into bits
         // 7-9, matching currentModifier as the third argument.
         I.x_2.a(isExpanded, onExpandedChange, currentModifier, T.c_2.b(composer, -277891783, true, new q_2() {
            public static F_2 onTextChange(String text) {
               return ignoreTextChange(text);
            }

            private static final F_2 ignoreTextChange(String it) {
               s_2.f(it, "it");
               return F_2.a;
            }

            private static final F_2 collapse(q0_2 state) {
               PappFormComponents.setChecked(state, false);
               return F_2.a;
            }

            public final void invoke(v_2 $this$ExposedDropdownMenuBox, m_2 boxComposer, int boxChanged) {
               s_2.f($this$ExposedDropdownMenuBox, "$this$ExposedDropdownMenuBox");
               if ((boxChanged & 6) == 0) {
                  // Bit 3 (value 8) of boxChanged picks whether Q or k checks the scope. Either
                  // way, the result fills bits 1-2.
                  boxChanged |= ((boxChanged & 8) == 0 ? boxComposer.Q($this$ExposedDropdownMenuBox) : boxComposer.k($this$ExposedDropdownMenuBox))
                        ? 4 : 2;
               }
               // 19 is 1 + 2 + 16, so the skip needs bit 0 clear and bits 1 and 4 set.
               if ((boxChanged & 19) == 18 && boxComposer.u()) {
                  boxComposer.B();
               } else {
                  if (p_2.G()) {
                     p_2.S(-277891783, boxChanged, -1, "com.mellelor.core_compose.dialog.form.PappDropdownField.<anonymous> (PappFormComponents.kt:154)");
                  }
                  List optionList = options;
                  int index = selectedIndex;
                  // An index below 0, or at or past the list size, shows an empty string instead
                  // of throwing; for example, -1 with three options. Elements must be Strings, or
                  // the cast throws.
                  String selectedText = (String) (index >= 0 && index < optionList.size() ? optionList.get(index) : "");
                  String labelText = fieldLabel;
                  // A null label yields no label content at all.
                  T.a_2 labelContent = labelText != null ? T.c_2.b(boxComposer, 1166166798, true, new DropdownLabel(labelText)) : null;
                  j_2 fieldModifier = $this$ExposedDropdownMenuBox.d(o_2.h(j_2.a_5, 0.0F, 1, null));
                  boxComposer.e(53022921);
                  Object cachedChange = boxComposer.f();
                  m_2.a_2 boxCompanion = m_2.a;
                  if (cachedChange == boxCompanion.a()) {
                     // Input is discarded, and the shown text comes only from
                     // options[selectedIndex]. A selection must arrive through onSelected and a
                     // new selectedIndex.
                     cachedChange = (l_2) input -> onTextChange((String) input);
                     boxComposer.I(cachedChange);
                  }
                  l_2 onValueChange = (l_2) cachedChange;
                  boxComposer.N();
                  O_2.a(selectedText, onValueChange, fieldModifier, false, true, null, labelContent, null, null,
                        T.c_2.b(boxComposer, -35538064, true, new DropdownTrailingIcon(expanded)), null, null, null, false, null, null,
                        null, false, 0, 0, null, null, null, boxComposer, 805330992, 0, 0, 8388008);
                  boolean menuExpanded = PappFormComponents.isChecked(expanded);
                  boxComposer.e(53033019);
                  q0_2 state = expanded;
                  Object cachedDismiss = boxComposer.f();
                  if (cachedDismiss == boxCompanion.a()) {
                     // Dismissing only closes the menu; it never calls onSelected.
                     cachedDismiss = (X6.a_2) () -> collapse(state);
                     boxComposer.I(cachedDismiss);
                  }
                  X6.a_2 onDismiss = (X6.a_2) cachedDismiss;
                  boxComposer.N();
                  // boxChanged << 15 masked by 458752 moves the scope slot (bits 1-3) into bits
                  // 16-18. For example, a scope slot of 4 becomes 131072.
                  $this$ExposedDropdownMenuBox.a(menuExpanded, onDismiss, null, null,
                        T.c_2.b(boxComposer, -241969590, true, new DropdownMenuContent(options, onSelected, expanded)), boxComposer,
                        v_2.a << 15 | 24624 | 458752 & boxChanged << 15, 12);
                  if (p_2.G()) {
                     p_2.R();
                  }
               }
            }

            @Override
            public Object h(Object scope, Object innerComposer, Object innerChanged) {
               invoke((v_2) scope, (m_2) innerComposer, ((Number) innerChanged).intValue());
               return F_2.a;
            }
         }), composer, dirty >> 3 & 896 | 3120, 0);
         if (p_2.G()) {
            p_2.R();
         }
      } else {
         composer.B();
      }
      U0_2 scope = composer.y();
      if (scope != null) {
         j_2 finalModifier = currentModifier;
         String finalLabel = currentLabel;
         // Final copies let the lambda capture currentModifier and currentLabel after default
         // resolution.
         scope.a((nextComposer, force) -> recomposeDropdownField(options, selectedIndex, onSelected, finalModifier, finalLabel, changed, defaults, (m_2) nextComposer, (Integer) force));
      }
   }

   public static F_2 recomposeDropdownField(List options, int selectedIndex, l_2 onSelected, j_2 modifier, String label, int changed, int defaults, m_2 composer, int force) {
      return PappDropdownField$lambda$5(options, selectedIndex, onSelected, modifier, label, changed, defaults, composer, force);
   }

   /**
    * Tab row with one tab per title; tab i reports i through onSelected. A selectedIndex outside
    * 0..size-1 leaves every tab's isSelected false.
    */
   public static final void PappTabs(List titles, int selectedIndex, l_2 onSelected, j_2 modifier, m_2 parentComposer, int changed, int defaults) {
      int dirty = changed;
      s_2.f(titles, "titles");
      s_2.f(onSelected, "onSelected");
      m_2 composer = parentComposer.r(-195033025);
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = (composer.k(titles) ? 4 : 2) | changed;
      }
      if ((defaults & 2) != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= composer.h(selectedIndex) ? 32 : 16;
      }
      if ((defaults & 4) != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.k(onSelected) ? 256 : 128;
      }
      int modifierDefault = defaults & 8;
      j_2 currentModifier = modifier;
      if (modifierDefault != 0) {
         dirty |= 3072;
      } else if ((changed & 3072) == 0) {
         dirty |= composer.Q(modifier) ? 2048 : 1024;
      }
      if (!((dirty & 1171) == 1170 && composer.u())) {
         if (modifierDefault != 0) {
            currentModifier = j_2.a_5;
         }
         if (p_2.G()) {
            p_2.S(-195033025, dirty, -1, "com.mellelor.core_compose.dialog.form.PappTabs (PappFormComponents.kt:126)");
         }
         // In the flags below, dirty >> 3 & 14 moves selectedIndex (bits 4-6) to bits 1-3. dirty
         // >> 6 & 112 moves the modifier (bits 10-12) to bits 4-6, matching the first two
         // arguments of k0_2.a.
         k0_2.a(selectedIndex, currentModifier, 0L, 0L, null, null, T.c_2.b(composer, 757654487, true, new X6.p_2() {
            private static final F_2 selectTab(l_2 callback, int index) {
               callback.j(index);
               return F_2.a;
            }

            public final void invoke(m_2 tabComposer, int tabChanged) {
               if ((tabChanged & 3) == 2 && tabComposer.u()) {
                  tabComposer.B();
               } else {
                  if (p_2.G()) {
                     p_2.S(757654487, tabChanged, -1, "com.mellelor.core_compose.dialog.form.PappTabs.<anonymous> (PappFormComponents.kt:128)");
                  }
                  Iterable iterable = (Iterable) titles;
                  int selected = selectedIndex;
                  l_2 callback = onSelected;
                  int index = 0;
                  for (Object item : iterable) {
                     int next = index + 1;
                     // index goes negative only after the int wraps past Integer.MAX_VALUE items,
                     // and u_2.t() is then called.
                     if (index < 0) {
                        u_2.t();
                     }
                     // Titles must be Strings; any other element throws ClassCastException here.
                     String title = (String) item;
                     boolean isSelected = selected == index;
                     tabComposer.e(-614489326);
                     // The bitwise | makes Q and h both run every pass; with ||, a true Q would
                     // skip h.
                     boolean invalid = tabComposer.Q(callback) | tabComposer.h(index);
                     Object cachedClick = tabComposer.f();
                     // The click lambda is rebuilt when the callback or index changes, so a cached
                     // lambda never reports an old index or callback.
                     if (invalid || cachedClick == m_2.a.a()) {
                        l_2 tabCallback = callback;
                        int tabIndex = index;
                        // The locals make each tab's lambda keep this iteration's index.
                        cachedClick = (X6.a_2) () -> selectTab(tabCallback, tabIndex);
                        tabComposer.I(cachedClick);
                     }
                     X6.a_2 onClick = (X6.a_2) cachedClick;
                     tabComposer.N();
                     h0_2.b(isSelected, onClick, null, false, T.c_2.b(tabComposer, 1688235555, true, new TabTitle(title)), null, 0L, 0L,
                           null, tabComposer, 24576, 492);
                     index = next;
                  }
                  if (p_2.G()) {
                     p_2.R();
                  }
               }
            }

            @Override
            public Object p(Object innerComposer, Object innerChanged) {
               invoke((m_2) innerComposer, ((Number) innerChanged).intValue());
               return F_2.a;
            }
         }), composer, dirty >> 3 & 14 | 1572864 | dirty >> 6 & 112, 60);
         if (p_2.G()) {
            p_2.R();
         }
      } else {
         composer.B();
      }
      U0_2 scope = composer.y();
      if (scope != null) {
         j_2 finalModifier = currentModifier;
         scope.a((nextComposer, force) -> recomposeTabs(titles, selectedIndex, onSelected, finalModifier, changed, defaults, (m_2) nextComposer, (Integer) force));
      }
   }

   public static F_2 recomposeTabs(List titles, int selectedIndex, l_2 onSelected, j_2 modifier, int changed, int defaults, m_2 composer, int force) {
      return PappTabs$lambda$7(titles, selectedIndex, onSelected, modifier, changed, defaults, composer, force);
   }

   /**
    * Single text line in the style from I.G_2.a.c(...).c(). defaults bit 1 (value 2) selects
    * j_2.a_5.
    */
   public static final void PappInfoText(String text, j_2 modifier, m_2 parentComposer, int changed, int defaults) {
      int dirty = changed;
      s_2.f(text, "text");
      m_2 composer = parentComposer.r(-1900318171);
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = (composer.Q(text) ? 4 : 2) | changed;
      }
      int modifierDefault = defaults & 2;
      j_2 currentModifier = modifier;
      if (modifierDefault != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= composer.Q(modifier) ? 32 : 16;
      }
      // 19 is 1 + 2 + 16, so bit 0 must be clear and the lower bit of both slots set.
      if (!((dirty & 19) == 18 && composer.u())) {
         if (modifierDefault != 0) {
            currentModifier = j_2.a_5;
         }
         if (p_2.G()) {
            p_2.S(-1900318171, dirty, -1, "com.mellelor.core_compose.dialog.form.PappInfoText (PappFormComponents.kt:189)");
         }
         // dirty & 126 forwards the text and modifier slots unchanged, because they are also
         // u0_2.b's first two arguments.
         u0_2.b(text, currentModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
               I.G_2.a.c(composer, I.G_2.b).c(), composer, dirty & 126, 0, 65532);
         if (p_2.G()) {
            p_2.R();
         }
      } else {
         composer.B();
      }
      U0_2 scope = composer.y();
      if (scope != null) {
         j_2 finalModifier = currentModifier;
         scope.a((nextComposer, force) -> recomposeInfoText(text, finalModifier, changed, defaults, (m_2) nextComposer, (Integer) force));
      }
   }

   public static F_2 recomposeInfoText(String text, j_2 modifier, int changed, int defaults, m_2 composer, int force) {
      return PappInfoText$lambda$2(text, modifier, changed, defaults, composer, force);
   }

   /**
    * Outlined button whose content is only text. Slots: text bits 1-3, onClick 4-6, modifier 7-9.
    */
   public static final void PappOutlinedButton(String text, X6.a_2 onClick, j_2 modifier, m_2 parentComposer, int changed, int defaults) {
      int dirty = changed;
      s_2.f(text, "text");
      s_2.f(onClick, "onClick");
      m_2 composer = parentComposer.r(231899544);
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = (composer.Q(text) ? 4 : 2) | changed;
      }
      if ((defaults & 2) != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= composer.k(onClick) ? 32 : 16;
      }
      int modifierDefault = defaults & 4;
      j_2 currentModifier = modifier;
      if (modifierDefault != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.Q(modifier) ? 256 : 128;
      }
      // 147 is 1 + 2 + 16 + 128, covering bit 0 and the three slots.
      if (!((dirty & 147) == 146 && composer.u())) {
         if (modifierDefault != 0) {
            currentModifier = j_2.a_5;
         }
         if (p_2.G()) {
            p_2.S(231899544, dirty, -1, "com.mellelor.core_compose.dialog.form.PappOutlinedButton (PappFormComponents.kt:199)");
         }
         T.a_2 content = T.c_2.b(composer, -681984886, true, new q_2() {
            public final void invoke(I_2 $this$OutlinedButton, m_2 buttonComposer, int buttonChanged) {
               s_2.f($this$OutlinedButton, "$this$OutlinedButton");
               // Only bit 0 and bit 4 are tested; the scope slot (bits 1-3) does not affect the
               // skip.
               if ((buttonChanged & 17) == 16 && buttonComposer.u()) {
                  buttonComposer.B();
               } else {
                  if (p_2.G()) {
                     p_2.S(-681984886, buttonChanged, -1, "com.mellelor.core_compose.dialog.form.PappOutlinedButton.<anonymous> (PappFormComponents.kt:200)");
                  }
                  u0_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, buttonComposer,
                        0, 0, 131070);
                  if (p_2.G()) {
                     p_2.R();
                  }
               }
            }

            @Override
            public Object h(Object scope, Object innerComposer, Object innerChanged) {
               invoke((I_2) scope, (m_2) innerComposer, ((Number) innerChanged).intValue());
               return F_2.a;
            }
         });
         // shifted & 14 takes the onClick slot and shifted & 112 takes the modifier slot, in the
         // order onClick and currentModifier are passed to I.g_2.b.
         int shifted = dirty >> 3;
         I.g_2.b(onClick, currentModifier, false, null, null, null, null, null, null, content, composer, shifted & 14 | 805306368 | shifted & 112, 508);
         if (p_2.G()) {
            p_2.R();
         }
      } else {
         composer.B();
      }
      U0_2 scope = composer.y();
      if (scope != null) {
         j_2 finalModifier = currentModifier;
         scope.a((nextComposer, force) -> recomposeOutlinedButton(text, onClick, finalModifier, changed, defaults, (m_2) nextComposer, (Integer) force));
      }
   }

   public static F_2 recomposeOutlinedButton(String text, X6.a_2 onClick, j_2 modifier, int changed, int defaults, m_2 composer, int force) {
      return PappOutlinedButton$lambda$6(text, onClick, modifier, changed, defaults, composer, force);
   }

   /**
    * Read-only field. Typing is discarded, and clicks go to onClick through the modifier built by
    * e_2.e.
    */
   public static final void PappReadOnlyField(String value, String label, X6.a_2 onClick, j_2 modifier, m_2 parentComposer, int changed, int defaults) {
      int dirty = changed;
      s_2.f(value, "value");
      s_2.f(label, "label");
      s_2.f(onClick, "onClick");
      m_2 composer = parentComposer.r(-6944369);
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = (composer.Q(value) ? 4 : 2) | changed;
      }
      if ((defaults & 2) != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= composer.Q(label) ? 32 : 16;
      }
      if ((defaults & 4) != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.k(onClick) ? 256 : 128;
      }
      int modifierDefault = defaults & 8;
      j_2 currentModifier = modifier;
      if (modifierDefault != 0) {
         dirty |= 3072;
      } else if ((changed & 3072) == 0) {
         dirty |= composer.Q(modifier) ? 2048 : 1024;
      }
      if (!((dirty & 1171) == 1170 && composer.u())) {
         if (modifierDefault != 0) {
            currentModifier = j_2.a_5;
         }
         if (p_2.G()) {
            p_2.S(-6944369, dirty, -1, "com.mellelor.core_compose.dialog.form.PappReadOnlyField (PappFormComponents.kt:99)");
         }
         // The click modifier goes on the box holding the field, not on fieldModifier.
         j_2 clickableModifier = e_2.e(currentModifier, false, null, null, onClick, 7, null);
         composer.e(733328855);
         G_2 measurePolicy = androidx.compose.foundation.layout.b_2.g(c_2.a.l(), false, composer, 0);
         composer.e(-1323940314);
         int compositeKeyHash = L.j_2.a(composer, 0);
         x_2 localMap = composer.F();
         s0.g_2.a_2 uiNode = s0.g_2.f0;
         X6.a_2 constructor = uiNode.a();
         q_2 skippableUpdate = q0.w_2.a(clickableModifier);
         if (!(composer.w() instanceof f_2)) {
            L.j_2.c();
         }
         composer.t();
         if (composer.n()) {
            composer.l(constructor);
         } else {
            composer.H();
         }
         m_2 updater = B1_2.a(composer);
         B1_2.b(updater, measurePolicy, uiNode.c());
         B1_2.b(updater, localMap, uiNode.e());
         X6.p_2 setCompositeKeyHash = uiNode.b();
         if (updater.n() || !s_2.a(updater.f(), compositeKeyHash)) {
            updater.I(compositeKeyHash);
            updater.z(compositeKeyHash, setCompositeKeyHash);
         }
         skippableUpdate.h(W0_2.a(W0_2.b(composer)), composer, 0);
         composer.e(2058660585);
         d_2 boxScope = d_2.a;
         j_2 fieldModifier = o_2.h(j_2.a_5, 0.0F, 1, null);
         N_2 textFieldDefaults = N_2.a;
         I.G_2 theme = I.G_2.a;
         int themeKey = I.G_2.b;
         m0_2 colors = textFieldDefaults.d(0L, 0L, theme.a(composer, themeKey).v(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, 0L, 0L, theme.a(composer, themeKey).z(), 0L,
               0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, theme.a(composer, themeKey).w(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
               0L, 0L, 0L, 0L, 0L, 0L, 0L, composer, 0, 0, 0, 0, 3072, 2113921019, 4095);
         composer.e(-811507912);
         Object cachedChange = composer.f();
         if (cachedChange == m_2.a.a()) {
            // Cached once, and it ignores the input. value changes only when the caller passes a
            // new one.
            cachedChange = (l_2) input -> onReadOnlyValueChange((String) input);
            composer.I(cachedChange);
         }
         l_2 onValueChange = (l_2) cachedChange;
         composer.N();
         O_2.a(value, onValueChange, fieldModifier, false, false, null, T.c_2.b(composer, 148964143, true, new X6.p_2() {
            public final void invoke(m_2 labelComposer, int labelChanged) {
               if ((labelChanged & 3) == 2 && labelComposer.u()) {
                  labelComposer.B();
               } else {
                  if (p_2.G()) {
                     p_2.S(148964143, labelChanged, -1, "com.mellelor.core_compose.dialog.form.PappReadOnlyField.<anonymous>.<anonymous> (PappFormComponents.kt:105)");
                  }
                  u0_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, labelComposer,
                        0, 0, 131070);
                  if (p_2.G()) {
                     p_2.R();
                  }
               }
            }

            @Override
            public Object p(Object innerComposer, Object innerChanged) {
               invoke((m_2) innerComposer, ((Number) innerChanged).intValue());
               return F_2.a;
            }
         }), null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, colors, composer,
               dirty & 14 | 1576368, 12582912, 0, 4063152);
         // Closes the groups opened around the box, innermost first, as in PappCheckboxRow.
         composer.N();
         composer.O();
         composer.N();
         composer.N();
         if (p_2.G()) {
            p_2.R();
         }
      } else {
         composer.B();
      }
      U0_2 scope = composer.y();
      if (scope != null) {
         j_2 finalModifier = currentModifier;
         scope.a((nextComposer, force) -> recomposeReadOnlyField(value, label, onClick, finalModifier, changed, defaults, (m_2) nextComposer, (Integer) force));
      }
   }

   /**
    * Discards edits to the read-only field.
    */
   private static final F_2 PappReadOnlyField$lambda$3$lambda$2$lambda$1(String it) {
      s_2.f(it, "it");
      return F_2.a;
   }

   public static F_2 recomposeReadOnlyField(String value, String label, X6.a_2 onClick, j_2 modifier, int changed, int defaults, m_2 composer, int force) {
      return PappReadOnlyField$lambda$3(value, label, onClick, modifier, changed, defaults, composer, force);
   }

   /**
    * Stores the dropdown's new expanded flag.
    */
   public static F_2 onExpandedChange(q0_2 state, boolean expanded) {
      return PappCheckboxRow$lambda$0$lambda$1(state, expanded);
   }

   public static F_2 onReadOnlyValueChange(String it) {
      return PappReadOnlyField$lambda$3$lambda$2$lambda$1(it);
   }

   public static F_2 recomposeTextField(String value, l_2 onValueChange, String label, j_2 modifier, boolean isError, String supportingText, FieldType type, boolean enabled, boolean showTrailingIcon, int changed, int defaults, m_2 composer, int force) {
      return PappTextField$lambda$4(value, onValueChange, label, modifier, isError, supportingText, type, enabled, showTrailingIcon, changed, defaults, composer, force);
   }

   /**
    * Text field with optional supporting text, keyboard type and trailing icon. defaults bits 3-8
    * mark modifier, isError, supportingText, type, enabled and showTrailingIcon as omitted. For
    * example, 504 (8+16+32+64+128+256) omits all six.
    */
   public static final void PappTextField(String value, l_2 onValueChange, String label, j_2 modifier, boolean isError, String supportingText, FieldType type, boolean enabled, boolean showTrailingIcon, m_2 parentComposer, int changed, int defaults) {
      int dirty = changed;
      s_2.f(value, "value");
      s_2.f(onValueChange, "onValueChange");
      s_2.f(label, "label");
      m_2 composer = parentComposer.r(778798576);
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = (composer.Q(value) ? 4 : 2) | changed;
      }
      if ((defaults & 2) != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= composer.k(onValueChange) ? 32 : 16;
      }
      if ((defaults & 4) != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.Q(label) ? 256 : 128;
      }
      int modifierDefault = defaults & 8;
      if (modifierDefault != 0) {
         dirty |= 3072;
      } else if ((changed & 3072) == 0) {
         dirty |= composer.Q(modifier) ? 2048 : 1024;
      }
      int isErrorDefault = defaults & 16;
      if (isErrorDefault != 0) {
         dirty |= 24576;
      } else if ((changed & 24576) == 0) {
         dirty |= composer.c(isError) ? 16384 : 8192;
      }
      int supportingTextDefault = defaults & 32;
      String currentSupportingText = supportingText;
      if (supportingTextDefault != 0) {
         dirty |= 196608;
      } else if ((changed & 196608) == 0) {
         dirty |= composer.Q(supportingText) ? 131072 : 65536;
      }
      int typeDefault = defaults & 64;
      FieldType currentType = type;
      if (typeDefault != 0) {
         dirty |= 1572864;
      } else if ((changed & 1572864) == 0) {
         dirty |= composer.Q(type) ? 1048576 : 524288;
      }
      int enabledDefault = defaults & 128;
      if (enabledDefault != 0) {
         dirty |= 12582912;
      } else if ((changed & 12582912) == 0) {
         dirty |= composer.c(enabled) ? 8388608 : 4194304;
      }
      int trailingIconDefault = defaults & 256;
      if (trailingIconDefault != 0) {
         dirty |= 100663296;
      } else if ((changed & 100663296) == 0) {
         dirty |= composer.c(showTrailingIcon) ? 67108864 : 33554432;
      }
      j_2 currentModifier;
      // 38347923 is bit 0 plus the lower bit of all nine slots (2, 16, 128 … 33554432). Any slot
      // showing only its upper bit makes the body run.
      if (!((dirty & 38347923) == 38347922 && composer.u())) {
         if (modifierDefault != 0) {
            currentModifier = j_2.a_5;
         } else {
            currentModifier = modifier;
         }
         // Defaults are isError false, supportingText null, type TEXT, enabled true and
         // showTrailingIcon false. They reassign the parameters themselves, so the restart lambda
         // sees the resolved values.
         if (isErrorDefault != 0) {
            isError = false;
         }
         if (supportingTextDefault != 0) {
            currentSupportingText = null;
         }
         if (typeDefault != 0) {
            currentType = FieldType.TEXT;
         }
         if (enabledDefault != 0) {
            enabled = true;
         }
         if (trailingIconDefault != 0) {
            showTrailingIcon = false;
         }
         if (p_2.G()) {
            p_2.S(778798576, dirty, -1, "com.mellelor.core_compose.dialog.form.PappTextField (PappFormComponents.kt:65)");
         }
         T.a_2 supportingContent;
         // Without supporting text, the content is null rather than an empty line.
         if (currentSupportingText != null) {
            String text = currentSupportingText;
            supportingContent = T.c_2.b(composer, 129843986, true, new X6.p_2() {
               public final void invoke(m_2 textComposer, int textChanged) {
                  if ((textChanged & 3) == 2 && textComposer.u()) {
                     textComposer.B();
                  } else {
                     if (p_2.G()) {
                        p_2.S(129843986, textChanged, -1, "com.mellelor.core_compose.dialog.form.PappTextField.<anonymous>.<anonymous> (PappFormComponents.kt:73)");
                     }
                     u0_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                           textComposer, 0, 0, 131070);
                     if (p_2.G()) {
                        p_2.R();
                     }
                  }
               }

               @Override
               public Object p(Object innerComposer, Object innerChanged) {
                  invoke((m_2) innerComposer, ((Number) innerChanged).intValue());
                  return F_2.a;
               }
            });
         } else {
            supportingContent = null;
         }
         // The keyboard type follows the resolved type, so an omitted type gets TEXT's keyboard.
         B.u_2 keyboardOptions = new B.u_2(0, false, keyboardTypeOf(currentType), 0, null, 27, null);
         // The trailing icon is the shared FormSingletons composable, or none when
         // showTrailingIcon is false.
         X6.p_2 trailingIcon = !showTrailingIcon ? null : FormSingletons.INSTANCE.getComposable1();
         T.a_2 labelContent = T.c_2.b(composer, -372868086, true, new X6.p_2() {
            public final void invoke(m_2 labelComposer, int labelChanged) {
               if ((labelChanged & 3) == 2 && labelComposer.u()) {
                  labelComposer.B();
               } else {
                  if (p_2.G()) {
                     p_2.S(-372868086, labelChanged, -1, "com.mellelor.core_compose.dialog.form.PappTextField.<anonymous> (PappFormComponents.kt:71)");
                  }
                  u0_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, labelComposer,
                        0, 0, 131070);
                  if (p_2.G()) {
                     p_2.R();
                  }
               }
            }

            @Override
            public Object p(Object innerComposer, Object innerChanged) {
               invoke((m_2) innerComposer, ((Number) innerChanged).intValue());
               return F_2.a;
            }
         });
         // value and onValueChange slots stay in place. Modifier bits 10-12 move to 7-9, enabled
         // bits 22-24 move to 10-12, and isError bits 13-15 move to bits 10-12 of the second word.
         // For example, 8388608 >> 12 = 2048.
         int shifted = dirty >> 3;
         O_2.a(value, onValueChange, currentModifier, enabled, false, null, labelContent, null, null, trailingIcon, null, null, supportingContent, isError, null, keyboardOptions, null, true, 0, 0, null,
               null, null, composer, dirty & 14 | 1572864 | dirty & 112 | shifted & 896 | dirty >> 12 & 7168,
               shifted & 7168 | 12582912, 0, 8211888);
         if (p_2.G()) {
            p_2.R();
         }
      } else {
         composer.B();
         // The skip path must still assign currentModifier, because the restart lambda captures
         // it.
         currentModifier = modifier;
      }
      U0_2 scope = composer.y();
      if (scope != null) {
         j_2 finalModifier = currentModifier;
         boolean finalIsError = isError;
         String finalSupportingText = currentSupportingText;
         FieldType finalType = currentType;
         boolean finalEnabled = enabled;
         boolean finalShowTrailingIcon = showTrailingIcon;
         scope.a((nextComposer, force) -> recomposeTextField(value, onValueChange, label, finalModifier, finalIsError, finalSupportingText, finalType, finalEnabled, finalShowTrailingIcon, changed, defaults, (m_2) nextComposer,
               (Integer) force));
      }
   }
}
