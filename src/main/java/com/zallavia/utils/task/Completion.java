package com.zallavia.utils.task;

/**
 * Gets the result of a BackgroundWork on the main thread.
 */
public interface Completion<T> {
    void onSuccess(T result);

    void onError(Exception e);
}
