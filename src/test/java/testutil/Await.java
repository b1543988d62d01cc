/*
 * Polls the condition every 50 ms of real time and advances the Robolectric main looper by 50 ms
 * of its own clock between polls, so callbacks posted by other threads run. It fails after 60 s of
 * real time.
 */
package testutil;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Waits for work on other threads (network, stand-in servers) while running the main looper. */
public final class Await {
    private Await() {
    }

    public static void until(BooleanSupplier done) {
        // The deadline uses the wall clock, because the looper's clock only moves when idled.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            try {
                // Real sleep gives other threads time to do their work.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupted wait is turned into a test failure.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
