/*
 * Builds the shared screen pieces for Jetpack Compose: a full-screen frame, a top bar with a back
 * button, an uppercase section header, a label-and-switch row, and a filled and an outlined action
 * button. pappScreen lays out a column that holds pappTopBar and then a scrolling column, which in
 * turn holds a width-limited column where the caller's content runs. Both buttons draw their text
 * through showButtonLabel, which delegates to buttonLabel. Each entry must be called inside a
 * composition with the current Composer. Each decides whether it can skip from its $changed and
 * $default bitsets, and when it is restarted it re-enters itself through a lambda that calls it
 * with the force bit set. The only static state is destructiveColor; colors, shapes and type come
 * from ScreenTheme.INSTANCE.
 */
package ui.screen;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.shape.CornerBasedShape;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.SwitchKt;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsProperties_androidKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextStyle;
import compose.foundation.BackgroundKt;
import compose.foundation.BorderStrokeKt;
import compose.foundation.ClickableKt;
import compose.foundation.layout.Arrangement;
import compose.foundation.layout.PaddingKt;
import compose.material3.ButtonDefaults;
import compose.material3.TextKt;
import compose.runtime.SkippableUpdater;
import compose.runtime.Updater;
import compose.runtime.internal.ComposableLambda;
import compose.runtime.internal.ComposableLambdaKt;
import compose.ui.graphics.Color;
import compose.ui.unit.Dp;
import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import theme.ScreenTheme;

/**
 * Static screen building blocks: a screen frame, a top bar, a section header, a switch row and two
 * button styles. Each public entry takes a trailing Composer and a $changed bitset, and all except
 * showButtonLabel also take a $default bitset.
 */
public abstract class PappScreenComponents {
   /**
    * Packed ARGB color, used for both the content and the border of secondaryActionButton when
    * destructive is true.
    */
   private static final long destructiveColor = ColorKt.Color(4294198070L);

   /**
    * Draws button text in uppercase: the main style is titleMedium with 8 dp vertical padding, and
    * the other style is labelLarge with 4 dp. Its restart lambda re-enters it, and it is reached
    * only through showButtonLabel.
    */
   private static final void buttonLabel(String text, boolean isMain, Composer $composer, int $changed) {
      int $dirty = $changed;
      // Opens the restart group that endRestartGroup closes further down. The integer is the
      // group's key and has to stay the same from one composition to the next.
      Composer composer = $composer.startRestartGroup(482880366);
      // Slot 0 (text) takes bits 1 to 3. When the caller left them at 0, the composer compares
      // text with the stored value: 4 means changed and 2 means the same. Slot 1 (isMain) does the
      // same in bits 4 to 6, with 32 and 16.
      if ((($changed & 6) == 0)) {
         $dirty |= (composer.changed(text) ? 4 : 2);
      }

      if ((($changed & 48) == 0)) {
         $dirty |= (composer.changed(isMain) ? 32 : 16);
      }

      // 19 is 16+2+1. The body is skipped only when both slots show their "same" code, bit 0
      // (force) is clear and the composer is skipping. For example, a caller passing 48 marks
      // isMain as static, which also passes the test on bit 4.
      if (($dirty & 19) == 18 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(482880366, $dirty, -1, "com.example.core_compose.screen.ButtonLabel (PappScreenComponents.kt:208)");
         }

         // Uppercasing with Locale.ROOT gives the same result on every device, whatever its
         // language setting.
         Locale locale = Locale.ROOT;
         Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
         String upperText = text.toUpperCase(locale);
         Intrinsics.checkNotNullExpressionValue(upperText, "toUpperCase(...)");
         Typography typography = ScreenTheme.INSTANCE.typography();
         TextStyle labelStyle;
         // isMain picks both the text style here and the vertical padding below, so the two
         // buttons differ in both size and spacing.
         if (isMain) {
            labelStyle = typography.getTitleMedium();
         } else {
            labelStyle = typography.getLabelLarge();
         }

         // Vertical padding is 8 for the main button and 4 otherwise. The padding$default mask 1 leaves the
         // horizontal value at its default. 65532 supplies only the text and the modifier.
         TextKt.Text(upperText, PaddingKt.padding$default(Modifier.Companion, 0.0F, Dp.constructor_impl(isMain ? 8 : 4), 1, (Object)null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65532);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      // endRestartGroup returns null when nothing in the body read state that could trigger a
      // restart. Only a non-null scope gets a lambda, so recomposition can call this function
      // again by itself with the same arguments.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateScope((nextComposer, force) -> buttonLabel$lambda$3(text, isMain, $changed, (Composer) nextComposer, (Integer) force));
      }

   }

   /**
    * Restart entry point. It ORs bit 0 into the original $changed, and updateChangedFlags turns
    * that into the flags for a forced re-run. The second Composer argument is ignored.
    */
   private static final Unit buttonLabel$lambda$3(String $text, boolean $isMain, int $changed, Composer $composer, int ignored) {
      buttonLabel($text, $isMain, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Full-width filled button with the primary color as container and white as content, a small
    * corner shape from the theme, and showButtonLabel in its main style. The defaults are
    * Modifier.Companion for modifier and true for enabled.
    */
   public static final void mainActionButton(String text, Function0 onClick, Modifier modifier, boolean enabled, Composer $composer, int $changed, int $default) {
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(onClick, "onClick");
      Composer composer = $composer.startRestartGroup(-597193866);
      int $dirty = $changed;
      // A set bit in $default means the caller omitted that argument. Its slot is then marked with
      // both bits (6, 48, 384 or 3072) and is not compared with composer.changed, because the real
      // value is filled in only after the skip test.
      if (($default & 1) != 0) {
         $dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         $dirty |= (composer.changed(text) ? 4 : 2);
      }

      if (($default & 2) != 0) {
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= (composer.changedInstance(onClick) ? 32 : 16);
      }

      if (($default & 4) != 0) {
         $dirty |= 384;
      } else if (($changed & 384) == 0) {
         $dirty |= (composer.changed(modifier) ? 256 : 128);
      }

      if (($default & 8) != 0) {
         $dirty |= 3072;
      } else if (($changed & 3072) == 0) {
         $dirty |= (composer.changed(enabled) ? 2048 : 1024);
      }

      // 1171 is 1024+128+16+2+1. The body is skipped only when every slot shows its low code (2,
      // 16, 128 or 1024, written when changed/changedInstance returned false), bit 0 is clear and getSkipping()
      // holds. A defaulted slot such as 6 or 48 also passes, because only its low bit is tested.
      if (($dirty & 1171) == 1170 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         // The defaults are applied only after the skip test has failed. When the body is skipped,
         // the unassigned parameters are never read.
         if (($default & 4) != 0) {
            modifier = Modifier.Companion;
         }

         if (($default & 8) != 0) {
            enabled = true;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-597193866, $dirty, -1, "com.example.core_compose.screen.MainActionButton (PappScreenComponents.kt:165)");
         }

         // fillMaxWidth wraps the caller's modifier, so any size the caller sets comes first in
         // the chain.
         Modifier fillModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
         ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
         ScreenTheme theme = ScreenTheme.INSTANCE;
         // Mask 12 leaves the two 0L arguments at their defaults. 48 marks slot 1, which holds
         // Color.Companion.getWhite().
         ButtonColors colors = buttonDefaults.buttonColors(theme.colors().getPrimary(), Color.Companion.getWhite(), 0L, 0L, composer, (ButtonDefaults.$stable << 12) | 48, 12);
         CornerBasedShape shape = theme.shapes().getSmall();
         // The content lambda is wrapped with composableLambda under a fixed key and the current
         // composer, so Compose can track and restart it apart from the button. It captures text
         // from the enclosing call.
         ComposableLambda content = ComposableLambdaKt.composableLambda(composer, -1197065850, true, new Function3() {
            public final void content(RowScope $this$Button, Composer $composer, int $changed) {
               Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
               // 17 is 16+1. The label is skipped when bit 4 is set and bit 0 is clear while the
               // composer is skipping. In that case the label text does not need to be read again.
               if (($changed & 17) == 16 && $composer.getSkipping()) {
                  $composer.skipToGroupEnd();
               } else {
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(-1197065850, $changed, -1, "com.example.core_compose.screen.MainActionButton.<anonymous> (PappScreenComponents.kt:176)");
                  }

                  // 48 gives both bits of slot 1, marking the literal true for isMain as static.
                  // Slot 0 stays 0, so buttonLabel still compares text itself.
                  showButtonLabel(text, true, $composer, 48);
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }

               }
            }

            @Override
            public Object invoke(Object p1, Object p2, Object p3) {
               this.content((RowScope)p1, (Composer)p2, ((Number)p3).intValue());
               return Unit.INSTANCE;
            }
         });
         // Each argument i of ButtonKt.Button owns the bits starting at 3*i+1, so codes are shifted into
         // place. onClick's code at 16/32 drops by 3 to 2/4 (slot 0). enabled's code at 1024/2048
         // drops to 128/256 (slot 2, enabled's position here). 805306368 is 3<<28, both bits of
         // slot 9 where content goes. The trailing 480 sets bits 5 to 8, so the four null
         // arguments take their defaults.
         ButtonKt.Button(onClick, fillModifier, enabled, shape, colors, null, null, null, null, content, composer, $dirty >> 3 & 14 | 805306368 | $dirty >> 3 & 896, 480);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // modifier and enabled may have been reassigned above, so Java cannot capture them
         // directly. These copies hold the resolved values for the restart lambda, which passes
         // $default along unchanged, so the defaults are applied again on restart.
         Modifier restartModifier = modifier;
         boolean restartEnabled = enabled;
         scope.updateScope((nextComposer, force) -> mainActionButton$lambda$6(text, onClick, restartModifier, restartEnabled, $changed, $default, (Composer) nextComposer, (Integer) force));
      }

   }

   /**
    * Restart entry point for mainActionButton: it calls the function again with the force bit
    * added and the original $default.
    */
   private static final Unit mainActionButton$lambda$6(String $text, Function0 $onClick, Modifier $modifier, boolean $enabled, int $changed, int $default, Composer $composer, int ignored) {
      mainActionButton($text, $onClick, $modifier, $enabled, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
      return Unit.INSTANCE;
   }

   /**
    * Full-screen frame. It is a column filling the parent with the theme background and test tags
    * exposed as resource ids. Inside it are pappTopBar and a vertically scrolling column padded
    * for the navigation bar and the keyboard. In the middle of that sits a width-limited column
    * with 8 dp spacing where content runs.
    */
   public static final void pappScreen(String title, Function0 onBack, Modifier modifier, Function2 content, Composer $composer, int $changed, int $default) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(onBack, "onBack");
      Intrinsics.checkNotNullParameter(content, "content");
      Composer composer = $composer.startRestartGroup(784084789);
      int $dirty = $changed;
      if (($default & 1) != 0) {
         $dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         $dirty |= (composer.changed(title) ? 4 : 2);
      }

      if (($default & 2) != 0) {
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= (composer.changedInstance(onBack) ? 32 : 16);
      }

      if (($default & 4) != 0) {
         $dirty |= 384;
      } else if (($changed & 384) == 0) {
         $dirty |= (composer.changed(modifier) ? 256 : 128);
      }

      if (($default & 8) != 0) {
         $dirty |= 3072;
      } else if (($changed & 3072) == 0) {
         $dirty |= (composer.changedInstance(content) ? 2048 : 1024);
      }

      // Same skip test as mainActionButton, here over title, onBack, modifier and content.
      if (($dirty & 1171) == 1170 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         // Only modifier gets a default value here. The other slots that carry a $default bit are
         // filled in only in $dirty.
         if (($default & 4) != 0) {
            modifier = Modifier.Companion;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(784084789, $dirty, -1, "com.example.core_compose.screen.PappScreen (PappScreenComponents.kt:89)");
         }

         // fillMaxSize comes before the semantics and background, so both cover the whole area the
         // frame is given.
         Modifier fillModifier = SizeKt.fillMaxSize(modifier, 1.0F);
         composer.startReplaceableGroup(1543600434);
         Object cached = composer.rememberedValue();
         if (cached == Composer.Companion.getEmpty()) {
            // The lambda captures no parameter. It is created only when the slot returns Composer.Companion.getEmpty()
            // and is reused on every later pass.
            cached = (Function1) semantics -> applyScreenSemantics((SemanticsPropertyReceiver) semantics);
            composer.updateRememberedValue(cached);
         }

         Function1 screenSemantics = (Function1)cached;
         composer.endReplaceableGroup();
         // The chain is fillMaxSize, then semantics, then background, so the background paints
         // over the full size. The background$default mask 2 leaves the shape at its default.
         Modifier screenModifier = BackgroundKt.background$default(SemanticsModifierKt.semantics(fillModifier, false, screenSemantics), ScreenTheme.INSTANCE.colors().getBackground(), null, 2, (Object)null);
         // Opens a Column layout by hand in three nested groups: key -483455358 around the measure
         // policy, key -1323940314 around the node, and key 2058660585 around its children. The
         // same pattern repeats for the scroll column, the section column and the layouts in
         // pappTopBar and pappSwitchRow.
         composer.startReplaceableGroup(-483455358);
         Arrangement arrangement = Arrangement.INSTANCE;
         Arrangement.Vertical vertical = arrangement.getTop();
         Alignment.Companion alignment = Alignment.Companion;
         MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(vertical, alignment.getStart(), composer, 0);
         composer.startReplaceableGroup(-1323940314);
         // The composite key hash identifies this point in the composition. It is stored on the
         // layout node below.
         int columnHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
         ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
         Function0 columnConstructor = nodeFactory.getConstructor();
         Function3 columnContent = LayoutKt.modifierMaterializerOf(screenModifier);
         // Layout nodes can only be emitted through a UI Applier. Any other applier goes to
         // invalidApplier instead.
         if (!(composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
         }

         // On the first composition (inserting) a new node is built from the factory's
         // constructor. On later passes the node that already sits at this position is reused.
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(columnConstructor);
         } else {
            composer.useNode();
         }

         Composer columnUpdater = Updater.constructor_impl(composer);
         Updater.set_impl(columnUpdater, columnPolicy, nodeFactory.getSetMeasurePolicy());
         Updater.set_impl(columnUpdater, columnLocals, nodeFactory.getSetResolvedCompositionLocals());
         Function2 columnSetHash = nodeFactory.getSetCompositeKeyHash();
         // The hash is written while inserting, or when it differs from the value remembered at
         // this slot. On an unchanged recomposition the node is not touched again.
         if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnHash)) {
            columnUpdater.updateRememberedValue(columnHash);
            columnUpdater.apply(columnHash, columnSetHash);
         }

         // Applies the materialized modifier chain (screenModifier) to the node just opened,
         // before any children are emitted.
         columnContent.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
         // title and onBack occupy slots 0 and 1 in both functions, so $dirty & 126 (bits 1 to 6)
         // passes their codes along unshifted. $default 4 leaves the top bar's modifier at its
         // default.
         pappTopBar(title, onBack, null, composer, $dirty & 126, 4);
         // The order matters: full width, then navigation bar padding, then keyboard (IME)
         // padding, then the scroll, and last 16 dp vertical padding with mask 1 keeping the
         // horizontal value. Because the insets come before the scroll, the viewport ends above
         // the system bar and the keyboard. Because the padding comes after it, the padding
         // scrolls along with the content. rememberScrollState mask 1 starts the scroll at its
         // default position.
         Modifier scrollModifier = PaddingKt.padding$default(ScrollKt.verticalScroll(WindowInsetsPadding_androidKt.imePadding(WindowInsetsPadding_androidKt.navigationBarsPadding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F))), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), 0.0F, Dp.constructor_impl(16), 1, (Object)null);
         Alignment.Horizontal centerHorizontally = alignment.getCenterHorizontally();
         composer.startReplaceableGroup(-483455358);
         // 48 marks slot 1 (centerHorizontally) as static, so the section column below is centered
         // on wide screens.
         MeasurePolicy contentPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), centerHorizontally, composer, 48);
         composer.startReplaceableGroup(-1323940314);
         int contentHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap contentLocals = composer.getCurrentCompositionLocalMap();
         Function0 contentConstructor = nodeFactory.getConstructor();
         Function3 contentColumn = LayoutKt.modifierMaterializerOf(scrollModifier);
         if (!(composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(contentConstructor);
         } else {
            composer.useNode();
         }

         Composer contentUpdater = Updater.constructor_impl(composer);
         Updater.set_impl(contentUpdater, contentPolicy, nodeFactory.getSetMeasurePolicy());
         Updater.set_impl(contentUpdater, contentLocals, nodeFactory.getSetResolvedCompositionLocals());
         Function2 contentSetHash = nodeFactory.getSetCompositeKeyHash();
         if (contentUpdater.getInserting() || !Intrinsics.areEqual(contentUpdater.rememberedValue(), contentHash)) {
            contentUpdater.updateRememberedValue(contentHash);
            contentUpdater.apply(contentHash, contentSetHash);
         }

         contentColumn.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // Returns a fresh modifier, at half or full width, that does not chain onto the frame's
         // modifier.
         Modifier sectionModifier = contentWidth(composer, 0);
         Arrangement.HorizontalOrVertical spacing = arrangement.spacedBy(Dp.constructor_impl(8));
         composer.startReplaceableGroup(-483455358);
         // 6 marks slot 0, the spacedBy(8) arrangement, as static. The section column's children
         // are placed 8 dp apart.
         MeasurePolicy sectionPolicy = ColumnKt.columnMeasurePolicy(spacing, alignment.getStart(), composer, 6);
         composer.startReplaceableGroup(-1323940314);
         int sectionHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap sectionLocals = composer.getCurrentCompositionLocalMap();
         Function0 sectionConstructor = nodeFactory.getConstructor();
         Function3 sectionColumn = LayoutKt.modifierMaterializerOf(sectionModifier);
         if (!(composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(sectionConstructor);
         } else {
            composer.useNode();
         }

         Composer sectionUpdater = Updater.constructor_impl(composer);
         Updater.set_impl(sectionUpdater, sectionPolicy, nodeFactory.getSetMeasurePolicy());
         Updater.set_impl(sectionUpdater, sectionLocals, nodeFactory.getSetResolvedCompositionLocals());
         Function2 sectionSetHash = nodeFactory.getSetCompositeKeyHash();
         if (sectionUpdater.getInserting() || !Intrinsics.areEqual(sectionUpdater.rememberedValue(), sectionHash)) {
            sectionUpdater.updateRememberedValue(sectionHash);
            sectionUpdater.apply(sectionHash, sectionSetHash);
         }

         sectionColumn.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // content is slot 3 (bits 10 to 12). Shifting right by 9 and masking with 14 moves its
         // code to bits 1 to 3. For example, 2048 (changed) becomes 4.
         content.invoke(composer, $dirty >> 9 & 14);
         // Closes the three nested layouts, innermost first. Each level takes four calls that
         // mirror its opens in reverse: endReplaceableGroup for startReplaceableGroup(2058660585), endNode for
         // startReusableNode(), endReplaceableGroup for startReplaceableGroup(-1323940314), endReplaceableGroup
         // for startReplaceableGroup(-483455358). Adding or removing a level means changing both the opens and these
         // closes.
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      // Same restart pattern as the buttons. restartModifier holds the modifier after the default
      // has been applied.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier restartModifier = modifier;
         scope.updateScope((nextComposer, force) -> pappScreen$lambda$14(title, onBack, restartModifier, content, $changed, $default, (Composer) nextComposer, (Integer) force));
      }

   }

   /**
    * Width rule for the screen's content column. It is a replaceable group, so the branch chosen
    * can change between passes without affecting the groups around it.
    */
   private static final Modifier contentWidth(Composer $composer, int $changed) {
      $composer.startReplaceableGroup(1470191271);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1470191271, $changed, -1, "com.example.core_compose.screen.contentWidth (PappScreenComponents.kt:128)");
      }

      // Half width when the theme check holds, full width otherwise.
      Modifier width;
      if (ScreenTheme.INSTANCE.isWide($composer, 6)) {
         width = SizeKt.fillMaxWidth(Modifier.Companion, 0.5F);
      } else {
         width = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
      }

      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      // The group is closed before returning, so the caller's group nesting stays balanced on both
      // branches.
      $composer.endReplaceableGroup();
      return width;
   }

   /**
    * With testTagsAsResourceId set on the root, test tags in this subtree are exposed to UI
    * Automator as resource ids.
    */
   private static final Unit applyScreenSemantics(SemanticsPropertyReceiver $this$semantics) {
      Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
      SemanticsProperties_androidKt.setTestTagsAsResourceId($this$semantics, true);
      return Unit.INSTANCE;
   }

   /**
    * Restart entry point for pappScreen. It carries content as well, so the caller's lambda runs
    * again in the new pass.
    */
   private static final Unit pappScreen$lambda$14(String $title, Function0 $onBack, Modifier $modifier, Function2 $content, int $changed, int $default, Composer $composer, int ignored) {
      pappScreen($title, $onBack, $modifier, $content, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
      return Unit.INSTANCE;
   }

   /**
    * Uppercase header in labelLarge and the theme's primary color, with 16 dp above and 4 dp
    * below. It uses a two-slot skip test like buttonLabel.
    */
   public static final void pappSectionHeader(String title, Modifier modifier, Composer $composer, int $changed, int $default) {
      Intrinsics.checkNotNullParameter(title, "title");
      Composer composer = $composer.startRestartGroup(-1697176246);
      int $dirty = $changed;
      if (($default & 1) != 0) {
         $dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         $dirty |= (composer.changed(title) ? 4 : 2);
      }

      if (($default & 2) != 0) {
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= (composer.changed(modifier) ? 32 : 16);
      }

      // 19 covers title and modifier (bits 1 and 4) plus bit 0. A defaulted modifier (48) also
      // passes, since only bit 4 is tested.
      if (($dirty & 19) == 18 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (($default & 2) != 0) {
            modifier = Modifier.Companion;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1697176246, $dirty, -1, "com.example.core_compose.screen.PappSectionHeader (PappScreenComponents.kt:135)");
         }

         // Locale.ROOT keeps the uppercase header the same on every device language.
         Locale locale = Locale.ROOT;
         Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
         String upperTitle = title.toUpperCase(locale);
         Intrinsics.checkNotNullExpressionValue(upperTitle, "toUpperCase(...)");
         ScreenTheme theme = ScreenTheme.INSTANCE;
         TextStyle headerStyle = theme.typography().getLabelLarge();
         long headerColor = theme.colors().getPrimary();
         // padding$default takes start, top, end and bottom. Mask 5 (bits 0 and 2) leaves start
         // and end at their defaults, so only top 16 and bottom 4 apply. The Text mask 65528 keeps
         // bits 0 to 2 clear, so the text, modifier and color given here are used.
         TextKt.Text(upperTitle, PaddingKt.padding$default(modifier, 0.0F, Dp.constructor_impl(16), 0.0F, Dp.constructor_impl(4), 5, (Object)null), headerColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headerStyle, composer, 0, 0, 65528);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier restartModifier = modifier;
         scope.updateScope((nextComposer, force) -> sectionHeader$lambda$18(title, restartModifier, $changed, $default, (Composer) nextComposer, (Integer) force));
      }

   }

   /**
    * Restart entry point for pappSectionHeader.
    */
   private static final Unit sectionHeader$lambda$18(String $title, Modifier $modifier, int $changed, int $default, Composer $composer, int ignored) {
      pappSectionHeader($title, $modifier, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
      return Unit.INSTANCE;
   }

   /**
    * Full-width row that can be clicked anywhere. The label takes the remaining width and a Switch
    * sits at the end. Tapping the row and moving the switch both report the new state through
    * onCheckedChange, and this code never changes checked itself.
    */
   public static final void pappSwitchRow(boolean checked, Function1 onCheckedChange, String label, Modifier modifier, Composer $composer, int $changed, int $default) {
      Intrinsics.checkNotNullParameter(onCheckedChange, "onCheckedChange");
      Intrinsics.checkNotNullParameter(label, "label");
      Composer composer = $composer.startRestartGroup(677665319);
      int $dirty = $changed;
      if (($default & 1) != 0) {
         $dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         $dirty |= (composer.changed(checked) ? 4 : 2);
      }

      if (($default & 2) != 0) {
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= (composer.changedInstance(onCheckedChange) ? 32 : 16);
      }

      if (($default & 4) != 0) {
         $dirty |= 384;
      } else if (($changed & 384) == 0) {
         $dirty |= (composer.changed(label) ? 256 : 128);
      }

      if (($default & 8) != 0) {
         $dirty |= 3072;
      } else if (($changed & 3072) == 0) {
         $dirty |= (composer.changed(modifier) ? 2048 : 1024);
      }

      if (($dirty & 1171) == 1170 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (($default & 8) != 0) {
            modifier = Modifier.Companion;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(677665319, $dirty, -1, "com.example.core_compose.screen.PappSwitchRow (PappScreenComponents.kt:226)");
         }

         Modifier fillModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
         composer.startReplaceableGroup(-1827507364);
         // The remembered toggle is rebuilt when checked or onCheckedChange changed.
         boolean invalid = (($dirty & 14) == 4) | (($dirty & 112) == 32);
         Object cached = composer.rememberedValue();
         // A defaulted slot holds 6 or 48, not 4 or 32, so it never counts as changed. Only the
         // first pass (the slot returns Composer.Companion.getEmpty()) or a real change builds a
         // new toggle.
         if (invalid || cached == Composer.Companion.getEmpty()) {
            // The toggle captures the current checked value. This is why it has to be rebuilt
            // whenever checked changes: otherwise a tap would send the negation of an old value.
            cached = (Function0) () -> switchRow$lambda$22$lambda$21$lambda$20(onCheckedChange, checked);
            composer.updateRememberedValue(cached);
         }

         Function0 toggle = (Function0)cached;
         composer.endReplaceableGroup();
         // clickable mask 7 leaves enabled, onClickLabel and role at their defaults. The 8 dp
         // vertical padding comes after clickable in the chain, so the touch area includes the
         // padding.
         Modifier rowModifier = PaddingKt.padding$default(ClickableKt.clickable$default(fillModifier, false, null, null, toggle, 7, (Object)null), 0.0F, Dp.constructor_impl(8), 1, (Object)null);
         Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
         composer.startReplaceableGroup(693286680);
         // 48 marks the vertical alignment (slot 1) as static. Label and switch are centered
         // vertically in the row.
         MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
         composer.startReplaceableGroup(-1323940314);
         int rowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
         ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
         Function0 rowConstructor = nodeFactory.getConstructor();
         Function3 rowContent = LayoutKt.modifierMaterializerOf(rowModifier);
         if (!(composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(rowConstructor);
         } else {
            composer.useNode();
         }

         Composer rowUpdater = Updater.constructor_impl(composer);
         Updater.set_impl(rowUpdater, rowPolicy, nodeFactory.getSetMeasurePolicy());
         Updater.set_impl(rowUpdater, rowLocals, nodeFactory.getSetResolvedCompositionLocals());
         Function2 rowSetHash = nodeFactory.getSetCompositeKeyHash();
         if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowHash)) {
            rowUpdater.updateRememberedValue(rowHash);
            rowUpdater.apply(rowHash, rowSetHash);
         }

         rowContent.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
         TextStyle labelStyle = ScreenTheme.INSTANCE.typography().getBodyLarge();
         // weight(1, true) fills the width left after the Switch. label is slot 2 (bits 7 to 9),
         // and shifting right by 6 with mask 14 moves its code to Text's slot 0.
         TextKt.Text(label, rowScope.weight(Modifier.Companion, 1.0F, true), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, $dirty >> 6 & 14, 0, 65532);
         // checked and onCheckedChange are slots 0 and 1 in both calls, so $dirty & 126 passes
         // them unshifted. Mask 124 (bits 2 to 6) leaves modifier, thumbContent, enabled, colors
         // and interactionSource at their defaults.
         SwitchKt.Switch(checked, onCheckedChange, null, null, false, null, null, composer, $dirty & 126, 124);
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier restartModifier = modifier;
         scope.updateScope((nextComposer, force) -> switchRow$lambda$23(checked, onCheckedChange, label, restartModifier, $changed, $default, (Composer) nextComposer, (Integer) force));
      }

   }

   /**
    * Sends the negation of the captured state. With checked false, a tap on the row calls
    * onCheckedChange(true).
    */
   private static final Unit switchRow$lambda$22$lambda$21$lambda$20(Function1 $onCheckedChange, boolean $checked) {
      $onCheckedChange.invoke(!$checked);
      return Unit.INSTANCE;
   }

   /**
    * Restart entry point for pappSwitchRow.
    */
   private static final Unit switchRow$lambda$23(boolean $checked, Function1 $onCheckedChange, String $label, Modifier $modifier, int $changed, int $default, Composer $composer, int ignored) {
      pappSwitchRow($checked, $onCheckedChange, $label, $modifier, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
      return Unit.INSTANCE;
   }

   /**
    * Top bar made of a primary-colored column padded below the status bar. It holds a 56 dp row
    * with the back IconButton followed by the title in white titleLarge. The only default is
    * Modifier.Companion for modifier.
    */
   public static final void pappTopBar(String title, Function0 onBack, Modifier modifier, Composer $composer, int $changed, int $default) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(onBack, "onBack");
      Composer composer = $composer.startRestartGroup(-1994639032);
      int $dirty = $changed;
      if (($default & 1) != 0) {
         $dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         $dirty |= (composer.changed(title) ? 4 : 2);
      }

      if (($default & 2) != 0) {
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= (composer.changedInstance(onBack) ? 32 : 16);
      }

      if (($default & 4) != 0) {
         $dirty |= 384;
      } else if (($changed & 384) == 0) {
         $dirty |= (composer.changed(modifier) ? 256 : 128);
      }

      // 147 is 128+16+2+1: the low codes of three slots plus bit 0, because this function has one
      // fewer parameter than the four-slot entries.
      if (($dirty & 147) == 146 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (($default & 4) != 0) {
            modifier = Modifier.Companion;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1994639032, $dirty, -1, "com.example.core_compose.screen.PappTopBar (PappScreenComponents.kt:47)");
         }

         Modifier fillModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
         ScreenTheme theme = ScreenTheme.INSTANCE;
         // The background comes before statusBarsPadding, so the primary color also fills the area
         // behind the status bar, while the content starts below it.
         Modifier barModifier = WindowInsetsPadding_androidKt.statusBarsPadding(BackgroundKt.background$default(fillModifier, theme.colors().getPrimary(), null, 2, (Object)null));
         composer.startReplaceableGroup(-483455358);
         Arrangement arrangement = Arrangement.INSTANCE;
         Arrangement.Vertical vertical = arrangement.getTop();
         Alignment.Companion alignment = Alignment.Companion;
         MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(vertical, alignment.getStart(), composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int columnHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
         ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
         Function0 columnConstructor = nodeFactory.getConstructor();
         Function3 columnContent = LayoutKt.modifierMaterializerOf(barModifier);
         if (!(composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(columnConstructor);
         } else {
            composer.useNode();
         }

         Composer columnUpdater = Updater.constructor_impl(composer);
         Updater.set_impl(columnUpdater, columnPolicy, nodeFactory.getSetMeasurePolicy());
         Updater.set_impl(columnUpdater, columnLocals, nodeFactory.getSetResolvedCompositionLocals());
         Function2 columnSetHash = nodeFactory.getSetCompositeKeyHash();
         if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnHash)) {
            columnUpdater.updateRememberedValue(columnHash);
            columnUpdater.apply(columnHash, columnSetHash);
         }

         columnContent.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
         Modifier.Companion companion = Modifier.Companion;
         // Fixed height 56 with 4 dp horizontal padding. padding$default mask 2 leaves the
         // vertical value at its default.
         Modifier rowModifier = PaddingKt.padding$default(compose.foundation.layout.SizeKt.height(SizeKt.fillMaxWidth(companion, 1.0F), Dp.constructor_impl(56)), Dp.constructor_impl(4), 0.0F, 2, (Object)null);
         Alignment.Vertical centerVertically = alignment.getCenterVertically();
         composer.startReplaceableGroup(693286680);
         MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), centerVertically, composer, 48);
         composer.startReplaceableGroup(-1323940314);
         int rowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
         Function0 rowConstructor = nodeFactory.getConstructor();
         Function3 rowContent = LayoutKt.modifierMaterializerOf(rowModifier);
         if (!(composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(rowConstructor);
         } else {
            composer.useNode();
         }

         Composer rowUpdater = Updater.constructor_impl(composer);
         Updater.set_impl(rowUpdater, rowPolicy, nodeFactory.getSetMeasurePolicy());
         Updater.set_impl(rowUpdater, rowLocals, nodeFactory.getSetResolvedCompositionLocals());
         Function2 rowSetHash = nodeFactory.getSetCompositeKeyHash();
         if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowHash)) {
            rowUpdater.updateRememberedValue(rowHash);
            rowUpdater.apply(rowHash, rowSetHash);
         }

         rowContent.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
         // onBack moves from slot 1 (bits 4 to 6) to IconButton's slot 0 by shifting right by 3.
         // 196608 is 3<<16, both bits of slot 5, marking the back icon content as static. Mask 30
         // (bits 1 to 4) defaults modifier, enabled, colors and interactionSource.
         IconButtonKt.IconButton(onBack, null, false, null, null, ScreenComposables.INSTANCE.backButtonContent(), composer, $dirty >> 3 & 14 | 196608, 30);
         TextStyle titleStyle = theme.typography().getTitleLarge();
         long titleColor = Color.Companion.getWhite();
         // Start padding of 8 separates the title from the icon, with mask 14 defaulting top, end
         // and bottom. 432 is 384+48, marking the modifier and color slots as static, while
         // title's code in bits 1 to 3 passes unshifted.
         TextKt.Text(title, PaddingKt.padding$default(companion, Dp.constructor_impl(8), 0.0F, 0.0F, 0.0F, 14, (Object)null), titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, $dirty & 14 | 432, 0, 65528);
         // Closes the row's three groups and node, then the column's, in reverse order of opening.
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier restartModifier = modifier;
         scope.updateScope((nextComposer, force) -> topBar$lambda$5(title, onBack, restartModifier, $changed, $default, (Composer) nextComposer, (Integer) force));
      }

   }

   /**
    * Restart entry point for pappTopBar.
    */
   private static final Unit topBar$lambda$5(String $title, Function0 $onBack, Modifier $modifier, int $changed, int $default, Composer $composer, int ignored) {
      pappTopBar($title, $onBack, $modifier, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
      return Unit.INSTANCE;
   }

   /**
    * Outlined button sized by the caller's modifier (no fill width), with a 1 dp border. Content
    * and border use destructiveColor when destructive is true and the theme's primary color
    * otherwise, and the label uses the non-main style.
    */
   public static final void secondaryActionButton(String text, Function0 onClick, Modifier modifier, boolean destructive, Composer $composer, int $changed, int $default) {
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(onClick, "onClick");
      Composer composer = $composer.startRestartGroup(302214997);
      int $dirty = $changed;
      if (($default & 1) != 0) {
         $dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         $dirty |= (composer.changed(text) ? 4 : 2);
      }

      if (($default & 2) != 0) {
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= (composer.changedInstance(onClick) ? 32 : 16);
      }

      if (($default & 4) != 0) {
         $dirty |= 384;
      } else if (($changed & 384) == 0) {
         $dirty |= (composer.changed(modifier) ? 256 : 128);
      }

      if (($default & 8) != 0) {
         $dirty |= 3072;
      } else if (($changed & 3072) == 0) {
         $dirty |= (composer.changed(destructive) ? 2048 : 1024);
      }

      if (($dirty & 1171) == 1170 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (($default & 4) != 0) {
            modifier = Modifier.Companion;
         }

         if (($default & 8) != 0) {
            // An omitted destructive becomes false for this button.
            destructive = false;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(302214997, $dirty, -1, "com.example.core_compose.screen.SecondaryActionButton (PappScreenComponents.kt:190)");
         }

         // One color drives both the text and the border, so both switch together on destructive.
         long contentColor = destructive ? destructiveColor : ScreenTheme.INSTANCE.colors().getPrimary();
         // Mask 13 (bits 0, 2 and 3) defaults the container, disabled container and disabled
         // content colors. Only contentColor is supplied.
         ButtonColors colors = ButtonDefaults.INSTANCE.outlinedButtonColors(0L, contentColor, 0L, 0L, composer, (ButtonDefaults.$stable << 12), 13);
         BorderStroke border = BorderStrokeKt.BorderStroke(Dp.constructor_impl(1), contentColor);
         CornerBasedShape shape = ScreenTheme.INSTANCE.shapes().getSmall();
         ComposableLambda content = ComposableLambdaKt.composableLambda(composer, 241276999, true, new Function3() {
            public final void content(RowScope $this$OutlinedButton, Composer $composer, int $changed) {
               Intrinsics.checkNotNullParameter($this$OutlinedButton, "$this$OutlinedButton");
               if (($changed & 17) == 16 && $composer.getSkipping()) {
                  $composer.skipToGroupEnd();
               } else {
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(241276999, $changed, -1, "com.example.core_compose.screen.SecondaryActionButton.<anonymous> (PappScreenComponents.kt:199)");
                  }

                  // false selects labelLarge with 4 dp vertical padding. 48 marks the literal as
                  // static.
                  showButtonLabel(text, false, $composer, 48);
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }

               }
            }

            @Override
            public Object invoke(Object p1, Object p2, Object p3) {
               this.content((RowScope)p1, (Composer)p2, ((Number)p3).intValue());
               return Unit.INSTANCE;
            }
         });
         // onClick's code in bits 4 to 6 drops to bits 1 to 3, matching its slot 0 in
         // OutlinedButton.
         int flags = $dirty >> 3;
         flags &= 14;
         flags |= 805306368;
         // modifier's 128/256 drops by 3 to 16/32, slot 1, which is modifier's position in ButtonKt.OutlinedButton.
         // onClick moves to slot 0 the same way, and 805306368 marks slot 9 for content.
         flags |= $dirty >> 3 & 112;
         // Mask 420 sets bits 2, 5, 7 and 8, so enabled, elevation, contentPadding and
         // interactionSource take their defaults. The false written at enabled's position is not
         // used. Border (slot 6) and shape (slot 3) are supplied.
         ButtonKt.OutlinedButton(onClick, modifier, false, shape, colors, null, border, null, null, content, composer, flags, 420);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier restartModifier = modifier;
         boolean restartDestructive = destructive;
         scope.updateScope((nextComposer, force) -> secondaryActionButton$lambda$8(text, onClick, restartModifier, restartDestructive, $changed, $default, (Composer) nextComposer, (Integer) force));
      }

   }

   /**
    * Restart entry point for secondaryActionButton. It passes the destructive value as it was
    * after the default was applied.
    */
   private static final Unit secondaryActionButton$lambda$8(String $text, Function0 $onClick, Modifier $modifier, boolean $destructive, int $changed, int $default, Composer $composer, int ignored) {
      secondaryActionButton($text, $onClick, $modifier, $destructive, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
      return Unit.INSTANCE;
   }

   /**
    * Public entry to buttonLabel, passing $changed through unchanged. There is no $default bitset
    * because both parameters are required.
    */
   public static final void showButtonLabel(String label, boolean isMain, Composer $composer, int $changed) {
      buttonLabel(label, isMain, $composer, $changed);
   }
}
