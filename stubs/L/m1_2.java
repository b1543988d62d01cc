// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package L;

public final class m1_2 {
    public static native androidx.compose.runtime.MutableState j(Object value, androidx.compose.runtime.SnapshotMutationPolicy policy, int mask, Object marker);
    public static native androidx.compose.runtime.State b(kotlinx.coroutines.flow.StateFlow flow, kotlin.coroutines.CoroutineContext context, androidx.compose.runtime.Composer composer, int changed, int defaults);
}
