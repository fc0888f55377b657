/*
 * Lazily creates one shared cached thread pool and submits tasks to it; CameraUtil uses it to
 * compress images off the UI thread.
 */
package com.jalveren.sdk.cameraphoto_util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程池
 * 项目中可能存在多个请求 和必须在子线程所以等待任务的管理者
 */
public class ThreadPoolUtil {
    private static ExecutorService sThreadPool;

    private static synchronized ExecutorService getThreadPool() {
        if (sThreadPool == null) {
            sThreadPool = Executors.newCachedThreadPool();
        }
        return sThreadPool;
    }

    /**
     * Returns the Future so callers can wait for the task or cancel it; CameraUtil ignores it.
     */
    public static synchronized Future submitTask(Runnable task) {
        return getThreadPool().submit(task);
    }
}
