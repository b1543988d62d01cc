// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package T;

public interface a_2 extends kotlin.jvm.functions.Function2, kotlin.jvm.functions.Function3 {
}
