/*
 * Builds a single process-wide instance whose constructor installs CrashHandler as the default
 * uncaught-exception handler. The constructor also computes the user agent once and stores it in
 * both Configuration and the request executor. It then registers itself for the application's
 * activity lifecycle. Each lifecycle event is forwarded to the one MyActivityLifecycleCallbacks
 * currently set, and nothing is forwarded while none is set.
 */
package com.seldeno.sdk.core.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.seldeno.sdk.ads.util.Configuration;
import com.seldeno.sdk.core.handler.CrashHandler;
import com.seldeno.sdk.core.util.AggUtil;

/**
 * Where the SDK starts, once per process, on the main thread: it installs CrashHandler, sets the
 * user agent that the reports and requests carry, and hooks the application's activity lifecycle,
 * which it forwards to the callbacks set on it, one at a time.
 */
public final class InitHelper implements Application.ActivityLifecycleCallbacks {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static InitHelper instance;
    /**
     * Holds at most one receiver, and setting a new one replaces the old.
     */
    private MyActivityLifecycleCallbacks callbacks;

    public interface MyActivityLifecycleCallbacks extends Application.ActivityLifecycleCallbacks {
    }

    /**
     * The crash handler gets the application before it becomes the default handler for uncaught
     * exceptions on every thread.
     */
    private InitHelper(Application application) {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.application = application;
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        // The user agent is computed only here, so both Configuration and the executor hold the
        // value from the first getInstance call.
        String ua = AggUtil.getUA(application);
        Configuration.getInstance().put("User_Agent", ua);
        ReqManager.getExecutor().setUA(ua);
        // From here on, every activity's lifecycle events in the application arrive at this
        // instance.
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The context must have an Application as its application context, or the cast throws. After
     * the first call, the context argument is ignored.
     */
    public static synchronized InitHelper getInstance(Context context) {
        if (instance == null) instance = new InitHelper((Application) context.getApplicationContext());
        return instance;
    }

    /**
     * The getter and the setter are synchronized on the instance, so a callback set on another
     * thread is seen by the forwarding methods.
     */
    public synchronized MyActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return callbacks;
    }

    /**
     * Replaces the callbacks; null stops forwarding.
     */
    public synchronized void setActivityLifecycleCallbacks(MyActivityLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Reading the callbacks once into a local means that if another thread sets them to null
        // between the check and the call, there is still no NullPointerException.
        MyActivityLifecycleCallbacks c = getActivityLifecycleCallbacks();
        if (c != null) c.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        MyActivityLifecycleCallbacks c = getActivityLifecycleCallbacks();
        if (c != null) c.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MyActivityLifecycleCallbacks c = getActivityLifecycleCallbacks();
        if (c != null) c.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MyActivityLifecycleCallbacks c = getActivityLifecycleCallbacks();
        if (c != null) c.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MyActivityLifecycleCallbacks c = getActivityLifecycleCallbacks();
        if (c != null) c.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        MyActivityLifecycleCallbacks c = getActivityLifecycleCallbacks();
        if (c != null) c.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MyActivityLifecycleCallbacks c = getActivityLifecycleCallbacks();
        if (c != null) c.onActivityDestroyed(activity);
    }
}
