// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package s0;

public interface g_2 extends androidx.compose.ui.node.ComposeUiNode {
    a_2 f0 = null;

    final class a_2 {
        public native X6.a_2 a();
        public native X6.p_2 b();
        public native X6.p_2 c();
        public native X6.p_2 e();
    }
}
