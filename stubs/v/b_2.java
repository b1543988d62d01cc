// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package v;

public final class b_2 {
    public static final b_2 a = null;

    public native d_2 c();
    public native d_2 d();
    public native l_2 e();
    public native e_2 l(float space);

    public interface d_2 extends androidx.compose.foundation.layout.Arrangement.Horizontal {
    }

    public interface l_2 extends androidx.compose.foundation.layout.Arrangement.Vertical {
    }

    public interface e_2 extends d_2, l_2, androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical {
    }
}
