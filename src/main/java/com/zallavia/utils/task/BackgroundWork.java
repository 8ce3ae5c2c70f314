package com.zallavia.utils.task;

/**
 * Work that KHTinyTasks runs off the main thread.
 */
public interface BackgroundWork<T> {
    T doInBackground() throws Exception;
}
