// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package K0;

public final class A_2 {
    public static final a_2 b = null;

    public static native A_2 b(long packed);

    public static final class a_2 {
        public native long a();
    }
}
