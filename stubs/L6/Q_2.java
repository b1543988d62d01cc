// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package L6;

public final class Q_2 {
    public static native java.util.Map p(K6.t_2[] pairs);
    public static native java.util.Map i(java.util.Map map, K6.t_2 pair);
    public static native java.util.Map e();
}
