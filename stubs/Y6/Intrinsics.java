// Compile-only declaration of an R8-renamed library class (DESIGN.md section 2); build/Remap.java
// maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package Y6;

public final class Intrinsics {
    public static native void checkNotNullParameter(Object value, String name);
    public static native void checkNotNullExpressionValue(Object value, String expression);
    public static native boolean areEqual(Object first, Object second);
}
