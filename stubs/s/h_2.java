// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package s;

public final class h_2 {
    public static native androidx.compose.foundation.BorderStroke a(float width, long color);
}
