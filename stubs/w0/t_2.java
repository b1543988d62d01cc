// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package w0;

public final class t_2 {
    public static native void a(androidx.compose.ui.semantics.SemanticsPropertyReceiver receiver, boolean value);
}
