// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package B;

public final class u_2 {
    public u_2(int capitalization, boolean autoCorrect, int keyboardType, int imeAction, androidx.compose.ui.text.input.PlatformImeOptions platformImeOptions, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }
}
