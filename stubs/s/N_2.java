// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package s;

public final class N_2 {
    public static native androidx.compose.foundation.ScrollState a(int initial, androidx.compose.runtime.Composer composer, int changed, int defaults);
    public static native androidx.compose.ui.Modifier d(androidx.compose.ui.Modifier modifier, androidx.compose.foundation.ScrollState state, boolean enabled, androidx.compose.foundation.gestures.FlingBehavior flingBehavior, boolean reverseScrolling, int mask, Object marker);
}
