// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package v;

public final class U_2 {
    public static native X.j_2 a(androidx.compose.ui.Modifier modifier);
    public static native X.j_2 b(androidx.compose.ui.Modifier modifier);
    public static native X.j_2 c(androidx.compose.ui.Modifier modifier);
}
