// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package X6;

public interface p_2 extends kotlin.jvm.functions.Function2 {
    Object p(Object a, Object b);

    default Object invoke(Object a, Object b) {
        return p(a, b);
    }
}
