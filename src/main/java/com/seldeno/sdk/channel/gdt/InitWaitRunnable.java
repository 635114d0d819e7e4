package com.seldeno.sdk.channel.gdt;

import android.app.Activity;
import android.util.Log;

import com.seldeno.sdk.core.ads.splash.SplashView;
import com.qq.e.comm.managers.GDTADManager;

/**
 * Busy-waits off the main thread, checking every 100 ms, then posts the fetch to the view's
 * thread. There is no upper bound: if init never completes, the thread ends only when interrupted.
 */
public class InitWaitRunnable implements Runnable {
    public final GdtSplashAdapter adapter;
    public final SplashView view;
    public final Activity activity;

    public InitWaitRunnable(GdtSplashAdapter adapter, SplashView view, Activity activity) {
        this.adapter = adapter;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!GDTADManager.getInstance().isInitialized()) {
            try {
                Log.e("GDT", "wait init -- ");
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // an interrupt stops the wait, and no fetch follows
                Thread.currentThread().interrupt();
                return;
            }
        }
        view.post(new FetchRunnable(this));
    }
}
