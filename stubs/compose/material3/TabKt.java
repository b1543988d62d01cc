// Compile-only declaration of a library class that Java cannot call directly (README: stubs/);
// build/Remap.java maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package compose.material3;

public final class TabKt {
    public static native void Tab(boolean selected, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, boolean enabled, kotlin.jvm.functions.Function2 text, kotlin.jvm.functions.Function2 icon, long selectedContentColor, long unselectedContentColor, androidx.compose.foundation.interaction.MutableInteractionSource interactionSource, androidx.compose.runtime.Composer composer, int changed, int defaults);
}
