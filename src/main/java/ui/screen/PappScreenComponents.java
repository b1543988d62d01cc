package ui.screen;

import I.A_2;
import I.d_2;
import I.e_2;
import I.g0_2;
import I.g_2;
import I.u0_2;
import I.x0_2;

import K0.i_2;

import K6.F_2;

import L.B1_2;
import L.K0_2;
import L.U0_2;
import L.W0_2;
import L.m_2;
import L.p_2;
import L.x_2;

import Q1.c_2;

import X.j_2;

import X6.l_2;
import X6.q_2;

import Y6.s_2;

import androidx.compose.foundation.layout.o_2;

import d0.r0_2;
import d0.t0_2;

import java.util.Locale;

import q0.G_2;
import q0.w_2;

import s.N_2;
import s.h_2;

import v.I_2;
import v.J_2;
import v.U_2;
import v.b_2;
import v.f_2;

import w0.t_2;
import w0.v_2;

import y0.H_2;

/**
 * Static screen building blocks: a screen frame, a top bar, a section header, a switch row and two
 * button styles. Each public entry takes a trailing m_2 and a $changed bitset, and all except
 * showButtonLabel also take a $default bitset.
 */
public abstract class PappScreenComponents {
   private static final long disabledColor = t0_2.d(4294198070L);

   private static final void buttonLabel(String text, boolean enabled, m_2 $composer, int $changed) {
      int $dirty = $changed;
      m_2 composer = $composer.r(482880366);
      if ((($changed & 6) == 0)) {
         $dirty |= (composer.Q(text) ? 4 : 2);
      }

      if ((($changed & 48) == 0)) {
         $dirty |= (composer.c(enabled) ? 32 : 16);
      }

      // 19 is 16+2+1, covering the two parameter slots plus bit 0. Skipping needs 2 and 16 set
      // with bit 0 clear.
      if (($dirty & 19) == 18 && composer.u()) {
         composer.B();
      } else {
         if (p_2.G()) {
            p_2.S(482880366, $dirty, -1, "com.example.core_compose.screen.ButtonLabel (PappScreenComponents.kt:208)");
         }

         // Locale.ROOT makes the case mapping independent of the device locale. With a Turkish
         // default locale, "i" would uppercase to a dotted capital I.
         Locale locale = Locale.ROOT;
         s_2.e(locale, "ROOT");
         String upperText = text.toUpperCase(locale);
         s_2.e(upperText, "toUpperCase(...)");
         x0_2 typography = c_2.a.d();
         H_2 labelColor;
         if (enabled) {
            labelColor = typography.n();
         } else {
            labelColor = typography.j();
         }

         // Vertical padding is 8 when enabled and 4 otherwise. The l_2.j mask 1 leaves the
         // horizontal value at its default. 65532 supplies only the text and the modifier.
         u0_2.b(upperText, androidx.compose.foundation.layout.l_2.j(j_2.a_5, 0.0F, i_2.o(enabled ? 8 : 4), 1, (Object)null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelColor, composer, 0, 0, 65532);
         if (p_2.G()) {
            p_2.R();
         }
      }

      U0_2 scope = composer.y();
      if (scope != null) {
         scope.a((nextComposer, force) -> buttonLabel$lambda$3(text, enabled, $changed, (m_2) nextComposer, (Integer) force));
      }

   }

   private static final F_2 buttonLabel$lambda$3(String $text, boolean $enabled, int $changed, m_2 $composer, int ignored) {
      // Bit 0 is ORed into $changed for the re-run, and every skip test in this class requires bit
      // 0 clear.
      buttonLabel($text, $enabled, $composer, K0_2.a($changed | 1));
      return F_2.a;
   }

   public static final void mainActionButton(String text, X6.a_2 onClick, j_2 modifier, boolean enabled, m_2 $composer, int $changed, int $default) {
      s_2.f(text, "text");
      s_2.f(onClick, "onClick");
      m_2 composer = $composer.r(-597193866);
      int $dirty = $changed;
      // Parameter slots in $dirty: text under mask 6, onClick under 48, modifier under 384,
      // enabled under 3072. A slot is filled only when the caller left it zero. An omitted
      // parameter gets both bits of its slot.
      if (($default & 1) != 0) {
         $dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         $dirty |= (composer.Q(text) ? 4 : 2);
      }

      if (($default & 2) != 0) {
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= (composer.k(onClick) ? 32 : 16);
      }

      if (($default & 4) != 0) {
         $dirty |= 384;
      } else if (($changed & 384) == 0) {
         $dirty |= (composer.Q(modifier) ? 256 : 128);
      }

      if (($default & 8) != 0) {
         $dirty |= 3072;
      } else if (($changed & 3072) == 0) {
         $dirty |= (composer.c(enabled) ? 2048 : 1024);
      }

      // 1171 is 1024+128+16+2+1. The body is skipped only when every slot shows its low code (2,
      // 16, 128 or 1024, written when Q/k/c returned false), bit 0 is clear and composer.u()
      // holds. A defaulted slot such as 6 or 48 also passes, because only its low bit is tested.
      if (($dirty & 1171) == 1170 && composer.u()) {
         composer.B();
      } else {
         if (($default & 4) != 0) {
            modifier = j_2.a_5;
         }

         if (($default & 8) != 0) {
            // An omitted enabled becomes true for this button.
            enabled = true;
         }

         if (p_2.G()) {
            p_2.S(-597193866, $dirty, -1, "com.example.core_compose.screen.MainActionButton (PappScreenComponents.kt:165)");
         }

         j_2 fillModifier = o_2.h(modifier, 0.0F, 1, (Object)null);
         e_2 buttonDefaults = e_2.a;
         c_2 theme = c_2.a;
         // Mask 12 leaves the two 0L arguments at their defaults. 48 marks slot 1, which holds
         // r0_2.b.f().
         d_2 colors = buttonDefaults.b(theme.a().B(), r0_2.b.f(), 0L, 0L, composer, (e_2.o << 12) | 48, 12);
         A.a_2 shape = theme.c().e();
         T.a_2 content = T.c_2.b(composer, -1197065850, true, new q_2() {
            public final void content(I_2 $this$Button, m_2 $composer, int $changed) {
               s_2.f($this$Button, "$this$Button");
               if (($changed & 17) == 16 && $composer.u()) {
                  $composer.B();
               } else {
                  if (p_2.G()) {
                     p_2.S(-1197065850, $changed, -1, "com.example.core_compose.screen.MainActionButton.<anonymous> (PappScreenComponents.kt:176)");
                  }

                  // Passes 48 so the enabled slot carries the code used for defaulted parameters.
                  // text is captured from the enclosing call.
                  showButtonLabel(text, true, $composer, 48);
                  if (p_2.G()) {
                     p_2.R();
                  }

               }
            }

            @Override
            public Object h(Object p1, Object p2, Object p3) {
               this.content((I_2)p1, (m_2)p2, ((Number)p3).intValue());
               return F_2.a;
            }
         });
         // Each argument i of g_2.a owns the bits starting at 3*i+1, so codes are shifted into
         // place. onClick's code at 16/32 drops by 3 to 2/4 (slot 0). enabled's code at 1024/2048
         // drops to 128/256 (slot 2, enabled's position here). 805306368 is 3<<28, both bits of
         // slot 9 where content goes. The trailing 480 sets bits 5 to 8, so the four null
         // arguments take their defaults.
         g_2.a(onClick, fillModifier, enabled, shape, colors, null, null, null, null, content, composer, $dirty >> 3 & 14 | 805306368 | $dirty >> 3 & 896, 480);
         if (p_2.G()) {
            p_2.R();
         }
      }

      U0_2 scope = composer.y();
      if (scope != null) {
         // modifier and enabled are reassigned above, so Java lambdas need these final copies.
         // They hold the values after defaulting, while $default is passed on unchanged.
         j_2 restartModifier = modifier;
         boolean restartEnabled = enabled;
         scope.a((nextComposer, force) -> mainActionButton$lambda$6(text, onClick, restartModifier, restartEnabled, $changed, $default, (m_2) nextComposer, (Integer) force));
      }

   }

   private static final F_2 mainActionButton$lambda$6(String $text, X6.a_2 $onClick, j_2 $modifier, boolean $enabled, int $changed, int $default, m_2 $composer, int ignored) {
      mainActionButton($text, $onClick, $modifier, $enabled, $composer, K0_2.a($changed | 1), $default);
      return F_2.a;
   }

   public static final void pappScreen(String title, X6.a_2 onBack, j_2 modifier, X6.p_2 content, m_2 $composer, int $changed, int $default) {
      s_2.f(title, "title");
      s_2.f(onBack, "onBack");
      s_2.f(content, "content");
      m_2 composer = $composer.r(784084789);
      int $dirty = $changed;
      if (($default & 1) != 0) {
         $dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         $dirty |= (composer.Q(title) ? 4 : 2);
      }

      if (($default & 2) != 0) {
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= (composer.k(onBack) ? 32 : 16);
      }

      if (($default & 4) != 0) {
         $dirty |= 384;
      } else if (($changed & 384) == 0) {
         $dirty |= (composer.Q(modifier) ? 256 : 128);
      }

      if (($default & 8) != 0) {
         $dirty |= 3072;
      } else if (($changed & 3072) == 0) {
         $dirty |= (composer.k(content) ? 2048 : 1024);
      }

      if (($dirty & 1171) == 1170 && composer.u()) {
         composer.B();
      } else {
         if (($default & 4) != 0) {
            modifier = j_2.a_5;
         }

         if (p_2.G()) {
            p_2.S(784084789, $dirty, -1, "com.example.core_compose.screen.PappScreen (PappScreenComponents.kt:89)");
         }

         j_2 fillModifier = o_2.f(modifier, 0.0F, 1, (Object)null);
         composer.e(1543600434);
         Object cached = composer.f();
         if (cached == m_2.a.a()) {
            // The lambda captures no parameter. It is created only when the slot returns m_2.a.a()
            // and is reused on every later pass.
            cached = (l_2) semantics -> applyScreenSemantics((v_2) semantics);
            composer.I(cached);
         }

         l_2 screenSemantics = (l_2)cached;
         composer.N();
         j_2 screenModifier = androidx.compose.foundation.c_2.b(w0.l_2.c(fillModifier, false, screenSemantics, 1, (Object)null), c_2.a.a().a(), null, 2, (Object)null);
         composer.e(-483455358);
         b_2 arrangement = b_2.a;
         b_2.l_2 vertical = arrangement.e();
         X.c_2.a_2 alignment = X.c_2.a;
         G_2 columnPolicy = f_2.a(vertical, alignment.i(), composer, 0);
         composer.e(-1323940314);
         int columnHash = L.j_2.a(composer, 0);
         x_2 columnLocals = composer.F();
         s0.g_2.a_2 nodeFactory = s0.g_2.f0;
         X6.a_2 columnConstructor = nodeFactory.a();
         q_2 columnContent = w_2.a(screenModifier);
         if (!(composer.w() instanceof L.f_2)) {
            L.j_2.c();
         }

         composer.t();
         if (composer.n()) {
            composer.l(columnConstructor);
         } else {
            composer.H();
         }

         m_2 columnUpdater = B1_2.a(composer);
         B1_2.b(columnUpdater, columnPolicy, nodeFactory.c());
         B1_2.b(columnUpdater, columnLocals, nodeFactory.e());
         X6.p_2 columnSetHash = nodeFactory.b();
         if (columnUpdater.n() || !s_2.a(columnUpdater.f(), columnHash)) {
            columnUpdater.I(columnHash);
            columnUpdater.z(columnHash, columnSetHash);
         }

         columnContent.h(W0_2.a(W0_2.b(composer)), composer, 0);
         composer.e(2058660585);
         v.i_2 columnScope = v.i_2.a;
         // $dirty & 126 passes title's and onBack's slots unchanged, because they sit in the same
         // positions in pappTopBar. $default 4 makes the top bar replace the null with its own
         // default modifier.
         pappTopBar(title, onBack, null, composer, $dirty & 126, 4);
         // Adds vertical padding of 16 around the inner column. The top bar sits in the outer
         // column, outside this chain.
         j_2 scrollModifier = androidx.compose.foundation.layout.l_2.j(N_2.d(U_2.a(U_2.b(o_2.h(j_2.a_5, 0.0F, 1, (Object)null))), N_2.a(0, composer, 0, 1), false, null, false, 14, (Object)null), 0.0F, i_2.o(16), 1, (Object)null);
         X.c_2.b_2 centerHorizontally = alignment.e();
         composer.e(-483455358);
         G_2 contentPolicy = f_2.a(arrangement.e(), centerHorizontally, composer, 48);
         composer.e(-1323940314);
         int contentHash = L.j_2.a(composer, 0);
         x_2 contentLocals = composer.F();
         X6.a_2 contentConstructor = nodeFactory.a();
         q_2 contentColumn = w_2.a(scrollModifier);
         if (!(composer.w() instanceof L.f_2)) {
            L.j_2.c();
         }

         composer.t();
         if (composer.n()) {
            composer.l(contentConstructor);
         } else {
            composer.H();
         }

         m_2 contentUpdater = B1_2.a(composer);
         B1_2.b(contentUpdater, contentPolicy, nodeFactory.c());
         B1_2.b(contentUpdater, contentLocals, nodeFactory.e());
         X6.p_2 contentSetHash = nodeFactory.b();
         if (contentUpdater.n() || !s_2.a(contentUpdater.f(), contentHash)) {
            contentUpdater.I(contentHash);
            contentUpdater.z(contentHash, contentSetHash);
         }

         contentColumn.h(W0_2.a(W0_2.b(composer)), composer, 0);
         composer.e(2058660585);
         j_2 sectionModifier = contentWidth(composer, 0);
         // Children of the section column are spaced 8 apart.
         b_2.e_2 spacing = arrangement.l(i_2.o(8));
         composer.e(-483455358);
         G_2 sectionPolicy = f_2.a(spacing, alignment.i(), composer, 6);
         composer.e(-1323940314);
         int sectionHash = L.j_2.a(composer, 0);
         x_2 sectionLocals = composer.F();
         X6.a_2 sectionConstructor = nodeFactory.a();
         q_2 sectionColumn = w_2.a(sectionModifier);
         if (!(composer.w() instanceof L.f_2)) {
            L.j_2.c();
         }

         composer.t();
         if (composer.n()) {
            composer.l(sectionConstructor);
         } else {
            composer.H();
         }

         m_2 sectionUpdater = B1_2.a(composer);
         B1_2.b(sectionUpdater, sectionPolicy, nodeFactory.c());
         B1_2.b(sectionUpdater, sectionLocals, nodeFactory.e());
         X6.p_2 sectionSetHash = nodeFactory.b();
         if (sectionUpdater.n() || !s_2.a(sectionUpdater.f(), sectionHash)) {
            sectionUpdater.I(sectionHash);
            sectionUpdater.z(sectionHash, sectionSetHash);
         }

         sectionColumn.h(W0_2.a(W0_2.b(composer)), composer, 0);
         composer.e(2058660585);
         // content's code at 1024/2048 is shifted down 9 to 2/4, slot 0 of its own call.
         content.p(composer, $dirty >> 9 & 14);
         // Closes the three nested layouts, innermost first. Each level takes four calls that
         // mirror its opens in reverse: N for e(2058660585), O for t(), N for e(-1323940314), N
         // for e(-483455358). Adding or removing a level means changing both the opens and these
         // closes.
         composer.N();
         composer.O();
         composer.N();
         composer.N();
         composer.N();
         composer.O();
         composer.N();
         composer.N();
         composer.N();
         composer.O();
         composer.N();
         composer.N();
         if (p_2.G()) {
            p_2.R();
         }
      }

      U0_2 scope = composer.y();
      if (scope != null) {
         j_2 restartModifier = modifier;
         scope.a((nextComposer, force) -> pappScreen$lambda$14(title, onBack, restartModifier, content, $changed, $default, (m_2) nextComposer, (Integer) force));
      }

   }

   /**
    * Opens its own group with e and closes it with N before returning, so the two calls must stay
    * paired on every path.
    */
   private static final j_2 contentWidth(m_2 $composer, int $changed) {
      $composer.e(1470191271);
      if (p_2.G()) {
         p_2.S(1470191271, $changed, -1, "com.example.core_compose.screen.contentWidth (PappScreenComponents.kt:128)");
      }

      // Half width when the theme check holds, full width otherwise.
      j_2 width;
      if (c_2.a.e($composer, 6)) {
         width = o_2.g(j_2.a_5, 0.5F);
      } else {
         width = o_2.h(j_2.a_5, 0.0F, 1, (Object)null);
      }

      if (p_2.G()) {
         p_2.R();
      }

      $composer.N();
      return width;
   }

   private static final F_2 applyScreenSemantics(v_2 $this$semantics) {
      s_2.f($this$semantics, "$this$semantics");
      t_2.a($this$semantics, true);
      return F_2.a;
   }

   private static final F_2 pappScreen$lambda$14(String $title, X6.a_2 $onBack, j_2 $modifier, X6.p_2 $content, int $changed, int $default, m_2 $composer, int ignored) {
      pappScreen($title, $onBack, $modifier, $content, $composer, K0_2.a($changed | 1), $default);
      return F_2.a;
   }

   public static final void pappSectionHeader(String title, j_2 modifier, m_2 $composer, int $changed, int $default) {
      s_2.f(title, "title");
      m_2 composer = $composer.r(-1697176246);
      int $dirty = $changed;
      if (($default & 1) != 0) {
         $dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         $dirty |= (composer.Q(title) ? 4 : 2);
      }

      if (($default & 2) != 0) {
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= (composer.Q(modifier) ? 32 : 16);
      }

      if (($dirty & 19) == 18 && composer.u()) {
         composer.B();
      } else {
         if (($default & 2) != 0) {
            modifier = j_2.a_5;
         }

         if (p_2.G()) {
            p_2.S(-1697176246, $dirty, -1, "com.example.core_compose.screen.PappSectionHeader (PappScreenComponents.kt:135)");
         }

         // Same locale-independent uppercasing as in buttonLabel.
         Locale locale = Locale.ROOT;
         s_2.e(locale, "ROOT");
         String upperTitle = title.toUpperCase(locale);
         s_2.e(upperTitle, "toUpperCase(...)");
         c_2 theme = c_2.a;
         H_2 headerStyle = theme.d().j();
         long headerColor = theme.a().B();
         // Mask 5 leaves the first and third padding values at their defaults, so only 16 above
         // and 4 below are set.
         u0_2.b(upperTitle, androidx.compose.foundation.layout.l_2.l(modifier, 0.0F, i_2.o(16), 0.0F, i_2.o(4), 5, (Object)null), headerColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headerStyle, composer, 0, 0, 65528);
         if (p_2.G()) {
            p_2.R();
         }
      }

      U0_2 scope = composer.y();
      if (scope != null) {
         j_2 restartModifier = modifier;
         scope.a((nextComposer, force) -> sectionHeader$lambda$18(title, restartModifier, $changed, $default, (m_2) nextComposer, (Integer) force));
      }

   }

   private static final F_2 sectionHeader$lambda$18(String $title, j_2 $modifier, int $changed, int $default, m_2 $composer, int ignored) {
      pappSectionHeader($title, $modifier, $composer, K0_2.a($changed | 1), $default);
      return F_2.a;
   }

   public static final void pappSwitchRow(boolean checked, l_2 onCheckedChange, String label, j_2 modifier, m_2 $composer, int $changed, int $default) {
      s_2.f(onCheckedChange, "onCheckedChange");
      s_2.f(label, "label");
      m_2 composer = $composer.r(677665319);
      int $dirty = $changed;
      if (($default & 1) != 0) {
         $dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         $dirty |= (composer.c(checked) ? 4 : 2);
      }

      if (($default & 2) != 0) {
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= (composer.k(onCheckedChange) ? 32 : 16);
      }

      if (($default & 4) != 0) {
         $dirty |= 384;
      } else if (($changed & 384) == 0) {
         $dirty |= (composer.Q(label) ? 256 : 128);
      }

      if (($default & 8) != 0) {
         $dirty |= 3072;
      } else if (($changed & 3072) == 0) {
         $dirty |= (composer.Q(modifier) ? 2048 : 1024);
      }

      if (($dirty & 1171) == 1170 && composer.u()) {
         composer.B();
      } else {
         if (($default & 8) != 0) {
            modifier = j_2.a_5;
         }

         if (p_2.G()) {
            p_2.S(677665319, $dirty, -1, "com.example.core_compose.screen.PappSwitchRow (PappScreenComponents.kt:226)");
         }

         j_2 fillModifier = o_2.h(modifier, 0.0F, 1, (Object)null);
         composer.e(-1827507364);
         // The remembered toggle is rebuilt when checked or onCheckedChange changed.
         boolean invalid = (($dirty & 14) == 4) | (($dirty & 112) == 32);
         Object cached = composer.f();
         // Only the codes 4 and 32 count as a change. A defaulted checked (6) or onCheckedChange
         // (48) leaves the cached toggle in place.
         if (invalid || cached == m_2.a.a()) {
            cached = (X6.a_2) () -> switchRow$lambda$22$lambda$21$lambda$20(onCheckedChange, checked);
            composer.I(cached);
         }

         X6.a_2 toggle = (X6.a_2)cached;
         composer.N();
         j_2 rowModifier = androidx.compose.foundation.layout.l_2.j(androidx.compose.foundation.e_2.e(fillModifier, false, null, null, toggle, 7, (Object)null), 0.0F, i_2.o(8), 1, (Object)null);
         X.c_2.c_3 centerVertically = X.c_2.a.g();
         composer.e(693286680);
         G_2 rowPolicy = v.G_2.a(b_2.a.d(), centerVertically, composer, 48);
         composer.e(-1323940314);
         int rowHash = L.j_2.a(composer, 0);
         x_2 rowLocals = composer.F();
         s0.g_2.a_2 nodeFactory = s0.g_2.f0;
         X6.a_2 rowConstructor = nodeFactory.a();
         q_2 rowContent = w_2.a(rowModifier);
         if (!(composer.w() instanceof L.f_2)) {
            L.j_2.c();
         }

         composer.t();
         if (composer.n()) {
            composer.l(rowConstructor);
         } else {
            composer.H();
         }

         m_2 rowUpdater = B1_2.a(composer);
         B1_2.b(rowUpdater, rowPolicy, nodeFactory.c());
         B1_2.b(rowUpdater, rowLocals, nodeFactory.e());
         X6.p_2 rowSetHash = nodeFactory.b();
         if (rowUpdater.n() || !s_2.a(rowUpdater.f(), rowHash)) {
            rowUpdater.I(rowHash);
            rowUpdater.z(rowHash, rowSetHash);
         }

         rowContent.h(W0_2.a(W0_2.b(composer)), composer, 0);
         composer.e(2058660585);
         J_2 rowScope = J_2.a;
         H_2 labelStyle = c_2.a.d().a();
         // label's code at 128/256 is shifted down 6 to slot 0 of the text call.
         u0_2.b(label, v.H_2.a(rowScope, j_2.a_5, 1.0F, false, 2, (Object)null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, $dirty >> 6 & 14, 0, 65532);
         // checked and onCheckedChange already occupy slots 0 and 1 here, so $dirty & 126 passes
         // them through as they are.
         g0_2.a(checked, onCheckedChange, null, null, false, null, null, composer, $dirty & 126, 124);
         // Closes the single row level: N, O, N, N against the e, t, e, e opened above.
         composer.N();
         composer.O();
         composer.N();
         composer.N();
         if (p_2.G()) {
            p_2.R();
         }
      }

      U0_2 scope = composer.y();
      if (scope != null) {
         j_2 restartModifier = modifier;
         scope.a((nextComposer, force) -> switchRow$lambda$23(checked, onCheckedChange, label, restartModifier, $changed, $default, (m_2) nextComposer, (Integer) force));
      }

   }

   private static final F_2 switchRow$lambda$22$lambda$21$lambda$20(l_2 $onCheckedChange, boolean $checked) {
      // Reports the negation of checked as captured when the toggle was cached, so with checked =
      // true a row tap passes false. The rebuild on a new checked code keeps this current.
      $onCheckedChange.j(!$checked);
      return F_2.a;
   }

   private static final F_2 switchRow$lambda$23(boolean $checked, l_2 $onCheckedChange, String $label, j_2 $modifier, int $changed, int $default, m_2 $composer, int ignored) {
      pappSwitchRow($checked, $onCheckedChange, $label, $modifier, $composer, K0_2.a($changed | 1), $default);
      return F_2.a;
   }

   public static final void pappTopBar(String title, X6.a_2 onBack, j_2 modifier, m_2 $composer, int $changed, int $default) {
      s_2.f(title, "title");
      s_2.f(onBack, "onBack");
      m_2 composer = $composer.r(-1994639032);
      int $dirty = $changed;
      if (($default & 1) != 0) {
         $dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         $dirty |= (composer.Q(title) ? 4 : 2);
      }

      if (($default & 2) != 0) {
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= (composer.k(onBack) ? 32 : 16);
      }

      if (($default & 4) != 0) {
         $dirty |= 384;
      } else if (($changed & 384) == 0) {
         $dirty |= (composer.Q(modifier) ? 256 : 128);
      }

      // Only three parameters here, so the test is 147 (128+16+2+1) against 146.
      if (($dirty & 147) == 146 && composer.u()) {
         composer.B();
      } else {
         if (($default & 4) != 0) {
            modifier = j_2.a_5;
         }

         if (p_2.G()) {
            p_2.S(-1994639032, $dirty, -1, "com.example.core_compose.screen.PappTopBar (PappScreenComponents.kt:47)");
         }

         j_2 fillModifier = o_2.h(modifier, 0.0F, 1, (Object)null);
         c_2 theme = c_2.a;
         j_2 barModifier = U_2.c(androidx.compose.foundation.c_2.b(fillModifier, theme.a().B(), null, 2, (Object)null));
         composer.e(-483455358);
         b_2 arrangement = b_2.a;
         b_2.l_2 vertical = arrangement.e();
         X.c_2.a_2 alignment = X.c_2.a;
         G_2 columnPolicy = f_2.a(vertical, alignment.i(), composer, 0);
         composer.e(-1323940314);
         int columnHash = L.j_2.a(composer, 0);
         x_2 columnLocals = composer.F();
         s0.g_2.a_2 nodeFactory = s0.g_2.f0;
         X6.a_2 columnConstructor = nodeFactory.a();
         q_2 columnContent = w_2.a(barModifier);
         if (!(composer.w() instanceof L.f_2)) {
            L.j_2.c();
         }

         composer.t();
         if (composer.n()) {
            composer.l(columnConstructor);
         } else {
            composer.H();
         }

         m_2 columnUpdater = B1_2.a(composer);
         B1_2.b(columnUpdater, columnPolicy, nodeFactory.c());
         B1_2.b(columnUpdater, columnLocals, nodeFactory.e());
         X6.p_2 columnSetHash = nodeFactory.b();
         if (columnUpdater.n() || !s_2.a(columnUpdater.f(), columnHash)) {
            columnUpdater.I(columnHash);
            columnUpdater.z(columnHash, columnSetHash);
         }

         columnContent.h(W0_2.a(W0_2.b(composer)), composer, 0);
         composer.e(2058660585);
         v.i_2 columnScope = v.i_2.a;
         j_2.a_2 companion = j_2.a_5;
         // The row is 56 high with 4 of horizontal padding. Mask 2 defaults the vertical value.
         j_2 rowModifier = androidx.compose.foundation.layout.l_2.j(o_2.i(o_2.h(companion, 0.0F, 1, (Object)null), i_2.o(56)), i_2.o(4), 0.0F, 2, (Object)null);
         X.c_2.c_3 centerVertically = alignment.g();
         composer.e(693286680);
         G_2 rowPolicy = v.G_2.a(arrangement.d(), centerVertically, composer, 48);
         composer.e(-1323940314);
         int rowHash = L.j_2.a(composer, 0);
         x_2 rowLocals = composer.F();
         X6.a_2 rowConstructor = nodeFactory.a();
         q_2 rowContent = w_2.a(rowModifier);
         if (!(composer.w() instanceof L.f_2)) {
            L.j_2.c();
         }

         composer.t();
         if (composer.n()) {
            composer.l(rowConstructor);
         } else {
            composer.H();
         }

         m_2 rowUpdater = B1_2.a(composer);
         B1_2.b(rowUpdater, rowPolicy, nodeFactory.c());
         B1_2.b(rowUpdater, rowLocals, nodeFactory.e());
         X6.p_2 rowSetHash = nodeFactory.b();
         if (rowUpdater.n() || !s_2.a(rowUpdater.f(), rowHash)) {
            rowUpdater.I(rowHash);
            rowUpdater.z(rowHash, rowSetHash);
         }

         rowContent.h(W0_2.a(W0_2.b(composer)), composer, 0);
         composer.e(2058660585);
         J_2 rowScope = J_2.a;
         // onBack's code moves from slot 1 to slot 0 by >>3. 196608 is 3<<16, both bits of slot 5
         // where backButtonContent goes.
         A_2.a(onBack, null, false, null, null, ScreenComposables.INSTANCE.backButtonContent(), composer, $dirty >> 3 & 14 | 196608, 30);
         H_2 titleStyle = theme.d().m();
         long titleColor = r0_2.b.f();
         // 432 is 48+384, the both-bits code in slots 1 and 2, the same value defaulted parameters
         // receive. title's slot 0 code passes through. 65528 supplies only the first three
         // arguments, so titleColor is applied.
         u0_2.b(title, androidx.compose.foundation.layout.l_2.l(companion, i_2.o(8), 0.0F, 0.0F, 0.0F, 14, (Object)null), titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, $dirty & 14 | 432, 0, 65528);
         // Closes the row and then the column, four calls per level, in the reverse order of their
         // opens.
         composer.N();
         composer.O();
         composer.N();
         composer.N();
         composer.N();
         composer.O();
         composer.N();
         composer.N();
         if (p_2.G()) {
            p_2.R();
         }
      }

      U0_2 scope = composer.y();
      if (scope != null) {
         j_2 restartModifier = modifier;
         scope.a((nextComposer, force) -> topBar$lambda$5(title, onBack, restartModifier, $changed, $default, (m_2) nextComposer, (Integer) force));
      }

   }

   private static final F_2 topBar$lambda$5(String $title, X6.a_2 $onBack, j_2 $modifier, int $changed, int $default, m_2 $composer, int ignored) {
      pappTopBar($title, $onBack, $modifier, $composer, K0_2.a($changed | 1), $default);
      return F_2.a;
   }

   public static final void secondaryActionButton(String text, X6.a_2 onClick, j_2 modifier, boolean enabled, m_2 $composer, int $changed, int $default) {
      s_2.f(text, "text");
      s_2.f(onClick, "onClick");
      m_2 composer = $composer.r(302214997);
      int $dirty = $changed;
      if (($default & 1) != 0) {
         $dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         $dirty |= (composer.Q(text) ? 4 : 2);
      }

      if (($default & 2) != 0) {
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= (composer.k(onClick) ? 32 : 16);
      }

      if (($default & 4) != 0) {
         $dirty |= 384;
      } else if (($changed & 384) == 0) {
         $dirty |= (composer.Q(modifier) ? 256 : 128);
      }

      if (($default & 8) != 0) {
         $dirty |= 3072;
      } else if (($changed & 3072) == 0) {
         $dirty |= (composer.c(enabled) ? 2048 : 1024);
      }

      if (($dirty & 1171) == 1170 && composer.u()) {
         composer.B();
      } else {
         if (($default & 4) != 0) {
            modifier = j_2.a_5;
         }

         if (($default & 8) != 0) {
            // An omitted enabled becomes false for this button.
            enabled = false;
         }

         if (p_2.G()) {
            p_2.S(302214997, $dirty, -1, "com.example.core_compose.screen.SecondaryActionButton (PappScreenComponents.kt:190)");
         }

         long contentColor = enabled ? disabledColor : c_2.a.a().B();
         // Mask 13 defaults arguments 0, 2 and 3, so only contentColor is applied.
         d_2 colors = e_2.a.m(0L, contentColor, 0L, 0L, composer, (e_2.o << 12), 13);
         s.g_2 border = h_2.a(i_2.o(1), contentColor);
         A.a_2 shape = c_2.a.c().e();
         T.a_2 content = T.c_2.b(composer, 241276999, true, new q_2() {
            public final void content(I_2 $this$OutlinedButton, m_2 $composer, int $changed) {
               s_2.f($this$OutlinedButton, "$this$OutlinedButton");
               if (($changed & 17) == 16 && $composer.u()) {
                  $composer.B();
               } else {
                  if (p_2.G()) {
                     p_2.S(241276999, $changed, -1, "com.example.core_compose.screen.SecondaryActionButton.<anonymous> (PappScreenComponents.kt:199)");
                  }

                  showButtonLabel(text, false, $composer, 48);
                  if (p_2.G()) {
                     p_2.R();
                  }

               }
            }

            @Override
            public Object h(Object p1, Object p2, Object p3) {
               this.content((I_2)p1, (m_2)p2, ((Number)p3).intValue());
               return F_2.a;
            }
         });
         int flags = $dirty >> 3;
         flags &= 14;
         flags |= 805306368;
         // modifier's 128/256 drops by 3 to 16/32, slot 1, which is modifier's position in g_2.b.
         // onClick moves to slot 0 the same way, and 805306368 marks slot 9 for content.
         flags |= $dirty >> 3 & 112;
         g_2.b(onClick, modifier, false, shape, colors, null, border, null, null, content, composer, flags, 420);
         if (p_2.G()) {
            p_2.R();
         }
      }

      U0_2 scope = composer.y();
      if (scope != null) {
         j_2 restartModifier = modifier;
         boolean restartEnabled = enabled;
         scope.a((nextComposer, force) -> secondaryActionButton$lambda$8(text, onClick, restartModifier, restartEnabled, $changed, $default, (m_2) nextComposer, (Integer) force));
      }

   }

   private static final F_2 secondaryActionButton$lambda$8(String $text, X6.a_2 $onClick, j_2 $modifier, boolean $enabled, int $changed, int $default, m_2 $composer, int ignored) {
      secondaryActionButton($text, $onClick, $modifier, $enabled, $composer, K0_2.a($changed | 1), $default);
      return F_2.a;
   }

   /**
    * $changed is passed through unchanged, so text and enabled must occupy slots 0 and 1 just as
    * they do in buttonLabel.
    */
   public static final void showButtonLabel(String label, boolean enabled, m_2 $composer, int $changed) {
      buttonLabel(label, enabled, $composer, $changed);
   }
}
