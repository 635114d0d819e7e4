package com.seldeno.sdk.core.net;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadExecutor {
    private static ThreadExecutor instance;

    private static ThreadPoolExecutor executor;

    private ThreadExecutor() {
    }

    public static ThreadExecutor getInstance() {

        if (null == instance) {
            synchronized (ThreadExecutor.class) {
                if (null == instance) {
                    instance = new ThreadExecutor();
                    instance.init();
                }
            }
        }
        return instance;
    }

    private void init() {
        if (null == executor) {
            synchronized (this) {
                if (null == executor) {
                    // Keeps 5 core threads, grows to 10 only once 5 tasks are queued; a 16th
                    // concurrent task is rejected with an exception from execute.
                    executor = new ThreadPoolExecutor(5, 10, 500, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(5));
                }
            }
        }
    }

    public boolean addTask(Runnable runnable) {
        // Only false if init never ran; rejection by a full pool throws instead.
        if (null == executor) {
            return false;
        }
        executor.execute(runnable);
        return true;
    }
}
