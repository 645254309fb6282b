/*
 * Runs submitted tasks one at a time, in submission order, on a single shared background thread.
 */
package com.solrevik.common.frame.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程中依次执行任务
 */
public class BackgroundTaskRunner {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
