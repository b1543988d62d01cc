// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package androidx.compose.foundation.layout;

public final class l_2 {
    public static native androidx.compose.ui.Modifier j(androidx.compose.ui.Modifier modifier, float horizontal, float vertical, int mask, Object marker);
    public static native androidx.compose.ui.Modifier l(androidx.compose.ui.Modifier modifier, float start, float top, float end, float bottom, int mask, Object marker);
}
