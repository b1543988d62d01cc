// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package E0;

public final class E_2 {
    public static final a_2 a = null;

    public static final class a_2 {
        public native int c();
        public native int d();
        public native int g();
        public native int h();
    }
}
