// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package s0;

public interface ComposeUiNode extends androidx.compose.ui.node.ComposeUiNode {
    Companion Companion = null;

    final class Companion {
        public native X6.Function0 getConstructor();
        public native kotlin.jvm.functions.Function2 getSetMeasurePolicy();
        public native kotlin.jvm.functions.Function2 getSetResolvedCompositionLocals();
        public native kotlin.jvm.functions.Function2 getSetCompositeKeyHash();
    }
}
