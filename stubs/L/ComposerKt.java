// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package L;

public final class ComposerKt {
    public static native boolean isTraceInProgress();
    public static native void traceEventStart(int key, int dirty1, int dirty2, String info);
    public static native void traceEventEnd();
}
