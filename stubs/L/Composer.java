// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package L;

/** The same Composer as m_2; the members it returns are redeclared with the names of this file. */
public interface Composer extends m_2 {
    Composer startRestartGroup(int key);
    ScopeUpdateScope endRestartGroup();
    CompositionLocalMap getCurrentCompositionLocalMap();
}
