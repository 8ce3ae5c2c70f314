/*
 * Wraps android.os.CountDownTimer behind chained setters that only store values. start builds a
 * fresh CountDownTimer from them, so a duration or interval changed later applies from the next
 * start. At most one timer is held at a time.
 */
package com.zallavia.library.utils;

import android.os.CountDownTimer;

/**
 * A count-down set up fluently: it runs for millisInFuture ms, calls the TickDelegate every
 * countDownInterval ms (1 s unless set) with the ms left, then the FinishDelegate. Each start
 * begins a new count; cancel stops the running one without calling onFinish.
 */
public class CountDownTimerUtils {

    private long mMillisInFuture;
    /**
     * The default tick interval is one second.
     */
    private long mCountDownInterval = 1000;
    private TickDelegate mTickDelegate;
    private FinishDelegate mFinishDelegate;
    private CountDownTimer mCountDownTimer;

    /**
     * Returns a new, unshared instance on each call.
     */
    public static CountDownTimerUtils getCountDownTimer() {
        return new CountDownTimerUtils();
    }

    public CountDownTimerUtils setMillisInFuture(long millisInFuture) {
        this.mMillisInFuture = millisInFuture;
        return this;
    }

    public CountDownTimerUtils setCountDownInterval(long countDownInterval) {
        this.mCountDownInterval = countDownInterval;
        return this;
    }

    public CountDownTimerUtils setTickDelegate(TickDelegate tickDelegate) {
        this.mTickDelegate = tickDelegate;
        return this;
    }

    public CountDownTimerUtils setFinishDelegate(FinishDelegate finishDelegate) {
        this.mFinishDelegate = finishDelegate;
        return this;
    }

    public void start() {
        // Cancelling first means two counts never drive the same delegates together.
        cancel();
        mCountDownTimer = new CountDownTimer(mMillisInFuture, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The delegates are read from the fields on every tick, so setting a new one while
                // running takes effect at once.
                if (mTickDelegate != null) {
                    mTickDelegate.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // The reference is cleared before the callback, so a later cancel does nothing,
                // and the delegate may call start again.
                mCountDownTimer = null;
                if (mFinishDelegate != null) {
                    mFinishDelegate.onFinish();
                }
            }
        };
        mCountDownTimer.start();
    }

    public void cancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // Cleared so a second cancel, or one after finish, does nothing.
            mCountDownTimer = null;
        }
    }

    public interface TickDelegate {
        void onTick(long pMillisUntilFinished);
    }

    public interface FinishDelegate {
        void onFinish();
    }
}
