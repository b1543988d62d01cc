// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package I;

/** material3 ColorScheme (the code never names the class, only its getters). */
public final class l_2 {
    public native long a();
    public native long B();
    public native long v();
    public native long w();
    public native long z();
}
