/*
 * Shows a progress dialog through the activity and, while updates carry remaining seconds,
 * rewrites its message once a second as the latest status plus a minutes:seconds countdown.
 * showWithText opens the dialog, and updateStatus starts or refreshes the countdown or falls back
 * to a plain message. dismiss stops ticking and closes the dialog. The dialog, ticker, deadline
 * and status text are shared by these methods and the ticker Runnable, which runs on the
 * main-thread Handler.
 */
package dialog.harness;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.mellelor.pos.BaseActivity;
import com.mellelor.pos.R;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import payment.terminal.TransactionOutcome;

/**
 * Диалог ожидания с обратным отсчётом таймаута.
 * [ctx] — Activity, через которую показывается диалог и берутся строки.
 */
public final class CountdownDialog {
    private final BaseActivity activity;
    private final String title;
    /**
     * Bound to the main looper, so every tick runs on the UI thread, where the dialog is touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog dialog;
    private Runnable ticker;
    /**
     * Absolute end time on the elapsedRealtime clock in milliseconds, so wall-clock changes do not
     * shift it.
     */
    private long deadline;
    private String statusText = "";

    public CountdownDialog(BaseActivity ctx, String title) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(title, "title");
        this.activity = ctx;
        this.title = title;
    }

    private final String buildCountdownText() {
        // Remaining whole seconds, truncated and clamped at zero: 1999 ms left gives 1, and an
        // expired deadline gives 0, shown as 0:00.
        int left = Math.max((int) ((deadline - SystemClock.elapsedRealtime()) / 1000L), 0);
        Locale locale = Locale.getDefault();
        Object[] args = new Object[]{Integer.valueOf(left / 60), Integer.valueOf(left % 60)};
        String str = String.format(locale, "%d:%02d", Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(str, "format(...)");
        return statusText + "\n" + activity.getString(R.string.transaction_countdown, str);
    }

    private final void stopTicking() {
        Runnable runnable = this.ticker;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        this.ticker = null;
    }

    /** Останавливает отсчёт и закрывает диалог, если он показан. */
    public final void dismiss() {
        stopTicking();
        ProgressDialog progressDialog = this.dialog;
        boolean showing = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            showing = true;
        }
        if (showing) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
        // Cleared even when the dialog was not showing, so a ticker started later writes to
        // nothing until showWithText sets a new dialog.
        this.dialog = null;
    }

    public final void showWithText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.statusText = text;
        this.dialog = this.activity.showProgress(this.title, text);
    }

    public final void updateStatus(TransactionOutcome.Progress progress) {
        Intrinsics.checkNotNullParameter(progress, "progress");
        this.statusText = progress.getMessage();
        Integer secondsLeft = progress.getSecondsLeft();
        // A null secondsLeft stops the countdown and leaves only the plain message. A dialog that is not
        // shown yet is left alone.
        if (secondsLeft == null) {
            stopTicking();
            ProgressDialog progressDialog = this.dialog;
            if (progressDialog != null) {
                progressDialog.setMessage(progress.getMessage());
                return;
            }
            return;
        }
        // 30 seconds left puts the deadline 30000 ms ahead. A repeat call resets the
        // deadline and reuses the running ticker.
        this.deadline = SystemClock.elapsedRealtime() + (secondsLeft.intValue() * 1000L);
        if (this.ticker == null) {
            // Раз в секунду обновляет текст диалога оставшимся временем
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Reads the field on each tick, so it follows whichever dialog is current and
                    // skips the write while none is set, yet keeps rescheduling.
                    ProgressDialog progressDialog2 = CountdownDialog.this.dialog;
                    if (progressDialog2 != null) {
                        progressDialog2.setMessage(buildCountdownText());
                    }
                    CountdownDialog.this.handler.postDelayed(this, 1000L);
                }
            };
            // post runs the first tick on the next loop pass instead of after a full second.
            this.handler.post(runnable);
            this.ticker = runnable;
        }
    }
}
