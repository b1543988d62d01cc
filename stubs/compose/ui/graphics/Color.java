// Compile-only declaration of a library class that Java cannot call directly (README: stubs/);
// build/Remap.java maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package compose.ui.graphics;

public final class Color {
    public static final Companion Companion = null;

    public static final class Companion {
        public native long getWhite();
    }
}
