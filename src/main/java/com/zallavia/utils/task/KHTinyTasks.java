/*
 * A fixed pool of worker threads and one main-thread Handler are shared by every call. perform
 * runs the work on a worker and posts exactly one callback to the main thread: onSuccess with the
 * result, or onError with the exception thrown.
 */
package com.zallavia.utils.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a BackgroundWork on a worker thread and hands its result or error to the Completion on
 * the main thread.
 */
public class KHTinyTasks {

    /**
     * A cached pool starts a new thread when no idle one is free, so tasks submitted together run
     * side by side rather than in a queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so every posted callback runs on the main thread, whichever thread
     * called perform.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private KHTinyTasks() {
    }

    public static <T> void perform(final BackgroundWork<T> work, final Completion<T> completion) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result is final so the posted Runnable can capture it. A null result is
                    // passed on to onSuccess as null.
                    final T result = work.doInBackground();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            completion.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            completion.onError(e);
                        }
                    });
                }
            }
        });
    }
}
