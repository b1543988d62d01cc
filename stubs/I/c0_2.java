// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package I;

/** material3 Shapes (the code never names the class, only its getter). */
public final class c0_2 {
    public native A.a_2 e();
}
