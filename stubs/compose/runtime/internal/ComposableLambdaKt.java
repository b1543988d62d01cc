// Compile-only declaration of a library class that Java cannot call directly (README: stubs/);
// build/Remap.java maps it to the real class named in stubs/mapping.txt and removes it from the build output.
package compose.runtime.internal;

public final class ComposableLambdaKt {
    public static native ComposableLambda composableLambda(androidx.compose.runtime.Composer composer, int key, boolean tracked, Object block);
    public static native ComposableLambda composableLambdaInstance(int key, boolean tracked, Object block);
}
