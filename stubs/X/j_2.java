// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package X;

public interface j_2 extends androidx.compose.ui.Modifier {
    a_2 a_5 = null;

    abstract class a_2 implements j_2 {
    }
}
