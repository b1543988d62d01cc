// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package Y6;

public final class s_2 {
    public static native void f(Object value, String name);
    public static native void e(Object value, String expression);
    public static native boolean a(Object first, Object second);
}
