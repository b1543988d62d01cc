// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package L;

public final class m1_2 {
    public static native q0_2 j(Object value, androidx.compose.runtime.SnapshotMutationPolicy policy, int mask, Object marker);
    public static native w1_2 b(k7.D_2 flow, kotlin.coroutines.CoroutineContext context, m_2 composer, int changed, int defaults);
}
