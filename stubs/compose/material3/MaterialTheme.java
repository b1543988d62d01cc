// Compile-only declaration of a library class that Java cannot call directly (README: stubs/);
// build/Remap.java maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package compose.material3;

public final class MaterialTheme {
    public static final MaterialTheme INSTANCE = null;
    public static int $stable;

    public native ColorScheme getColorScheme(androidx.compose.runtime.Composer composer, int changed);
    public native androidx.compose.material3.Typography getTypography(androidx.compose.runtime.Composer composer, int changed);
}
