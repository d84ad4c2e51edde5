package com.tz.sdk.core.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK 后台线程。
 */
public final class ThreadUtil {

    /**
     * A cached pool runs each task at once, on a new thread if none is idle.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void doWork(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
