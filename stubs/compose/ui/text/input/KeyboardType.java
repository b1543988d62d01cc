// Compile-only declaration of a library class that Java cannot call directly (README: stubs/);
// build/Remap.java maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package compose.ui.text.input;

public final class KeyboardType {
    public static final Companion Companion = null;

    public static final class Companion {
        public native int getEmail();
        public native int getNumber();
        public native int getPhone();
        public native int getText();
    }
}
