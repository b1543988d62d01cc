// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package L;

public final class ComposablesKt {
    public static native int getCurrentCompositeKeyHash(androidx.compose.runtime.Composer composer, int changed);
    public static native void invalidApplier();
}
