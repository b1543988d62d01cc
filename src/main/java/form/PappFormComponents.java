/*
 * Builds Compose Material 3 form widgets: an editable text field, a clickable read-only field, a
 * dropdown select, tabs, a checkbox row, a small info text and an outlined button. Each public
 * composable opens a restart group and fills a dirty word with one three-bit slot per parameter.
 * The bits come from the caller's flags, the defaults mask or composer comparisons. The body is
 * skipped when no slot reports a change and the composer allows it. Otherwise defaults are
 * substituted and Material children are emitted with flags shifted into their slots. A restart
 * lambda re-enters through a recompose bridge and a $lambda$ helper. The dropdown keeps one
 * remembered expanded state, shared with this package's helper classes.
 */
package form;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import compose.foundation.ClickableKt;
import compose.foundation.layout.Arrangement;
import compose.foundation.text.KeyboardOptions;
import compose.material3.MaterialTheme;
import compose.material3.OutlinedTextFieldDefaults;
import compose.material3.OutlinedTextFieldKt;
import compose.material3.TabKt;
import compose.material3.TabRowKt;
import compose.material3.TextKt;
import compose.runtime.SkippableUpdater;
import compose.runtime.Updater;
import compose.runtime.internal.ComposableLambda;
import compose.runtime.internal.ComposableLambdaKt;
import compose.ui.text.input.KeyboardType;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public abstract class PappFormComponents {
   /**
    * Restart entry for PappCheckboxRow. It re-enters with changed | 1 passed through updateChangedFlags and
    * the caller's original defaults, so omitted parameters resolve the same way on every pass.
    */
   private static final Unit PappCheckboxRow$lambda$0(boolean checked, Function1 onCheckedChange, String label, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      // The force argument is unused. Only changed and defaults shape the re-entered call.
      PappCheckboxRow(checked, onCheckedChange, label, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Reads the dropdown's expanded flag for DropdownTrailingIcon and the menu. getExpandedValue
    * unboxes the stored Boolean.
    */
   public static final boolean isExpanded(MutableState state) {
      return getExpandedValue(state);
   }

   /**
    * Restart entry for PappReadOnlyField, built like the checkbox one. Its force argument is
    * likewise unused.
    */
   private static final Unit PappReadOnlyField$lambda$3(String value, String label, Function0 onClick, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      PappReadOnlyField(value, label, onClick, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Restart entry for PappTextField. Its nine form arguments come from the copies captured when
    * the previous pass ended.
    */
   private static final Unit PappTextField$lambda$4(String value, Function1 onValueChange, String label, Modifier modifier, boolean isError, String supportingText, FieldType type, boolean enabled, boolean showTrailingIcon, int changed, int defaults, Composer composer, int force) {
      PappTextField(value, onValueChange, label, modifier, isError, supportingText, type, enabled, showTrailingIcon, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Public counterpart of isExpanded. DropdownMenuContent and the dismiss handler use it to close
    * the menu.
    */
   public static final void setExpanded(MutableState state, boolean checked) {
      // Writing the MutableState makes Compose recompose the scopes that read it, such as the
      // trailing icon and the dropdown box.
      setExpandedValue(state, checked);
   }

   /**
    * Maps each FieldType to a keyboard type from KeyboardType.Companion. A constant not listed here reaches the
    * default branch and throws NoWhenBranchMatchedException, so every new FieldType needs a case.
    */
   private static final int keyboardTypeOf(FieldType fieldType) {
      // A null fieldType throws NullPointerException at the switch before any case is tried.
      // PappTextField only replaces the type when its defaults bit 64 is set, with FieldType.TEXT.
      switch (fieldType) {
         case TEXT:
            return KeyboardType.Companion.getText();
         case PHONE:
            return KeyboardType.Companion.getPhone();
         case EMAIL:
            return KeyboardType.Companion.getEmail();
         case NUMBER:
            return KeyboardType.Companion.getNumber();
         default:
            throw new NoWhenBranchMatchedException();
      }
   }

   /**
    * Checkbox followed by its label in one row. Slots: checked bits 1-3, onCheckedChange 4-6,
    * label 7-9, modifier 10-12. defaults bit 3 (value 8) selects Modifier.Companion for the modifier.
    */
   public static final void PappCheckboxRow(boolean checked, Function1 onCheckedChange, String label, Modifier modifier, Composer parentComposer, int changed, int defaults) {
      int dirty = changed;
      Intrinsics.checkNotNullParameter(onCheckedChange, "onCheckedChange");
      Intrinsics.checkNotNullParameter(label, "label");
      Composer composer = parentComposer.startRestartGroup(-85138914);
      // Within a slot, 4 is written when the composer reports a change and 2 when it does not. 6
      // is written when the defaults bit is set. A caller flag already holding bits in the slot is
      // kept as it is.
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         // composer.changed compares checked with the value stored at this position in the
         // composition and records the new one. The calls must therefore run in the same order on
         // every pass.
         dirty = (composer.changed(checked) ? 4 : 2) | changed;
      }
      if ((defaults & 2) != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         // onCheckedChange uses changedInstance, which compares by identity. A new lambda object
         // with the same behaviour still counts as changed.
         dirty |= composer.changedInstance(onCheckedChange) ? 32 : 16;
      }
      if ((defaults & 4) != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.changed(label) ? 256 : 128;
      }
      int modifierDefault = defaults & 8;
      Modifier currentModifier = modifier;
      if (modifierDefault != 0) {
         dirty |= 3072;
      } else if ((changed & 3072) == 0) {
         dirty |= composer.changed(modifier) ? 2048 : 1024;
      }
      // Example: changed is 0 and the composer reports every argument unchanged, so dirty is
      // 2|16|128|1024 = 1170. Masked with 1171 that equals 1170, so the body is skipped if
      // getSkipping() is true. If label differs, its slot holds 256 instead of 128, the 128 bit is
      // missing, and the body runs.
      if (!((dirty & 1171) == 1170 && composer.getSkipping())) {
         if (modifierDefault != 0) {
            // The default is substituted only after the skip test. A skipped pass keeps the passed
            // modifier, and the restart lambda captures that; defaults bit 8 replaces it again on
            // re-entry.
            currentModifier = Modifier.Companion;
         }
         // traceEventStart and traceEventEnd both sit behind isTraceInProgress(), which keeps them paired.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-85138914, dirty, -1, "com.mellelor.core_compose.dialog.form.PappCheckboxRow (PappFormComponents.kt:180)");
         }
         Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
         composer.startReplaceableGroup(693286680);
         // Children are placed from the start and centred vertically. Flag 48 marks slot 2 of
         // rowMeasurePolicy, the alignment, as 6.
         MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 48);
         composer.startReplaceableGroup(-1323940314);
         // The composite key hash of this position and the current composition locals are read
         // before the node exists, then written into it below.
         int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
         ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
         Function0 constructor = uiNode.getConstructor();
         // modifierMaterializerOf turns currentModifier into the update step that skippableUpdate
         // applies to the node once it exists.
         Function3 skippableUpdate = LayoutKt.modifierMaterializerOf(currentModifier);
         if (!(composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
         }
         composer.startReusableNode();
         // A node is created with the ComposeUiNode constructor only while inserting. On later
         // passes, useNode takes over the node already at this position.
         if (composer.getInserting()) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }
         Composer updater = Updater.constructor_impl(composer);
         // Updater.set_impl applies the measure policy and composition locals to the node when it
         // is new or the value differs from the one stored.
         Updater.set_impl(updater, measurePolicy, uiNode.getSetMeasurePolicy());
         Updater.set_impl(updater, localMap, uiNode.getSetResolvedCompositionLocals());
         Function2 setCompositeKeyHash = uiNode.getSetCompositeKeyHash();
         // The key hash is written only when getInserting() is true or the stored value differs, so an
         // unchanged hash costs no apply call.
         if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
            updater.updateRememberedValue(compositeKeyHash);
            updater.apply(compositeKeyHash, setCompositeKeyHash);
         }
         // The materialized modifier is applied to the row node before the checkbox and label are
         // composed into it.
         skippableUpdate.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
         // dirty & 126 forwards the checked and onCheckedChange slots (bits 1-6) unchanged,
         // because they are also the first two arguments of CheckboxKt.Checkbox.
         CheckboxKt.Checkbox(checked, onCheckedChange, null, false, null, null, composer, dirty & 126, 60);
         // dirty >> 6 & 14 moves the label slot (128-512) down to slot 1, the text argument of
         // TextKt.Text.
         TextKt.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, dirty >> 6 & 14, 0, 131070);
         // These four calls close, innermost first, startReplaceableGroup(2058660585), startReusableNode(),
         // startReplaceableGroup(-1323940314) and startReplaceableGroup(693286680) above. Any change to the children must keep that balance.
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }
      // endRestartGroup returns null when there is no scope to restart, and then no restart lambda
      // is registered.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // finalModifier is an effectively final copy, because currentModifier may be reassigned
         // above.
         Modifier finalModifier = currentModifier;
         scope.updateScope((nextComposer, force) -> recomposeCheckboxRow(checked, onCheckedChange, label, finalModifier, changed, defaults, (Composer) nextComposer, (Integer) force));
      }
   }

   /**
    * Stores the requested open state for the dropdown. It is reached through onExpandedChange from
    * the callback PappDropdownField remembers.
    */
   private static final Unit PappCheckboxRow$lambda$0$lambda$1(MutableState state, boolean expanded) {
      setExpandedValue(state, expanded);
      return Unit.INSTANCE;
   }

   /**
    * Public bridge for the restart lambda of PappCheckboxRow. It only forwards to
    * PappCheckboxRow$lambda$0.
    */
   public static Unit recomposeCheckboxRow(boolean checked, Function1 onCheckedChange, String label, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      return PappCheckboxRow$lambda$0(checked, onCheckedChange, label, modifier, changed, defaults, composer, force);
   }

   /**
    * Restart entry for PappDropdownField. The captured label may be null after substitution, and
    * defaults bit 16 sets it to null again on re-entry.
    */
   private static final Unit PappDropdownField$lambda$5(List options, int selectedIndex, Function1 onSelected, Modifier modifier, String label, int changed, int defaults, Composer composer, int force) {
      PappDropdownField(options, selectedIndex, onSelected, modifier, label, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Restart entry for PappTabs, reached through recomposeTabs. The force argument is unused.
    */
   private static final Unit PappTabs$lambda$7(List titles, int selectedIndex, Function1 onSelected, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      PappTabs(titles, selectedIndex, onSelected, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Restart entry for PappInfoText, reached through recomposeInfoText.
    */
   private static final Unit PappInfoText$lambda$2(String text, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      PappInfoText(text, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   private static final boolean getExpandedValue(MutableState state) {
      // The cast unboxes a Boolean. PappDropdownField creates the state with Boolean.FALSE, and
      // setExpandedValue stores only booleans.
      return (Boolean) state.getValue();
   }

   /**
    * Restart entry for PappOutlinedButton, reached through recomposeOutlinedButton.
    */
   private static final Unit PappOutlinedButton$lambda$6(String text, Function0 onClick, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      PappOutlinedButton(text, onClick, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   private static final void setExpandedValue(MutableState state, boolean checked) {
      // Boxes checked into the state. setExpanded and PappCheckboxRow$lambda$0$lambda$1 both write
      // the dropdown flag through this method.
      state.setValue(checked);
   }

   /**
    * Dropdown select: a read-only outlined field shows options[selectedIndex] and anchors an
    * ExposedDropdownMenu that lists every option. Picking one calls onSelected with its index and
    * closes the menu; selectedIndex itself changes only when the caller passes a new one. Defaults
    * bit 8 gives Modifier.Companion and bit 16 gives a null label, which leaves the field without
    * a label.
    */
   public static final void PappDropdownField(List options, int selectedIndex, Function1 onSelected, Modifier modifier, String label, Composer parentComposer, int changed, int defaults) {
      // Slot n of dirty spans 2, 4 and 8 times 8^(n-1). Here options uses 2-8, selectedIndex
      // 16-64, onSelected 128-512, modifier 1024-4096 and label 8192-32768; bit 0 is the force
      // flag.
      int dirty = changed;
      Intrinsics.checkNotNullParameter(options, "options");
      Intrinsics.checkNotNullParameter(onSelected, "onSelected");
      Composer composer = parentComposer.startRestartGroup(-2135941725);
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         // options goes through changedInstance, an identity check. A new list object holding the
         // same strings still counts as changed.
         dirty = (composer.changedInstance(options) ? 4 : 2) | changed;
      }
      if ((defaults & 2) != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= composer.changed(selectedIndex) ? 32 : 16;
      }
      if ((defaults & 4) != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.changedInstance(onSelected) ? 256 : 128;
      }
      int modifierDefault = defaults & 8;
      Modifier currentModifier = modifier;
      if (modifierDefault != 0) {
         dirty |= 3072;
      } else if ((changed & 3072) == 0) {
         dirty |= composer.changed(modifier) ? 2048 : 1024;
      }
      int labelDefault = defaults & 16;
      String currentLabel = label;
      if (labelDefault != 0) {
         dirty |= 24576;
      } else if ((changed & 24576) == 0) {
         dirty |= composer.changed(label) ? 16384 : 8192;
      }
      // Mask 9363 is bit 0 plus the 2 bit of all five slots (2, 16, 128, 1024, 8192). With every
      // argument reported unchanged, dirty & 9363 is 9362 and the pass may skip.
      if (!((dirty & 9363) == 9362 && composer.getSkipping())) {
         if (modifierDefault != 0) {
            currentModifier = Modifier.Companion;
         }
         if (labelDefault != 0) {
            currentLabel = null;
         }
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2135941725, dirty, -1, "com.mellelor.core_compose.dialog.form.PappDropdownField (PappFormComponents.kt:147)");
         }
         composer.startReplaceableGroup(895112842);
         // The expanded flag is created, closed, only on the pass where rememberedValue() yields the Composer.Companion.getEmpty()
         // marker. It is stored with I, so later passes reuse the same state object.
         Object cachedState = composer.rememberedValue();
         Composer.Companion composerCompanion = Composer.Companion;
         if (cachedState == composerCompanion.getEmpty()) {
            cachedState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(cachedState);
         }
         MutableState expanded = (MutableState) cachedState;
         composer.endReplaceableGroup();
         // Reading the flag here makes a change to it recompose this function and hand the new
         // value to ExposedDropdownMenuBox.
         boolean isExpanded = getExpandedValue(expanded);
         composer.startReplaceableGroup(895116633);
         Object cachedCallback = composer.rememberedValue();
         // The callback is remembered once and never rebuilt. It closes over expanded, which is
         // itself remembered in the group just above.
         if (cachedCallback == composerCompanion.getEmpty()) {
            // value is unboxed from Boolean before onExpandedChange stores it.
            cachedCallback = (Function1) value -> onExpandedChange(expanded, (Boolean) value);
            composer.updateRememberedValue(cachedCallback);
         }
         Function1 onExpandedChange = (Function1) cachedCallback;
         composer.endReplaceableGroup();
         // fieldLabel is an effectively final copy, because currentLabel may be reassigned above.
         String fieldLabel = currentLabel;
         // Flags: dirty >> 3 & 896 moves the modifier slot (1024-4096) to slot 3,
         // currentModifier's position. 3120 is 48 | 3072, marking slot 2, the remembered callback,
         // and slot 4, the content lambda, as 6. The expanded value in slot 1 gets no bits.
         ExposedDropdownMenu_androidKt.ExposedDropdownMenuBox(isExpanded, onExpandedChange, currentModifier, ComposableLambdaKt.composableLambda(composer, -277891783, true, new Function3() {
            // Target of the field's remembered change handler. Text typed into the field never
            // reaches options or onSelected.
            public static Unit onTextChange(String text) {
               return ignoreTextChange(text);
            }

            // checkNotNullParameter throws when the text is null; otherwise the text is dropped.
            private static final Unit ignoreTextChange(String it) {
               Intrinsics.checkNotNullParameter(it, "it");
               return Unit.INSTANCE;
            }

            // Dismiss handler for the menu. It writes false whatever the current value is.
            private static final Unit collapse(MutableState state) {
               PappFormComponents.setExpanded(state, false);
               return Unit.INSTANCE;
            }

            public final void invoke(ExposedDropdownMenuBoxScope $this$ExposedDropdownMenuBox, Composer boxComposer, int boxChanged) {
               Intrinsics.checkNotNullParameter($this$ExposedDropdownMenuBox, "$this$ExposedDropdownMenuBox");
               if ((boxChanged & 6) == 0) {
                  // Bit 3 (value 8) of boxChanged picks whether changed or changedInstance checks the scope. Either
                  // way, the result fills bits 1-2.
                  boxChanged |= ((boxChanged & 8) == 0 ? boxComposer.changed($this$ExposedDropdownMenuBox) : boxComposer.changedInstance($this$ExposedDropdownMenuBox))
                        ? 4 : 2;
               }
               // Mask 19 checks bit 0 and the 2 bits of slots 1 and 2. Slot 1 is the box scope
               // filled just above.
               if ((boxChanged & 19) == 18 && boxComposer.getSkipping()) {
                  boxComposer.skipToGroupEnd();
               } else {
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(-277891783, boxChanged, -1, "com.mellelor.core_compose.dialog.form.PappDropdownField.<anonymous> (PappFormComponents.kt:154)");
                  }
                  List optionList = options;
                  int index = selectedIndex;
                  // An index outside 0 to size-1 shows an empty string instead of throwing. With
                  // options ["A","B"], selectedIndex 1 shows "B", while -1 or 2 show "".
                  String selectedText = (String) (index >= 0 && index < optionList.size() ? optionList.get(index) : "");
                  String labelText = fieldLabel;
                  // Without a label no lambda is built, and OutlinedTextField gets null for its
                  // label argument.
                  ComposableLambda labelContent = labelText != null ? ComposableLambdaKt.composableLambda(boxComposer, 1166166798, true, new DropdownLabel(labelText)) : null;
                  // The field fills the width, and menuAnchor from the box scope marks it as the
                  // menu's anchor.
                  Modifier fieldModifier = $this$ExposedDropdownMenuBox.menuAnchor(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F));
                  boxComposer.startReplaceableGroup(53022921);
                  Object cachedChange = boxComposer.rememberedValue();
                  Composer.Companion boxCompanion = Composer.Companion;
                  // Remembered once, so the same ignoring handler is handed to the field on every
                  // pass.
                  if (cachedChange == boxCompanion.getEmpty()) {
                     cachedChange = (Function1) input -> onTextChange((String) input);
                     boxComposer.updateRememberedValue(cachedChange);
                  }
                  Function1 onValueChange = (Function1) cachedChange;
                  boxComposer.endReplaceableGroup();
                  // Flags: 805330992 is 805306368 | 24576 | 48. These mark slot 10, the
                  // DropdownTrailingIcon lambda, slot 5, the constant true, and slot 2, the
                  // remembered handler, as 6. selectedText and fieldModifier get no bits.
                  OutlinedTextFieldKt.OutlinedTextField(selectedText, onValueChange, fieldModifier, false, true, null, labelContent, null, null,
                        ComposableLambdaKt.composableLambda(boxComposer, -35538064, true, new DropdownTrailingIcon(expanded)), null, null, null, false, null, null,
                        null, false, 0, 0, null, null, null, boxComposer, 805330992, 0, 0, 8388008);
                  // The flag is read again inside this scope, so the menu gets the current value
                  // whenever this content recomposes.
                  boolean menuExpanded = PappFormComponents.isExpanded(expanded);
                  boxComposer.startReplaceableGroup(53033019);
                  MutableState state = expanded;
                  Object cachedDismiss = boxComposer.rememberedValue();
                  // Remembered once. It closes over state, the same remembered MutableState used
                  // by the field and icon.
                  if (cachedDismiss == boxCompanion.getEmpty()) {
                     cachedDismiss = (Function0) () -> collapse(state);
                     boxComposer.updateRememberedValue(cachedDismiss);
                  }
                  Function0 onDismiss = (Function0) cachedDismiss;
                  boxComposer.endReplaceableGroup();
                  // Flags: boxChanged << 15 masked with 458752 moves the box scope's slot 1 bits
                  // into slot 6, where the shifted $stable also lands. 24624 marks slot 2,
                  // onDismiss, and slot 5, a new DropdownMenuContent lambda, as 6.
                  $this$ExposedDropdownMenuBox.ExposedDropdownMenu(menuExpanded, onDismiss, null, null,
                        ComposableLambdaKt.composableLambda(boxComposer, -241969590, true, new DropdownMenuContent(options, onSelected, expanded)), boxComposer,
                        ExposedDropdownMenuBoxScope.$stable << 15 | 24624 | 458752 & boxChanged << 15, 12);
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }
               }
            }

            @Override
            public Object invoke(Object scope, Object innerComposer, Object innerChanged) {
               invoke((ExposedDropdownMenuBoxScope) scope, (Composer) innerComposer, ((Number) innerChanged).intValue());
               return Unit.INSTANCE;
            }
         }), composer, dirty >> 3 & 896 | 3120, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // These copies hold the substituted values after a full pass and the passed ones after a
         // skipped pass. The defaults bits substitute them again on re-entry.
         Modifier finalModifier = currentModifier;
         String finalLabel = currentLabel;
         scope.updateScope((nextComposer, force) -> recomposeDropdownField(options, selectedIndex, onSelected, finalModifier, finalLabel, changed, defaults, (Composer) nextComposer, (Integer) force));
      }
   }

   /**
    * Public bridge for the restart lambda of PappDropdownField. It only forwards to
    * PappDropdownField$lambda$5.
    */
   public static Unit recomposeDropdownField(List options, int selectedIndex, Function1 onSelected, Modifier modifier, String label, int changed, int defaults, Composer composer, int force) {
      return PappDropdownField$lambda$5(options, selectedIndex, onSelected, modifier, label, changed, defaults, composer, force);
   }

   /**
    * Tab row with one Tab per title; the tab at selectedIndex is drawn as selected. A tap calls
    * onSelected with that tab's zero-based index, and the highlight moves only when the caller
    * passes the new index back. Of the defaults bits, only 8 substitutes a value,
    * Modifier.Companion for the modifier; bits 1, 2 and 4 only mark their slots as 6.
    */
   public static final void PappTabs(List titles, int selectedIndex, Function1 onSelected, Modifier modifier, Composer parentComposer, int changed, int defaults) {
      int dirty = changed;
      Intrinsics.checkNotNullParameter(titles, "titles");
      Intrinsics.checkNotNullParameter(onSelected, "onSelected");
      Composer composer = parentComposer.startRestartGroup(-195033025);
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         // titles is compared by identity through changedInstance, so a new list with equal titles
         // counts as changed.
         dirty = (composer.changedInstance(titles) ? 4 : 2) | changed;
      }
      if ((defaults & 2) != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= composer.changed(selectedIndex) ? 32 : 16;
      }
      if ((defaults & 4) != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.changedInstance(onSelected) ? 256 : 128;
      }
      int modifierDefault = defaults & 8;
      Modifier currentModifier = modifier;
      if (modifierDefault != 0) {
         dirty |= 3072;
      } else if ((changed & 3072) == 0) {
         dirty |= composer.changed(modifier) ? 2048 : 1024;
      }
      // Same four-slot skip test as the checkbox row. It skips only when every slot has its 2 bit,
      // bit 0 is clear and getSkipping() is true.
      if (!((dirty & 1171) == 1170 && composer.getSkipping())) {
         if (modifierDefault != 0) {
            currentModifier = Modifier.Companion;
         }
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-195033025, dirty, -1, "com.mellelor.core_compose.dialog.form.PappTabs (PappFormComponents.kt:126)");
         }
         // In the flags below, dirty >> 3 & 14 moves selectedIndex (bits 4-6) to bits 1-3. dirty
         // >> 6 & 112 moves the modifier (bits 10-12) to bits 4-6, matching the first two
         // arguments of TabRowKt.TabRow.
         TabRowKt.TabRow(selectedIndex, currentModifier, 0L, 0L, null, null, ComposableLambdaKt.composableLambda(composer, 757654487, true, new Function2() {
            // Only calls the callback. No selection state is kept here.
            private static final Unit selectTab(Function1 callback, int index) {
               callback.invoke(index);
               return Unit.INSTANCE;
            }

            public final void invoke(Composer tabComposer, int tabChanged) {
               // The lambda has no parameters of its own, so only bit 0 and the 2 bit decide
               // skipping. titles, selectedIndex and onSelected are values captured when the
               // lambda was created.
               if ((tabChanged & 3) == 2 && tabComposer.getSkipping()) {
                  tabComposer.skipToGroupEnd();
               } else {
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(757654487, tabChanged, -1, "com.mellelor.core_compose.dialog.form.PappTabs.<anonymous> (PappFormComponents.kt:128)");
                  }
                  Iterable iterable = (Iterable) titles;
                  int selected = selectedIndex;
                  Function1 callback = onSelected;
                  int index = 0;
                  for (Object item : iterable) {
                     int next = index + 1;
                     // index goes negative only after the int wraps past Integer.MAX_VALUE items,
                     // and CollectionsKt.throwIndexOverflow() is then called.
                     if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                     }
                     String title = (String) item;
                     // One tab is selected when selectedIndex is in range, and none when it is
                     // not. With titles ["A","B","C"] and selectedIndex 1, only "B" is marked.
                     boolean isSelected = selected == index;
                     tabComposer.startReplaceableGroup(-614489326);
                     // The bitwise | makes both changed calls run every pass; with ||, a true first
                     // one would skip the second.
                     boolean invalid = tabComposer.changed(callback) | tabComposer.changed(index);
                     Object cachedClick = tabComposer.rememberedValue();
                     // Rebuilt only when the callback or the position changed. With stable
                     // arguments, each tab keeps the same click handler object across passes.
                     if (invalid || cachedClick == Composer.Companion.getEmpty()) {
                        Function1 tabCallback = callback;
                        // tabCallback and tabIndex are fixed copies for the lambda, while index
                        // keeps advancing.
                        int tabIndex = index;
                        cachedClick = (Function0) () -> selectTab(tabCallback, tabIndex);
                        tabComposer.updateRememberedValue(cachedClick);
                     }
                     Function0 onClick = (Function0) cachedClick;
                     tabComposer.endReplaceableGroup();
                     // 24576 marks slot 5, the TabTitle content lambda, as 6. isSelected and
                     // onClick in slots 1-2 get no bits.
                     TabKt.Tab(isSelected, onClick, null, false, ComposableLambdaKt.composableLambda(tabComposer, 1688235555, true, new TabTitle(title)), null, 0L, 0L,
                           null, tabComposer, 24576, 492);
                     index = next;
                  }
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }
               }
            }

            @Override
            public Object invoke(Object innerComposer, Object innerChanged) {
               invoke((Composer) innerComposer, ((Number) innerChanged).intValue());
               return Unit.INSTANCE;
            }
         }), composer, dirty >> 3 & 14 | 1572864 | dirty >> 6 & 112, 60);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // The lambda captures the resolved modifier, but also passes the original defaults, so
         // bit 8 substitutes Modifier.Companion again on re-entry.
         Modifier finalModifier = currentModifier;
         scope.updateScope((nextComposer, force) -> recomposeTabs(titles, selectedIndex, onSelected, finalModifier, changed, defaults, (Composer) nextComposer, (Integer) force));
      }
   }

   /**
    * Public bridge for the restart lambda of PappTabs. It only forwards to PappTabs$lambda$7.
    */
   public static Unit recomposeTabs(List titles, int selectedIndex, Function1 onSelected, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      return PappTabs$lambda$7(titles, selectedIndex, onSelected, modifier, changed, defaults, composer, force);
   }

   /**
    * Single text line in the style from MaterialTheme.INSTANCE.getTypography(...).getBodySmall(). defaults bit 1 (value 2) selects
    * Modifier.Companion.
    */
   public static final void PappInfoText(String text, Modifier modifier, Composer parentComposer, int changed, int defaults) {
      int dirty = changed;
      Intrinsics.checkNotNullParameter(text, "text");
      Composer composer = parentComposer.startRestartGroup(-1900318171);
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         // text is compared with changed, an equality check, so an equal string from a new object
         // counts as unchanged.
         dirty = (composer.changed(text) ? 4 : 2) | changed;
      }
      int modifierDefault = defaults & 2;
      Modifier currentModifier = modifier;
      if (modifierDefault != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= composer.changed(modifier) ? 32 : 16;
      }
      // Mask 19 is bit 0 plus the 2 bits of text (2) and modifier (16). Both must be reported
      // unchanged or defaulted for a skip.
      if (!((dirty & 19) == 18 && composer.getSkipping())) {
         if (modifierDefault != 0) {
            currentModifier = Modifier.Companion;
         }
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1900318171, dirty, -1, "com.mellelor.core_compose.dialog.form.PappInfoText (PappFormComponents.kt:189)");
         }
         // dirty & 126 forwards the text and modifier slots unchanged, because they are also
         // TextKt.Text's first two arguments.
         TextKt.Text(text, currentModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
               MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBodySmall(), composer, dirty & 126, 0, 65532);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier finalModifier = currentModifier;
         // Captures the resolved modifier together with the original defaults, which substitute
         // Modifier.Companion again on re-entry.
         scope.updateScope((nextComposer, force) -> recomposeInfoText(text, finalModifier, changed, defaults, (Composer) nextComposer, (Integer) force));
      }
   }

   /**
    * Public bridge for the restart lambda of PappInfoText. It only forwards to
    * PappInfoText$lambda$2.
    */
   public static Unit recomposeInfoText(String text, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      return PappInfoText$lambda$2(text, modifier, changed, defaults, composer, force);
   }

   /**
    * Outlined Material button whose content is text; a tap calls onClick. Slots: text 1, onClick
    * 2, modifier 3. Only defaults bit 4 substitutes a value, Modifier.Companion.
    */
   public static final void PappOutlinedButton(String text, Function0 onClick, Modifier modifier, Composer parentComposer, int changed, int defaults) {
      int dirty = changed;
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(onClick, "onClick");
      Composer composer = parentComposer.startRestartGroup(231899544);
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = (composer.changed(text) ? 4 : 2) | changed;
      }
      if ((defaults & 2) != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         // onClick is compared by identity through changedInstance, while text uses the equality
         // check in changed.
         dirty |= composer.changedInstance(onClick) ? 32 : 16;
      }
      int modifierDefault = defaults & 4;
      Modifier currentModifier = modifier;
      if (modifierDefault != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.changed(modifier) ? 256 : 128;
      }
      // Mask 147 is 1 | 2 | 16 | 128. A skip needs bit 0 clear and all three slots reported
      // unchanged or defaulted.
      if (!((dirty & 147) == 146 && composer.getSkipping())) {
         if (modifierDefault != 0) {
            currentModifier = Modifier.Companion;
         }
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(231899544, dirty, -1, "com.mellelor.core_compose.dialog.form.PappOutlinedButton (PappFormComponents.kt:199)");
         }
         // The content lambda captures text directly. Its Text call gets flags 0, so the text slot
         // bits are not forwarded into it.
         ComposableLambda content = ComposableLambdaKt.composableLambda(composer, -681984886, true, new Function3() {
            public final void invoke(RowScope $this$OutlinedButton, Composer buttonComposer, int buttonChanged) {
               Intrinsics.checkNotNullParameter($this$OutlinedButton, "$this$OutlinedButton");
               // Mask 17 leaves out the RowScope slot, so only bit 0 and the 16 bit decide
               // skipping.
               if ((buttonChanged & 17) == 16 && buttonComposer.getSkipping()) {
                  buttonComposer.skipToGroupEnd();
               } else {
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(-681984886, buttonChanged, -1, "com.mellelor.core_compose.dialog.form.PappOutlinedButton.<anonymous> (PappFormComponents.kt:200)");
                  }
                  TextKt.Text(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, buttonComposer,
                        0, 0, 131070);
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }
               }
            }

            @Override
            public Object invoke(Object scope, Object innerComposer, Object innerChanged) {
               invoke((RowScope) scope, (Composer) innerComposer, ((Number) innerChanged).intValue());
               return Unit.INSTANCE;
            }
         });
         // shifted & 14 takes the onClick slot and shifted & 112 takes the modifier slot, in the
         // order onClick and currentModifier are passed to ButtonKt.OutlinedButton.
         int shifted = dirty >> 3;
         // 805306368 marks slot 10, the content lambda, as 6.
         ButtonKt.OutlinedButton(onClick, currentModifier, false, null, null, null, null, null, null, content, composer, shifted & 14 | 805306368 | shifted & 112, 508);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier finalModifier = currentModifier;
         // Captures the resolved modifier with the original defaults. The restarted call
         // substitutes the default again before use.
         scope.updateScope((nextComposer, force) -> recomposeOutlinedButton(text, onClick, finalModifier, changed, defaults, (Composer) nextComposer, (Integer) force));
      }
   }

   /**
    * Public bridge for the restart lambda of PappOutlinedButton. It only forwards to
    * PappOutlinedButton$lambda$6.
    */
   public static Unit recomposeOutlinedButton(String text, Function0 onClick, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      return PappOutlinedButton$lambda$6(text, onClick, modifier, changed, defaults, composer, force);
   }

   /**
    * Read-only field. Typing is discarded, and clicks go to onClick through the modifier built by
    * ClickableKt.clickable$default.
    */
   public static final void PappReadOnlyField(String value, String label, Function0 onClick, Modifier modifier, Composer parentComposer, int changed, int defaults) {
      // Slots: value 1, label 2, onClick 3, modifier 4. Only defaults bit 8 substitutes a value,
      // Modifier.Companion.
      int dirty = changed;
      Intrinsics.checkNotNullParameter(value, "value");
      Intrinsics.checkNotNullParameter(label, "label");
      Intrinsics.checkNotNullParameter(onClick, "onClick");
      Composer composer = parentComposer.startRestartGroup(-6944369);
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = (composer.changed(value) ? 4 : 2) | changed;
      }
      if ((defaults & 2) != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= composer.changed(label) ? 32 : 16;
      }
      if ((defaults & 4) != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.changedInstance(onClick) ? 256 : 128;
      }
      int modifierDefault = defaults & 8;
      Modifier currentModifier = modifier;
      if (modifierDefault != 0) {
         dirty |= 3072;
      } else if ((changed & 3072) == 0) {
         dirty |= composer.changed(modifier) ? 2048 : 1024;
      }
      if (!((dirty & 1171) == 1170 && composer.getSkipping())) {
         if (modifierDefault != 0) {
            currentModifier = Modifier.Companion;
         }
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-6944369, dirty, -1, "com.mellelor.core_compose.dialog.form.PappReadOnlyField (PappFormComponents.kt:99)");
         }
         // The click handler goes on the outer Box, combined with the caller's modifier. The inner
         // field only fills the box's width.
         Modifier clickableModifier = ClickableKt.clickable$default(currentModifier, false, null, null, onClick, 7, null);
         composer.startReplaceableGroup(733328855);
         // The box measure policy places its single child at the top start.
         MeasurePolicy measurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
         ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
         Function0 constructor = uiNode.getConstructor();
         Function3 skippableUpdate = LayoutKt.modifierMaterializerOf(clickableModifier);
         if (!(composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
         }
         // Same node creation and update sequence as the checkbox row, with the Box measure policy
         // and the clickable modifier.
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }
         Composer updater = Updater.constructor_impl(composer);
         Updater.set_impl(updater, measurePolicy, uiNode.getSetMeasurePolicy());
         Updater.set_impl(updater, localMap, uiNode.getSetResolvedCompositionLocals());
         Function2 setCompositeKeyHash = uiNode.getSetCompositeKeyHash();
         if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
            updater.updateRememberedValue(compositeKeyHash);
            updater.apply(compositeKeyHash, setCompositeKeyHash);
         }
         skippableUpdate.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
         Modifier fieldModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
         OutlinedTextFieldDefaults textFieldDefaults = OutlinedTextFieldDefaults.INSTANCE;
         MaterialTheme theme = MaterialTheme.INSTANCE;
         int themeKey = MaterialTheme.$stable;
         // Three colours are read from the current color scheme and passed explicitly: onSurface,
         // outline and onSurfaceVariant.
         TextFieldColors colors = textFieldDefaults.colors(0L, 0L, theme.getColorScheme(composer, themeKey).getOnSurface(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, null, 0L, 0L, theme.getColorScheme(composer, themeKey).getOutline(), 0L,
               0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, theme.getColorScheme(composer, themeKey).getOnSurfaceVariant(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
               0L, 0L, 0L, 0L, 0L, 0L, 0L, composer, 0, 0, 0, 0, 3072, 2113921019, 4095);
         composer.startReplaceableGroup(-811507912);
         Object cachedChange = composer.rememberedValue();
         // Remembered once. Typed text reaches onReadOnlyValueChange and is dropped, so the field
         // always shows value.
         if (cachedChange == Composer.Companion.getEmpty()) {
            cachedChange = (Function1) input -> onReadOnlyValueChange((String) input);
            composer.updateRememberedValue(cachedChange);
         }
         Function1 onValueChange = (Function1) cachedChange;
         composer.endReplaceableGroup();
         // Flags: dirty & 14 forwards the value slot. 1576368 marks slot 2 (the handler), slot 3
         // (fieldModifier), slot 4 (the first false) and slot 7 (the label lambda) as 6. 12582912
         // in the second word marks slot 8, argument 18, which receives true.
         OutlinedTextFieldKt.OutlinedTextField(value, onValueChange, fieldModifier, false, false, null, ComposableLambdaKt.composableLambda(composer, 148964143, true, new Function2() {
            public final void invoke(Composer labelComposer, int labelChanged) {
               if ((labelChanged & 3) == 2 && labelComposer.getSkipping()) {
                  labelComposer.skipToGroupEnd();
               } else {
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(148964143, labelChanged, -1, "com.mellelor.core_compose.dialog.form.PappReadOnlyField.<anonymous>.<anonymous> (PappFormComponents.kt:105)");
                  }
                  TextKt.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, labelComposer,
                        0, 0, 131070);
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }
               }
            }

            @Override
            public Object invoke(Object innerComposer, Object innerChanged) {
               invoke((Composer) innerComposer, ((Number) innerChanged).intValue());
               return Unit.INSTANCE;
            }
         }), null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, colors, composer,
               dirty & 14 | 1576368, 12582912, 0, 4063152);
         // These four calls close the content group, the Box node and the two outer groups,
         // innermost first, matching the order they were opened.
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
      }
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier finalModifier = currentModifier;
         // Captures the resolved modifier with the original defaults, which substitute
         // Modifier.Companion again on re-entry.
         scope.updateScope((nextComposer, force) -> recomposeReadOnlyField(value, label, onClick, finalModifier, changed, defaults, (Composer) nextComposer, (Integer) force));
      }
   }

   private static final Unit PappReadOnlyField$lambda$3$lambda$2$lambda$1(String it) {
      // Throws for a null string, otherwise discards it without touching value.
      Intrinsics.checkNotNullParameter(it, "it");
      return Unit.INSTANCE;
   }

   /**
    * Public bridge for the restart lambda of PappReadOnlyField. It only forwards to
    * PappReadOnlyField$lambda$3.
    */
   public static Unit recomposeReadOnlyField(String value, String label, Function0 onClick, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      return PappReadOnlyField$lambda$3(value, label, onClick, modifier, changed, defaults, composer, force);
   }

   /**
    * Public bridge from the dropdown's remembered callback to PappCheckboxRow$lambda$0$lambda$1,
    * which stores the flag.
    */
   public static Unit onExpandedChange(MutableState state, boolean expanded) {
      return PappCheckboxRow$lambda$0$lambda$1(state, expanded);
   }

   /**
    * Public bridge for the read-only field's remembered change handler. The text is checked and
    * dropped.
    */
   public static Unit onReadOnlyValueChange(String it) {
      return PappReadOnlyField$lambda$3$lambda$2$lambda$1(it);
   }

   /**
    * Public bridge for the restart lambda of PappTextField. It only forwards to
    * PappTextField$lambda$4.
    */
   public static Unit recomposeTextField(String value, Function1 onValueChange, String label, Modifier modifier, boolean isError, String supportingText, FieldType type, boolean enabled, boolean showTrailingIcon, int changed, int defaults, Composer composer, int force) {
      return PappTextField$lambda$4(value, onValueChange, label, modifier, isError, supportingText, type, enabled, showTrailingIcon, changed, defaults, composer, force);
   }

   /**
    * Editable outlined field that always shows value. Edits are only reported through
    * onValueChange, so the caller must store the new text and pass it back. Slots 1-9 follow the
    * parameter order. Defaults bits 8 to 256 substitute Modifier.Companion, false, null,
    * FieldType.TEXT, true and false for modifier, isError, supportingText, type, enabled and
    * showTrailingIcon.
    */
   public static final void PappTextField(String value, Function1 onValueChange, String label, Modifier modifier, boolean isError, String supportingText, FieldType type, boolean enabled, boolean showTrailingIcon, Composer parentComposer, int changed, int defaults) {
      int dirty = changed;
      Intrinsics.checkNotNullParameter(value, "value");
      Intrinsics.checkNotNullParameter(onValueChange, "onValueChange");
      Intrinsics.checkNotNullParameter(label, "label");
      Composer composer = parentComposer.startRestartGroup(778798576);
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = (composer.changed(value) ? 4 : 2) | changed;
      }
      if ((defaults & 2) != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         // onValueChange is compared by identity through changedInstance. A new lambda each call
         // counts as changed every time.
         dirty |= composer.changedInstance(onValueChange) ? 32 : 16;
      }
      if ((defaults & 4) != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.changed(label) ? 256 : 128;
      }
      int modifierDefault = defaults & 8;
      if (modifierDefault != 0) {
         dirty |= 3072;
      } else if ((changed & 3072) == 0) {
         dirty |= composer.changed(modifier) ? 2048 : 1024;
      }
      int isErrorDefault = defaults & 16;
      if (isErrorDefault != 0) {
         dirty |= 24576;
      } else if ((changed & 24576) == 0) {
         dirty |= composer.changed(isError) ? 16384 : 8192;
      }
      int supportingTextDefault = defaults & 32;
      String currentSupportingText = supportingText;
      if (supportingTextDefault != 0) {
         dirty |= 196608;
      } else if ((changed & 196608) == 0) {
         dirty |= composer.changed(supportingText) ? 131072 : 65536;
      }
      int typeDefault = defaults & 64;
      FieldType currentType = type;
      if (typeDefault != 0) {
         dirty |= 1572864;
      } else if ((changed & 1572864) == 0) {
         // type is compared with changed, an equality check on the enum constant.
         dirty |= composer.changed(type) ? 1048576 : 524288;
      }
      int enabledDefault = defaults & 128;
      if (enabledDefault != 0) {
         dirty |= 12582912;
      } else if ((changed & 12582912) == 0) {
         dirty |= composer.changed(enabled) ? 8388608 : 4194304;
      }
      int trailingIconDefault = defaults & 256;
      if (trailingIconDefault != 0) {
         dirty |= 100663296;
      } else if ((changed & 100663296) == 0) {
         dirty |= composer.changed(showTrailingIcon) ? 67108864 : 33554432;
      }
      Modifier currentModifier;
      // 38347923 is bit 0 plus the 2 bit of all nine slots (2, 16, 128, 1024, 8192, 65536, 524288,
      // 4194304, 33554432). With every argument unchanged, dirty & 38347923 is 38347922.
      if (!((dirty & 38347923) == 38347922 && composer.getSkipping())) {
         if (modifierDefault != 0) {
            // Defaults are substituted only on a full pass. The skip branch below keeps the passed
            // modifier instead.
            currentModifier = Modifier.Companion;
         } else {
            currentModifier = modifier;
         }
         if (isErrorDefault != 0) {
            // isError, enabled and showTrailingIcon are reassigned in place. Their copies for the
            // restart lambda therefore hold the substituted values.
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
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(778798576, dirty, -1, "com.mellelor.core_compose.dialog.form.PappTextField (PappFormComponents.kt:65)");
         }
         ComposableLambda supportingContent;
         // The supporting line is built only for non-null text. Otherwise the field gets null for
         // it.
         if (currentSupportingText != null) {
            // text is an effectively final copy for the anonymous class, because
            // currentSupportingText may be reassigned above.
            String text = currentSupportingText;
            supportingContent = ComposableLambdaKt.composableLambda(composer, 129843986, true, new Function2() {
               public final void invoke(Composer textComposer, int textChanged) {
                  if ((textChanged & 3) == 2 && textComposer.getSkipping()) {
                     textComposer.skipToGroupEnd();
                  } else {
                     if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(129843986, textChanged, -1, "com.mellelor.core_compose.dialog.form.PappTextField.<anonymous>.<anonymous> (PappFormComponents.kt:73)");
                     }
                     TextKt.Text(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                           textComposer, 0, 0, 131070);
                     if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                     }
                  }
               }

               @Override
               public Object invoke(Object innerComposer, Object innerChanged) {
                  invoke((Composer) innerComposer, ((Number) innerChanged).intValue());
                  return Unit.INSTANCE;
               }
            });
         } else {
            supportingContent = null;
         }
         // keyboardTypeOf picks the keyboard from currentType. FieldType.EMAIL, for example,
         // passes KeyboardType.Companion.getEmail().
         KeyboardOptions keyboardOptions = new KeyboardOptions(0, false, keyboardTypeOf(currentType), 0, null, 27, null);
         // With showTrailingIcon false, including through defaults bit 256, the field gets no
         // trailing icon. Otherwise it gets the shared FormSingletons lambda.
         Function2 trailingIcon = !showTrailingIcon ? null : FormSingletons.INSTANCE.getTrailingIcon();
         ComposableLambda labelContent = ComposableLambdaKt.composableLambda(composer, -372868086, true, new Function2() {
            public final void invoke(Composer labelComposer, int labelChanged) {
               if ((labelChanged & 3) == 2 && labelComposer.getSkipping()) {
                  labelComposer.skipToGroupEnd();
               } else {
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventStart(-372868086, labelChanged, -1, "com.mellelor.core_compose.dialog.form.PappTextField.<anonymous> (PappFormComponents.kt:71)");
                  }
                  TextKt.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, labelComposer,
                        0, 0, 131070);
                  if (ComposerKt.isTraceInProgress()) {
                     ComposerKt.traceEventEnd();
                  }
               }
            }

            @Override
            public Object invoke(Object innerComposer, Object innerChanged) {
               invoke((Composer) innerComposer, ((Number) innerChanged).intValue());
               return Unit.INSTANCE;
            }
         });
         int shifted = dirty >> 3;
         // Flags: dirty & 14 and dirty & 112 forward value and onValueChange. shifted & 896 moves
         // the modifier (slot 4) to slot 3. dirty >> 12 & 7168 moves enabled (slot 8) to slot 4.
         // 1572864 marks slot 7, labelContent, as 6. In the second word, shifted & 7168 moves
         // isError (slot 5) to its slot 4, argument 14. 12582912 marks slot 8, argument 18, which
         // receives true.
         OutlinedTextFieldKt.OutlinedTextField(value, onValueChange, currentModifier, enabled, false, null, labelContent, null, null, trailingIcon, null, null, supportingContent, isError, null, keyboardOptions, null, true, 0, 0, null,
               null, null, composer, dirty & 14 | 1572864 | dirty & 112 | shifted & 896 | dirty >> 12 & 7168,
               shifted & 7168 | 12582912, 0, 8211888);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         composer.skipToGroupEnd();
         // A skipped pass keeps every argument as passed. The restart lambda then captures those,
         // and the defaults bits substitute them again on re-entry.
         currentModifier = modifier;
      }
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier finalModifier = currentModifier;
         // Effectively final copies for the lambda. They hold substituted values after a full pass
         // and the passed ones after a skipped pass.
         boolean finalIsError = isError;
         String finalSupportingText = currentSupportingText;
         FieldType finalType = currentType;
         boolean finalEnabled = enabled;
         boolean finalShowTrailingIcon = showTrailingIcon;
         scope.updateScope((nextComposer, force) -> recomposeTextField(value, onValueChange, label, finalModifier, finalIsError, finalSupportingText, finalType, finalEnabled, finalShowTrailingIcon, changed, defaults, (Composer) nextComposer,
               (Integer) force));
      }
   }
}
