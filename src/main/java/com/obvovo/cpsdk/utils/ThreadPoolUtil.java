/*
 * Runs background work on one shared cached thread pool: each task starts at once on an idle or
 * new thread, so tasks never wait for each other.
 */
package com.obvovo.cpsdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK后台线程池
 */
public class ThreadPoolUtil {
    private static final ThreadPoolUtil instance = new ThreadPoolUtil();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolUtil getInstance() {
        return instance;
    }

    public void add(Runnable runnable) {
        executor.execute(runnable);
    }
}
