// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package L6;

public final class u_2 {
    public static native Object Z(java.util.List list);
    public static native boolean E(java.util.List list, X6.l_2 predicate);
    public static native java.util.List n(Object[] elements);
    public static native java.util.ArrayList g(Object[] elements);
    public static native void t();
}
