/*
 * Relays the ad SDK's splash callbacks to the splash adapter. Each of the seven SplashADListener
 * methods follows fetchRunnable.initWaitRunnable.adapter and calls the adapter method of the same
 * name, passing its argument unchanged. The adapter's click, dismiss and show state therefore
 * changes only through these calls. FetchRunnable creates one forwarder for each SplashAD it
 * builds, and the final fields along the chain fix the target adapter.
 */
package com.seldeno.sdk.channel.gdt;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class AdListenerForwarder implements SplashADListener {
    /**
     * The adapter is reached through this runnable's InitWaitRunnable, so all three objects stay
     * reachable while the SDK holds this listener.
     */
    public final FetchRunnable fetchRunnable;

    public AdListenerForwarder(FetchRunnable fetchRunnable) {
        this.fetchRunnable = fetchRunnable;
    }

    @Override
    public void onADClicked() {
        fetchRunnable.initWaitRunnable.adapter.onADClicked();
    }

    @Override
    public void onADDismissed() {
        fetchRunnable.initWaitRunnable.adapter.onADDismissed();
    }

    @Override
    public void onADExposure() {
        fetchRunnable.initWaitRunnable.adapter.onADExposure();
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        fetchRunnable.initWaitRunnable.adapter.onADLoaded(expireTimestamp);
    }

    @Override
    public void onADPresent() {
        fetchRunnable.initWaitRunnable.adapter.onADPresent();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        fetchRunnable.initWaitRunnable.adapter.onADTick(millisUntilFinished);
    }

    @Override
    public void onNoAD(AdError adError) {
        fetchRunnable.initWaitRunnable.adapter.onNoAD(adError);
    }
}
