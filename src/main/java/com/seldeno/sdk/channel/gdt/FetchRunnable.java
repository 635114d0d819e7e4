/*
 * Runs on the splash view's thread once InitWaitRunnable has seen the SDK initialised. It stores a
 * new SplashAD in the adapter, built with the ration's key2 and a forwarder back to this runnable,
 * then chooses how to fetch based on whether the view has a parent.
 */
package com.seldeno.sdk.channel.gdt;

import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;

public class FetchRunnable implements Runnable {
    public final InitWaitRunnable initWaitRunnable;

    public FetchRunnable(InitWaitRunnable initWaitRunnable) {
        this.initWaitRunnable = initWaitRunnable;
    }

    @Override
    public void run() {
        initWaitRunnable.adapter.splashad = new SplashAD(initWaitRunnable.activity, initWaitRunnable.adapter.ration.getKey2(), new AdListenerForwarder(this), 3000);
        ViewGroup parent = (ViewGroup) initWaitRunnable.view.getParent();
        // With no parent there is nowhere to show yet, so addView tells onADLoaded to call showAd
        // later. With a parent, the SDK fetches and shows in one step.
        if (parent == null) {
            initWaitRunnable.adapter.addView = true;
            initWaitRunnable.adapter.splashad.fetchAdOnly();
        } else {
            initWaitRunnable.adapter.splashad.fetchAndShowIn(parent);
        }


    }
}
