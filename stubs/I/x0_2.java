// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package I;

public final class x0_2 {
    public native y0.H_2 a();
    public native y0.H_2 c();
    public native y0.H_2 j();
    public native y0.H_2 m();
    public native y0.H_2 n();
}
