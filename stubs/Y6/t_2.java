// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package Y6;

public abstract class t_2 extends kotlin.jvm.internal.Lambda {
    public t_2(int arity) {
        super(arity);
    }
}
