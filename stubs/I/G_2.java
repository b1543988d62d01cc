// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package I;

public final class G_2 {
    public static final G_2 a = null;
    public static int b;

    public native l_2 a(androidx.compose.runtime.Composer composer, int changed);
    public native androidx.compose.material3.Typography c(androidx.compose.runtime.Composer composer, int changed);
}
