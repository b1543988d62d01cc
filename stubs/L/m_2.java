// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package L;

public interface m_2 extends androidx.compose.runtime.Composer {
    a_2 a = null;

    m_2 r(int key);
    U0_2 y();
    boolean u();
    void B();
    boolean Q(Object value);
    boolean k(Object value);
    void e(int key);
    void N();
    Object f();
    void I(Object value);

    boolean c(boolean value);
    boolean h(int value);
    x_2 F();
    androidx.compose.runtime.Applier w();
    void t();
    boolean n();
    void l(kotlin.jvm.functions.Function0 factory);
    void H();
    void O();
    void z(Object value, kotlin.jvm.functions.Function2 block);

    final class a_2 {
        public native Object a();
    }
}
