package app.pos.util;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A click listener that passes a click on to its action only when the last one it passed on was
 * at least a second ago, so a double tap does not run the action twice.
 */
public class ClickHandler implements View.OnClickListener {
    private static final long INTERVAL_MS = 1000L;
    private final Function1<Object, Unit> action;
    private long lastClick = -INTERVAL_MS;

    public ClickHandler(Function1<Object, Unit> action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL_MS) return;
        lastClick = now;
        action.invoke(view);
    }
}
