/*
 * Shows a list dialog for choosing one of several discovered payment-terminal addresses.
 * terminalSelectDialog wraps a Bundle in a DialogRequest. Its render step reads the addresses back
 * with readFound, wraps the PickListener as a remembered callback and passes both to
 * TerminalSelectContent. TerminalSelectContent labels each row with an address's description, and
 * a row click reports the address at that index and then dismisses. toBundle writes, under the
 * same two keys, the parallel ip and description arrays that readFound reads back.
 */
package dialog.terminal;

import android.content.Context;
import android.os.Bundle;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import callback.PickListener;
import com.mellelor.pos.R;
import dialog.harness.DialogContent;
import dialog.harness.DialogRequest;
import dialogs.DialogButton;
import dialogs.ListItemModel;
import dialogs.SelectDialogKt;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import payment.terminal.TerminalAddress;

public abstract class TerminalSelectDialogKt {
    public static final void TerminalSelectContent(final Function0<Unit> onDismiss, final Context context, final List<TerminalAddress> found, Function1<? super TerminalAddress, Unit> onPick, Composer composer, final int changed, final int defaults) {
        int i;
        Function1<? super TerminalAddress, Unit> onPickCallback;
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(found, "found");
        Composer startRestartGroup = composer.startRestartGroup(-2023835392);
        // The changed word holds three bits per parameter from bit 1 (masks 14, 112, 896, 7168). A
        // defaults bit marks a slot static (6, 48, 384, 3072). Otherwise, if the caller left the
        // slot at 0, the instance is compared with the last composition and recorded as different
        // (4, 32, 256, 2048) or same (2, 16, 128, 1024).
        if ((defaults & 1) != 0) {
            i = changed | 6;
        } else if ((changed & 6) == 0) {
            i = changed | (startRestartGroup.changedInstance(onDismiss) ? 4 : 2);
        } else {
            i = changed;
        }
        if ((defaults & 2) != 0) {
            i |= 48;
        } else if ((changed & 48) == 0) {
            i |= startRestartGroup.changedInstance(context) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            i |= 384;
        } else if ((changed & 384) == 0) {
            i |= startRestartGroup.changedInstance(found) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            i |= 3072;
            onPickCallback = onPick;
        } else if ((changed & 3072) == 0) {
            onPickCallback = onPick;
            i |= startRestartGroup.changedInstance(onPickCallback) ? 2048 : 1024;
        } else {
            onPickCallback = onPick;
        }
        int i2 = i;
        // Skips only when every slot is same or static and the force bit is clear: 1171 keeps bits
        // 0, 1, 4, 7 and 10, and 1170 is those slot bits without bit 0.
        if ((i2 & 1171) != 1170 || !startRestartGroup.getSkipping()) {
            // When onPick was omitted, a no-op callback is remembered once so the same instance is
            // reused across recompositions.
            if ((defaults & 8) != 0) {
                startRestartGroup.startReplaceableGroup(-468516290);
                Object rememberedValue = startRestartGroup.rememberedValue();
                if (rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = (Function1<TerminalAddress, Unit>) it -> {
                        Intrinsics.checkNotNullParameter(it, "it");
                        return Unit.INSTANCE;
                    };
                    startRestartGroup.updateRememberedValue(rememberedValue);
                }
                onPickCallback = (Function1) rememberedValue;
                startRestartGroup.endReplaceableGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2023835392, i2, -1, "com.mellelor.pos.dlg.dialog.terminal.TerminalSelectContent (DialogTerminalSelect.kt:58)");
            }
            String title = context.getString(R.string.terminal_scan_choose);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            // Capacity equals found's size; rows show only the description, and mask 6 leaves the
            // second and third ListItemModel arguments at their defaults.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(found, 10));
            for (TerminalAddress address : found) {
                arrayList.add(new ListItemModel(address.getDescription(), null, null, 6, null));
            }
            startRestartGroup.startReplaceableGroup(-468509958);
            // The click lambda captures found, onPick and onDismiss. It is rebuilt when found is a
            // new instance, or when the caller flagged onPick (bits 7168 equal 2048) or onDismiss
            // (bits 14 equal 4) as different.
            boolean rebuildClick = startRestartGroup.changedInstance(found) | (i2 & 7168) == 2048 | (i2 & 14) == 4;
            final Function1<? super TerminalAddress, Unit> pickCallback = onPickCallback;
            Object rememberedValue2 = startRestartGroup.rememberedValue();
            if (rebuildClick || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = (Function1<Integer, Unit>) index -> {
                    // An index outside found gives null, so no pick is reported but the dialog
                    // still dismisses; a valid pick is reported before the dismissal.
                    TerminalAddress picked = CollectionsKt.getOrNull(found, index);
                    if (picked != null) {
                        pickCallback.invoke(picked);
                    }
                    onDismiss.invoke();
                    return Unit.INSTANCE;
                };
                startRestartGroup.updateRememberedValue(rememberedValue2);
            }
            Function1<Integer, Unit> onItemClick = (Function1) rememberedValue2;
            startRestartGroup.endReplaceableGroup();
            String closeLabel = context.getString(R.string.close);
            Intrinsics.checkNotNullExpressionValue(closeLabel, "getString(...)");
            // Shifting left by 18 moves onDismiss's bits (mask 14) into bits 19 to 21, the slot of
            // selectDialog's seventh argument, which is onDismiss again. Defaults 668 (4 + 8 + 16
            // + 128 + 512) marks the third, fourth, fifth, eighth and tenth arguments as
            // defaulted.
            SelectDialogKt.selectDialog(title, arrayList, 0, false, null, onItemClick, onDismiss, null, new DialogButton(closeLabel, onDismiss, null, 4, null), null, startRestartGroup, (DialogButton.stable << 24) | ((i2 << 18) & 3670016), 668);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // With no recompose scope recorded there is nothing to restart; otherwise the scope
        // re-invokes this function with the same arguments and the force bit 1 added to changed.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        final Function1<? super TerminalAddress, Unit> restartOnPick = onPickCallback;
        endRestartGroup.updateScope((composer2, ignored) -> {
            TerminalSelectContent(onDismiss, context, found, restartOnPick, (Composer) composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
            return Unit.INSTANCE;
        });
    }

    // Pairs each address with the description at the same index, falling back to the address itself.
    private static final List<TerminalAddress> readFound(Bundle bundle) {
        // A missing array of either kind yields an empty list rather than a partial one.
        String[] ips = bundle.getStringArray("terminal_found_ips");
        if (ips == null) {
            return CollectionsKt.emptyList();
        }
        String[] descriptions = bundle.getStringArray("terminal_found_descriptions");
        if (descriptions == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList<TerminalAddress> list = new ArrayList<>(ips.length);
        int index = 0;
        for (String ip : ips) {
            int next = index + 1;
            Intrinsics.checkNotNull(ip);
            String description;
            // Extra descriptions are ignored and missing ones fall back to the ip: for ips {a, b}
            // and descriptions {A}, the result is (a, A) and (b, b).
            if (index >= 0 && index < descriptions.length) {
                description = descriptions[index];
            } else {
                description = ip;
            }
            Intrinsics.checkNotNullExpressionValue(description, "getOrElse(...)");
            list.add(new TerminalAddress(ip, description));
            index = next;
        }
        return list;
    }

    /**
     * Writes each address's ip and description as two arrays in list order under the keys
     * readFound reads, so readFound on the result rebuilds the same pairs.
     */
    public static final Bundle toBundle(List<TerminalAddress> found) {
        Intrinsics.checkNotNullParameter(found, "found");
        Bundle bundle = new Bundle();
        Collection<String> ips = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(found, 10));
        for (TerminalAddress address : found) {
            ips.add(address.getIp());
        }
        bundle.putStringArray("terminal_found_ips", ips.toArray(new String[0]));
        Collection<String> descriptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(found, 10));
        for (TerminalAddress address : found) {
            descriptions.add(address.getDescription());
        }
        bundle.putStringArray("terminal_found_descriptions", descriptions.toArray(new String[0]));
        return bundle;
    }

    /**
     * The address list travels in the Bundle and is decoded only when the dialog renders, under
     * R.id.dialog_terminal_select.
     */
    public static final DialogRequest terminalSelectDialog(final Context context, final Bundle bundle, final PickListener onPicked) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Intrinsics.checkNotNullParameter(onPicked, "onPicked");
        return new DialogRequest(R.id.dialog_terminal_select, bundle, false, new DialogContent() {
            @Override
            public final void render(Function0 onDismiss, Composer composer, int changed) {
                Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
                composer.startReplaceableGroup(-809007358);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-809007358, changed, -1, "com.mellelor.pos.dlg.dialog.terminal.terminalSelectDialog.<no name provided>.render (DialogTerminalSelect.kt:44)");
                }
                // readFound runs on every render of this content, not once per request.
                List<TerminalAddress> found = readFound(bundle);
                composer.startReplaceableGroup(1384153577);
                // The adapter around onPicked is remembered and rebuilt only when a different
                // listener instance is passed.
                boolean pickedChanged = composer.changedInstance(onPicked);
                Object onPick = composer.rememberedValue();
                if (pickedChanged || onPick == Composer.Companion.getEmpty()) {
                    onPick = (Function1<TerminalAddress, Unit>) it -> {
                        Intrinsics.checkNotNullParameter(it, "it");
                        onPicked.onPick(it);
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(onPick);
                }
                composer.endReplaceableGroup();
                // changed & 14 forwards only onDismiss's bits, since it is the first slot of both
                // functions. The other slots arrive as 0 and are compared inside, and defaults 0
                // means every argument is supplied.
                TerminalSelectContent(onDismiss, context, found, (Function1) onPick, composer, changed & 14, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                composer.endReplaceableGroup();
            }
        }, 4, null);
    }
}
