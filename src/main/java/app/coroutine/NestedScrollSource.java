package app.coroutine;

import kotlin.jvm.internal.DefaultConstructorMarker;
/**
 * Sources are plain ints; constructor_impl returns its argument unchanged.
 */
public abstract class NestedScrollSource {
    public static final Companion Companion = new Companion(null);
    /**
     * drag, fling, relocate and wheel hold exactly 1, 2, 3 and 4.
     */
    private static final int drag = constructor_impl(1);
    private static final int fling = constructor_impl(2);
    private static final int relocate = constructor_impl(3);
    private static final int wheel = constructor_impl(4);

    public static final int getDrag() {
        return drag;
    }

    public static final int getFling() {
        return fling;
    }

    public static final int getWheel() {
        return wheel;
    }

    public static int constructor_impl(int value) {
        return value;
    }

    /**
     * Compares the raw int values, so any two equal sources match.
     */
    public static final boolean equals_impl0(int first, int second) {
        return first == second;
    }

    /**
     * Forwards to the static getters on NestedScrollSource.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getDrag() {
            return NestedScrollSource.getDrag();
        }

        public final int getFling() {
            return NestedScrollSource.getFling();
        }

        public final int getWheel() {
            return NestedScrollSource.getWheel();
        }

        private Companion() {}
    }
}
