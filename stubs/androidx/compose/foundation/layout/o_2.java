// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package androidx.compose.foundation.layout;

public final class o_2 {
    public static native androidx.compose.ui.Modifier f(androidx.compose.ui.Modifier modifier, float fraction, int mask, Object marker);
    public static native androidx.compose.ui.Modifier g(androidx.compose.ui.Modifier modifier, float fraction);
    public static native androidx.compose.ui.Modifier h(androidx.compose.ui.Modifier modifier, float fraction, int mask, Object marker);
    public static native androidx.compose.ui.Modifier i(androidx.compose.ui.Modifier modifier, float height);
}
