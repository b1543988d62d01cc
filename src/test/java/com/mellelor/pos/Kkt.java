package com.mellelor.pos;

import android.app.Activity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kkt.KktService;
import model.FnStatus;
import testutil.Screen;

/** Lets the register's answers (given on its worker thread) reach the screen, and presses views. */
final class Kkt {
    private Kkt() {
    }

    /** A few rounds of: wait until the register has answered what it was sent, then run the UI. */
    static void settle() throws InterruptedException {
        for (int round = 0; round < 4; round++) {
            while (KktService.getInstance().getPendingCount() > 0) Thread.sleep(2);
            CountDownLatch answered = new CountDownLatch(1);
            KktService.getInstance().queryFnStatus(new KktService.FnStatusCallback() {
                @Override
                public void onError(int code, String description, int detailCode, String detail) {
                    answered.countDown();
                }

                @Override
                public void onStatus(FnStatus status) {
                    answered.countDown();
                }
            });
            if (!answered.await(10, TimeUnit.SECONDS)) throw new AssertionError("the register does not answer");
            Screen.idle();
        }
    }

    static void press(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }
}
