// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package T;

public final class c_2 {
    public static native a_2 b(androidx.compose.runtime.Composer composer, int key, boolean tracked, Object block);
    public static native a_2 c(int key, boolean tracked, Object block);
}
