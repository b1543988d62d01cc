// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package q0;

public final class w_2 {
    public static native X6.q_2 a(androidx.compose.ui.Modifier modifier);
}
