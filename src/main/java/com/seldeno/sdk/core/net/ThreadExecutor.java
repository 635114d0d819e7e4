package com.seldeno.sdk.core.net;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadExecutor {
    private static volatile ThreadExecutor instance;

    private static ThreadPoolExecutor executor;

    private ThreadExecutor() {
    }

    public static ThreadExecutor getInstance() {

        if (null == instance) {
            synchronized (ThreadExecutor.class) {
                if (null == instance) {
                    // published only once its pool exists
                    ThreadExecutor created = new ThreadExecutor();
                    created.init();
                    instance = created;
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
                    // concurrent task is rejected.
                    executor = new ThreadPoolExecutor(5, 10, 500, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(5));
                }
            }
        }
    }

    public boolean addTask(Runnable runnable) {
        // False if init never ran or the full pool rejects the task.
        if (null == executor) {
            return false;
        }
        try {
            executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            return false;
        }
        return true;
    }
}
