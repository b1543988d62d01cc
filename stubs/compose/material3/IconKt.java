// Compile-only declaration of a library class that Java cannot call directly (README: stubs/);
// build/Remap.java maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package compose.material3;

public final class IconKt {
    public static native void Icon(androidx.compose.ui.graphics.vector.ImageVector imageVector, String contentDescription, androidx.compose.ui.Modifier modifier, long tint, androidx.compose.runtime.Composer composer, int changed, int defaults);
}
