package app.pos.util;

/**
 * The wall clock, in milliseconds.
 */
public abstract class Clock {

    public static long now() {
        return System.currentTimeMillis();
    }
}
