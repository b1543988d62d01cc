// Compile-only declaration of a library class that Java cannot call directly (README: stubs/);
// build/Remap.java maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package compose.foundation.text;

public final class KeyboardOptions {
    public KeyboardOptions(int capitalization, boolean autoCorrect, int keyboardType, int imeAction, androidx.compose.ui.text.input.PlatformImeOptions platformImeOptions, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }
}
