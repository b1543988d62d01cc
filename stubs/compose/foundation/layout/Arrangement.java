// Compile-only declaration of a library class that Java cannot call directly (README: stubs/);
// build/Remap.java maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package compose.foundation.layout;

public final class Arrangement {
    public static final Arrangement INSTANCE = null;

    public native Horizontal getEnd();
    public native Horizontal getStart();
    public native Vertical getTop();
    public native HorizontalOrVertical spacedBy(float space);

    public interface Horizontal extends androidx.compose.foundation.layout.Arrangement.Horizontal {
    }

    public interface Vertical extends androidx.compose.foundation.layout.Arrangement.Vertical {
    }

    public interface HorizontalOrVertical extends Horizontal, Vertical, androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical {
    }
}
