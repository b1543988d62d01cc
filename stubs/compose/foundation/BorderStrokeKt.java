// Compile-only declaration of a library class that Java cannot call directly (README: stubs/);
// build/Remap.java maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package compose.foundation;

public final class BorderStrokeKt {
    public static native androidx.compose.foundation.BorderStroke BorderStroke(float width, long color);
}
