/*
 * Draws a fixed sample form in a Compose column that fills the width, places its children 8 dp
 * apart and aligns them to the start. render opens the column by hand through the Composer: outer
 * group, node creation or reuse, Updater writes of the measure policy, locals and key hash, then
 * the materializer applies the modifier. It then emits tabs, a name field, an email field, a
 * read-only date field, a dropdown, a checkbox row, info text and an outlined button, each with
 * its callback remembered in its own replaceable group. invoke adapts the Function2 interface to
 * render.
 */
package form;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import compose.foundation.layout.Arrangement;
import compose.runtime.SkippableUpdater;
import compose.runtime.Updater;
import compose.ui.unit.Dp;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Static sample form: every callback ignores its argument and returns Unit.INSTANCE, so interacting with
 * the preview changes no state.
 */
final class FormPreview implements Function2 {
    /**
     * Shared instance that FormSingletons wraps with composableLambdaInstance under key
     * 1072039677, the same id that render passes to traceEventStart.
     */
    public static final FormPreview INSTANCE = new FormPreview();

    private static final Unit onTabSelected(int it) {
        return Unit.INSTANCE;
    }

    private static final Unit onBonusToggled(boolean it) {
        return Unit.INSTANCE;
    }

    private static final Unit onInfoClicked() {
        return Unit.INSTANCE;
    }

    /**
     * Unlike the int, boolean and no-argument handlers, the string handlers reject null:
     * checkNotNullParameter throws before Unit.INSTANCE is returned.
     */
    private static final Unit onNameChanged(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    /**
     * Same null check as onNameChanged, applied to the email text.
     */
    private static final Unit onEmailChanged(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    private static final Unit onBirthdayClicked() {
        return Unit.INSTANCE;
    }

    private static final Unit onGenderSelected(int it) {
        return Unit.INSTANCE;
    }

    /**
     * All emission happens in the else branch, so a skipped call leaves the previously composed
     * form in place.
     */
    public final void render(Composer composer, int i) {
        // Same rule as TrailingCheckIcon: drawing is bypassed only when i & 3 equals 2 and getSkipping() is true.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // The matching traceEventEnd() at the end of the else branch sits under the same
                // isTraceInProgress() check, so the start and end calls stay paired.
                ComposerKt.traceEventStart(
                    1072039677,
                    i,
                    -1,
                    "com.mellelor.core_compose.dialog.form.ComposableSingletons$PappFormComponentsKt.lambda-2.<anonymous> (PappFormComponents.kt:209)"
                );
            }

            Modifier.Companion modifierCompanion = Modifier.Companion;
            // A fraction of 1.0 makes the column take the full available width.
            Modifier columnModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
            Arrangement.HorizontalOrVertical arrangement = Arrangement.INSTANCE.spacedBy(Dp.constructor_impl(8));
            // Outermost group of the column, closed by the last of the four trailing
            // endReplaceableGroup/endNode calls.
            composer.startReplaceableGroup(-483455358);
            // The policy is built from the 8 dp arrangement and start alignment above, and is
            // later written to the node through the updater.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(
                arrangement,
                Alignment.Companion.getStart(),
                composer,
                6
            );
            composer.startReplaceableGroup(-1323940314);
            // The key hash is read before the node exists, so it can be stored on the node and
            // compared on later passes.
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap compositionLocals = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 nodeFactory = nodeCompanion.getConstructor();
            Function3 materializer = LayoutKt.modifierMaterializerOf(columnModifier);
            // The applier is checked before startReusableNode, so any node work happens only with
            // an Applier in place.
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }

            // Starts the node group that endNode() closes after all form children have been
            // emitted.
            composer.startReusableNode();
            // getInserting() chooses between building a node from nodeFactory and calling useNode(). The same getInserting()
            // check on updater forces the key hash write below.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }

            // The updater wraps the same composer, and each set_impl writes a property to the node
            // that was just created or reused.
            Composer updater = Updater.constructor_impl(composer);
            Updater.set_impl(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.set_impl(updater, compositionLocals, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
            // The key hash is rewritten only for a new node or when the stored rememberedValue() differs,
            // so an unchanged hash causes no write.
            if (updater.getInserting() || !Intrinsics.areEqual(
                    updater.rememberedValue(),
                    compositeKeyHash)) {
                updater.updateRememberedValue(compositeKeyHash);
                updater.apply(compositeKeyHash, setCompositeKeyHash);
            }

            // The modifier is materialized only after the measure policy, locals and key hash are
            // set, and it runs against the same node.
            materializer.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0);
            // Content group that holds the column's children; its endReplaceableGroup() is the
            // first of the four closing calls.
            composer.startReplaceableGroup(2058660585);
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // Two tab labels, with the first one selected by the literal index 0 in the PappTabs
            // call.
            List tabs = CollectionsKt.listOf(new String[]{"Данные", "Скидка"});
            composer.startReplaceableGroup(-212541625);
            Object remembered = composer.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            // Each callback lambda is created only when rememberedValue() returns the getEmpty() marker, and is then
            // stored with updateRememberedValue(). Otherwise the stored object is cast and reused. endReplaceableGroup()
            // closes the startReplaceableGroup(...) opened around each one.
            if (remembered == composerCompanion.getEmpty()) {
                remembered = (Function1) value -> onTabSelected((Integer) value);
                composer.updateRememberedValue(remembered);
            }

            Function1 callback = (Function1) remembered;
            composer.endReplaceableGroup();
            // The selected index is the literal 0, and onTabSelected discards the tapped index.
            // Tapping the second tab therefore still shows index 0 on the next composition.
            PappFormComponents.PappTabs(tabs, 0, callback, null, composer, 438, 8);
            composer.startReplaceableGroup(-212539641);
            remembered = composer.rememberedValue();
            if (remembered == composerCompanion.getEmpty()) {
                remembered = (Function1) value -> onNameChanged((String) value);
                composer.updateRememberedValue(remembered);
            }

            callback = (Function1) remembered;
            composer.endReplaceableGroup();
            // The value is the literal "Иван" and onNameChanged stores nothing, so typed text is
            // dropped and the field keeps showing "Иван".
            PappFormComponents.PappTextField(
                "Иван",
                callback,
                "Имя",
                SizeKt.fillMaxWidth(modifierCompanion, 1.0F),
                false,
                null,
                null,
                false,
                false,
                composer,
                3510,
                496
            );
            // Built before the remember group, unlike the inline modifiers of the other fields; it
            // is the same full-width modifier.
            Modifier modifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
            composer.startReplaceableGroup(-212535513);
            remembered = composer.rememberedValue();
            if (remembered == composerCompanion.getEmpty()) {
                remembered = (Function1) value -> onEmailChanged((String) value);
                composer.updateRememberedValue(remembered);
            }

            callback = (Function1) remembered;
            composer.endReplaceableGroup();
            // Differs from the name field in passing true and a non-null message string where the
            // name field passes false and null, with the fixed value "bad".
            PappFormComponents.PappTextField(
                "bad",
                callback,
                "Эл.почта",
                modifier,
                true,
                "Некорректный адрес",
                null,
                false,
                false,
                composer,
                224694,
                448
            );
            // Same remember pattern as above, but the stored object is a Function0 because the
            // read-only field's callback takes no argument.
            composer.startReplaceableGroup(-212528249);
            remembered = composer.rememberedValue();
            if (remembered == composerCompanion.getEmpty()) {
                remembered = (Function0) () -> onBirthdayClicked();
                composer.updateRememberedValue(remembered);
            }

            Function0 clickCallback = (Function0) remembered;
            composer.endReplaceableGroup();
            // The text "01.01.1990" is fixed, and onBirthdayClicked does nothing, so a click
            // leaves the field unchanged.
            PappFormComponents.PappReadOnlyField(
                "01.01.1990",
                "Дата рождения",
                clickCallback,
                SizeKt.fillMaxWidth(modifierCompanion, 1.0F),
                composer,
                3510,
                0
            );
            // Two options; the dropdown call below passes index 0, so the first option is the one
            // shown.
            List items = CollectionsKt.listOf(new String[]{"Мужской", "Женский"});
            composer.startReplaceableGroup(-212523705);
            remembered = composer.rememberedValue();
            if (remembered == composerCompanion.getEmpty()) {
                remembered = (Function1) value -> onGenderSelected((Integer) value);
                composer.updateRememberedValue(remembered);
            }

            callback = (Function1) remembered;
            composer.endReplaceableGroup();
            // onGenderSelected ignores the chosen index, so picking the second option still leaves
            // index 0 selected.
            PappFormComponents.PappDropdownField(
                items,
                0,
                callback,
                SizeKt.fillMaxWidth(modifierCompanion, 1.0F),
                null,
                composer,
                3510,
                16
            );
            composer.startReplaceableGroup(-212520441);
            remembered = composer.rememberedValue();
            if (remembered == composerCompanion.getEmpty()) {
                remembered = (Function1) value -> onBonusToggled((Boolean) value);
                composer.updateRememberedValue(remembered);
            }

            callback = (Function1) remembered;
            composer.endReplaceableGroup();
            // The row is passed true, and onBonusToggled ignores the new value, so a toggle is not
            // reflected on the next composition.
            PappFormComponents.PappCheckboxRow(
                true,
                callback,
                "Накопительная скидка",
                null,
                composer,
                438,
                8
            );
            // Takes no callback, so no remember group is opened around it.
            PappFormComponents.PappInfoText("Инфо-строка", null, composer, 6, 2);
            composer.startReplaceableGroup(-212516025);
            remembered = composer.rememberedValue();
            if (remembered == composerCompanion.getEmpty()) {
                remembered = (Function0) () -> onInfoClicked();
                composer.updateRememberedValue(remembered);
            }

            clickCallback = (Function0) remembered;
            composer.endReplaceableGroup();
            // Last child of the column; its click callback is the remembered onInfoClicked, which
            // does nothing.
            PappFormComponents.PappOutlinedButton("10%", clickCallback, null, composer, 54, 4);
            // These four calls close the openers in reverse order: startReplaceableGroup(2058660585), then
            // startReusableNode(), then startReplaceableGroup(-1323940314), then startReplaceableGroup(-483455358). Moving or dropping one unbalances them.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * Entry point used through the Function2 interface, for example by the wrapper that
     * FormSingletons builds around INSTANCE.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        // Throws ClassCastException unless composer is a Composer and changed is a Number; the result
        // is always Unit.INSTANCE.
        this.render(
            (Composer) composer,
            ((Number) changed).intValue()
        );
        return Unit.INSTANCE;
    }
}
