// Compile-only declaration of a library class that Java cannot call directly (README: stubs/);
// build/Remap.java maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package compose.runtime;

public final class SkippableUpdater {
    public static native SkippableUpdater box_impl(androidx.compose.runtime.Composer composer);
    public static native androidx.compose.runtime.Composer constructor_impl(androidx.compose.runtime.Composer composer);
}
