// Compile-only declaration of a library class that Java cannot call directly (README: stubs/);
// build/Remap.java maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package compose.material3;

/** material3 ColorScheme: its getters are mangled, so the code calls them through this declaration. */
public final class ColorScheme {
    public native long getBackground();
    public native long getPrimary();
    public native long getOnSurface();
    public native long getOnSurfaceVariant();
    public native long getOutline();
}
