// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package X;

public interface c_2 extends androidx.compose.ui.Alignment {
    a_2 a = null;

    interface b_2 extends androidx.compose.ui.Alignment.Horizontal {
    }

    interface c_3 extends androidx.compose.ui.Alignment.Vertical {
    }

    final class a_2 {
        public native b_2 e();
        public native c_3 g();
        public native b_2 i();
        public native c_3 j();
        public native c_2 l();
    }
}
