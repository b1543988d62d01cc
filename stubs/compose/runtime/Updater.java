// Compile-only declaration of a library class that Java cannot call directly (README: stubs/);
// build/Remap.java maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package compose.runtime;

public final class Updater {
    public static native androidx.compose.runtime.Composer constructor_impl(androidx.compose.runtime.Composer composer);
    public static native void set_impl(androidx.compose.runtime.Composer composer, Object value, kotlin.jvm.functions.Function2 block);
}
