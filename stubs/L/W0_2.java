// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package L;

public final class W0_2 {
    public static native W0_2 a(androidx.compose.runtime.Composer composer);
    public static native androidx.compose.runtime.Composer b(androidx.compose.runtime.Composer composer);
}
