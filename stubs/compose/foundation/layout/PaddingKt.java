// Compile-only declaration of a library class that Java cannot call directly (README: stubs/);
// build/Remap.java maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package compose.foundation.layout;

public final class PaddingKt {
    public static native androidx.compose.ui.Modifier padding$default(androidx.compose.ui.Modifier modifier, float horizontal, float vertical, int mask, Object marker);
    public static native androidx.compose.ui.Modifier padding$default(androidx.compose.ui.Modifier modifier, float start, float top, float end, float bottom, int mask, Object marker);
}
