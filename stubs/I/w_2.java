// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package I;

public final class w_2 {
    public static final w_2 a = null;
    public static int c;

    public native void a(boolean expanded, androidx.compose.runtime.Composer composer, int changed);
}
