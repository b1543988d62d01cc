package app.coroutine;

import kotlin.jvm.internal.DefaultConstructorMarker;
/**
 * Levels are plain ints; constructor_impl returns its argument unchanged.
 */
public abstract class Mode {
    public static final Companion Companion = new Companion(null);
    /**
     * levelOne through levelFour hold exactly 1, 2, 3 and 4.
     */
    private static final int levelOne = constructor_impl(1);
    private static final int levelTwo = constructor_impl(2);
    private static final int levelThree = constructor_impl(3);
    private static final int levelFour = constructor_impl(4);

    public static final int getLevelOne() {
        return levelOne;
    }

    public static final int getLevelTwo() {
        return levelTwo;
    }

    public static final int getLevelFour() {
        return levelFour;
    }

    public static int constructor_impl(int value) {
        return value;
    }

    /**
     * Compares the raw int values, so any two equal levels match.
     */
    public static final boolean equals_impl0(int first, int second) {
        return first == second;
    }

    /**
     * Forwards to the static getters on Mode.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getLevelOne() {
            return Mode.getLevelOne();
        }

        public final int getLevelTwo() {
            return Mode.getLevelTwo();
        }

        public final int getLevelFour() {
            return Mode.getLevelFour();
        }

        private Companion() {}
    }
}
