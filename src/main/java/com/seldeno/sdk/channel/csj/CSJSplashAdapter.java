/*
 * Loads a Pangle splash into the SplashView that adsLayoutReference points to, and relays what
 * happens to it. handle() posts the load to the UI thread, and the SDK answers through
 * onSplashAdLoad, onError or onTimeout on this same instance. Once the ad is loaded, this instance
 * also receives the ad's show, click, skip and time-over events. The host's listener is looked up
 * lazily and cached in iAdListener. Any callback that finds the view reference cleared does
 * nothing.
 */
package com.seldeno.sdk.channel.csj;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.ads.splash.ISplashAdListener;
import com.seldeno.sdk.core.ads.splash.SplashView;
import com.seldeno.sdk.core.constants.AdMessage;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.ISplashManager;
import com.seldeno.sdk.core.util.AggUtil;
import com.seldeno.sdk.core.util.LogUtil;

/**
 * Pangle (CSJ) splash adapter, as GdtSplashAdapter is GDT's: it loads on the UI thread with key1
 * as app id and key2 as code id, shows the splash in the view, and reports its showing, clicks and
 * end (skip or time-over) to the host's splash listener. A load error or time-out moves on to the
 * next ration, or after the last reports no ad.
 */
public class CSJSplashAdapter extends AggAdapter<SplashView> implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {
    /**
     * Null until checkAggAdListener finds the host's listener; once found, it is kept for every
     * later callback.
     */
    private ISplashAdListener iAdListener;

    /**
     * The view's adsConfigManager must implement ISplashManager, or the cast throws. A false
     * result means either the view is gone or no listener was set, and callers then skip the host
     * notification.
     */
    private boolean checkAggAdListener() {
        if (iAdListener == null) {
            SplashView view = adsLayoutReference.get();
            if (view == null) return false;
            iAdListener = ((ISplashManager) view.adsConfigManager).getSplashAdListener();
        }
        return iAdListener != null;
    }

    @Override
    public void handle() {
        LogUtil.d("Into CSJ splash");
        SplashView view = adsLayoutReference.get();
        // If the view or its activity is already gone, the method returns without loading and
        // without moving on, so nothing is reported for this ration.
        if (view == null) return;
        Activity activity = view.activityReference.get();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            // The SDK is initialised with key1 as the app id before every load, and the slot is
            // built from the same ration.
            TTAdManagerHolder.init(activity, ration.getKey1());
            // The accepted image size is the full screen size of the activity.
            AdSlot slot = new AdSlot.Builder().setCodeId(ration.getKey2()).setSupportDeepLink(true)
                    .setImageAcceptedSize(AggUtil.getScreenWidth(activity), AggUtil.getScreenHeight(activity)).build();
            // The last argument is the load timeout in milliseconds.
            TTAdManagerHolder.get().createAdNative(activity).loadSplashAd(slot, this, 3000);
        });
    }

    @Override
    public void initAdapter(SplashView view, Ration ration) {
    }

    /**
     * The class lookup tests whether the Pangle SDK is in the app. If it is absent, the method
     * only logs and super.load is never called.
     */
    @Override
    public void load(ChannelRegistryManager registry) {
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTSplashAd");
            super.load(registry);
        } catch (ClassNotFoundException e) {
            LogUtil.e("CSJSplashAdapter load failed e = " + e);
        }
    }

    @Override
    public int networkType() {
        return 141002;
    }

    /**
     * An error and a time-out both go to onNoAd, so the code and message only reach the log.
     */
    @Override
    public void onError(int code, String message) {
        LogUtil.d("CSJ splash failed to load ad. code= " + code + " msg= " + message);
        onNoAd();
    }

    @Override
    public void onTimeout() {
        onNoAd();
    }

    /**
     * A null ad, or a view that has gone, drops the result silently. Otherwise the fill is pushed,
     * this instance is set as the interaction listener, and then the splash view is added.
     */
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        SplashView view = adsLayoutReference.get();
        if (view == null || ad == null) return;
        pushOnFill(view, ration);
        ad.setSplashInteractionListener(this);
        view.addView(ad.getSplashView());
    }

    @Override
    public void onAdShow(View ad, int type) {
        SplashView view = adsLayoutReference.get();
        if (view == null) return;
        if (checkAggAdListener()) iAdListener.onADPresent();
        pushOnShow(view, ration);
    }

    @Override
    public void onAdClicked(View ad, int type) {
        SplashView view = adsLayoutReference.get();
        if (view == null) return;
        if (checkAggAdListener()) iAdListener.onADClicked();
        pushOnclick(view, ration);
    }

    /**
     * A skip and a time-over both report a dismissal to the host, and no push is sent for either.
     */
    @Override
    public void onAdSkip() {
        if (checkAggAdListener()) iAdListener.onADDismissed();
    }

    @Override
    public void onAdTimeOver() {
        if (checkAggAdListener()) iAdListener.onADDismissed();
    }

    /**
     * For example, when a later ration remains, rotateDelay(0) moves to it at once. On the last
     * ration, the host instead gets onNoAD with code 10000.
     */
    private void onNoAd() {
        SplashView view = adsLayoutReference.get();
        if (view == null) return;
        if (!hasNext()) {
            if (checkAggAdListener()) iAdListener.onNoAD(new AdMessage(10000, "NoAd."));
        } else view.rotateDelay(0);
    }
}
