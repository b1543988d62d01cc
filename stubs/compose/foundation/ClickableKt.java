// Compile-only declaration of a library class that Java cannot call directly (README: stubs/);
// build/Remap.java maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package compose.foundation;

public final class ClickableKt {
    public static native androidx.compose.ui.Modifier clickable$default(androidx.compose.ui.Modifier modifier, boolean enabled, String onClickLabel, androidx.compose.ui.semantics.Role role, kotlin.jvm.functions.Function0 onClick, int mask, Object marker);
}
