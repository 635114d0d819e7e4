/*
 * Requests and shows one interstitial from the UnifiedInterstitialAD SDK for an InterstitialView,
 * passing the SDK's callbacks on to the app's ad listener and to AggAdapter's reporting hooks.
 * handle closes and destroys any earlier ad, initialises the SDK with key1, and builds the ad with
 * key2. It attaches a listener that forwards each callback to the adapter method of the same name,
 * then calls loadAD and show. onADReceive calls show again once the ad arrives. Exposure and click
 * are reported only when a listener exists, fill whenever the layout is alive, and onNoAD ends or
 * advances the rotation. The ad object and the cached listener are per-instance state released by
 * clean.
 */
package com.seldeno.sdk.channel.gdt;

import android.app.Activity;

import app.util.StrUtil;
import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.ads.interstitial.InterstitialView;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.pi.IAdListenerManager;
import com.seldeno.sdk.core.util.LogUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * Registered under network type 5104 in GdtModuleManager.
 */
public class GdtInterstitialAdapter extends AggAdapter<InterstitialView> {

    /**
     * Replaced on every handle call and destroyed and nulled by clean.
     */
    private UnifiedInterstitialAD unifiedInterstitialAD = null;

    /**
     * Cached by checkAggAdListener on the first successful lookup and kept from then on.
     */
    private IAdListener iAdListener;

    // Lazily fetches the listener from the layout's config manager
    private boolean checkAggAdListener() {
        if (iAdListener == null) {
            InterstitialView adsLayout = adsLayoutReference.get();
            if (adsLayout == null) return false;
            iAdListener = ((IAdListenerManager) adsLayout.adsConfigManager).getAdListener();
            if (iAdListener == null) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public void clean() {
        super.clean();
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
            // Nulling lets a repeated clean, or a later handle, skip the destroy step.
            unifiedInterstitialAD = null;
        }

    }

    @Override
    public void handle() {
        LogUtil.d("Into Gdt Interstitial");
        InterstitialView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) {
            return;
        }
        Activity activity = adsLayout.activityReference.get();
        if (activity == null) {
            return;
        }
        // Any ad left from an earlier handle call is closed and destroyed first, so the adapter
        // holds at most one ad object.
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.close();
            unifiedInterstitialAD.destroy();
            unifiedInterstitialAD = null;
        }
        String GDT_APP_KEY = ration.getKey1();
        String GDT_POSID = ration.getKey2();

        // Initialisation with key1 has to happen before the ad object is built with key2.
        GDTInitHelper.init(activity, GDT_APP_KEY);
        // Each anonymous callback delegates to the same-named adapter method, which holds the
        // actual behaviour.
        unifiedInterstitialAD = new UnifiedInterstitialAD(activity, GDT_POSID, new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                GdtInterstitialAdapter.this.onADClicked();
            }

            @Override
            public void onADClosed() {
                GdtInterstitialAdapter.this.onADClosed();
            }

            @Override
            public void onADExposure() {
                GdtInterstitialAdapter.this.onADExposure();
            }

            @Override
            public void onADLeftApplication() {
                GdtInterstitialAdapter.this.onADLeftApplication();
            }

            @Override
            public void onADOpened() {
                GdtInterstitialAdapter.this.onADOpened();
            }

            @Override
            public void onADReceive() {
                GdtInterstitialAdapter.this.onADReceive();
            }

            @Override
            public void onNoAD(AdError error) {
                GdtInterstitialAdapter.this.onNoAD(error);
            }

            @Override
            public void onVideoCached() {
                GdtInterstitialAdapter.this.onVideoCached();
            }
        });
        // loadAD returns at once; the outcome arrives later through onADReceive or onNoAD.
        unifiedInterstitialAD.loadAD();
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.show();
        }
    }

    @Override
    public void initAdapter(InterstitialView adsLayout, Ration ration) {

    }

    @Override
    public void load(ChannelRegistryManager channelRegistryManager) {
        try {
            // If the SDK class cannot be found, registration through super.load is skipped and
            // only an error is logged.
            Class.forName("com.qq.e.ads.interstitial2.UnifiedInterstitialAD");
            super.load(channelRegistryManager);
        } catch (ClassNotFoundException e) {
            LogUtil.e("GdtInterstitialAdapter load failed e = " + e.toString());
        }

    }

    @Override
    public int networkType() {
        return 5104;
    }

    public void onADClicked() {
        InterstitialView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) return;
        LogUtil.d("Gdt Interstitial onADClicked");
        // The click is forwarded and reported only when a listener is present; without one,
        // pushOnclick is not called either.
        if (checkAggAdListener()) {
            iAdListener.onADClicked();
            super.pushOnclick(adsLayout, ration);
        }
    }

    public void onADClosed() {
        InterstitialView adsLayout = adsLayoutReference.get();
        if (adsLayout != null) {
            // The layout's closed flag is set before the listener is told, and it is set even if
            // there is no listener.
            adsLayout.setClosed(true);
        }
        if (checkAggAdListener()) {
            iAdListener.onADClose();
        }
        LogUtil.d("Gdt Interstitial onADClosed");
    }

    public void onADExposure() {
        LogUtil.d("Gdt Interstitial  onADExposure");
        InterstitialView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) return;
        // Show is reported through pushOnShow only together with onADPresent, so with no listener
        // no show is recorded.
        if (checkAggAdListener()) {
            iAdListener.onADPresent();
            super.pushOnShow(adsLayout, ration);
        }
    }

    public void onADLeftApplication() {
        LogUtil.d("Gdt Interstitial onADLeftApplication");
        // This adapter forwards leaving the app to the listener, while the banner adapter only
        // logs it.
        if (checkAggAdListener()) {
            iAdListener.onADLeftApplication();
        }
    }

    public void onADOpened() {
        InterstitialView adsLayout = adsLayoutReference.get();
    }

    public void onADReceive() {
        LogUtil.d("Gdt Interstitial onAdReceive");
        // Showing happens as soon as the ad arrives, before the listener hears onADReceive.
        unifiedInterstitialAD.show();
        if (checkAggAdListener()) {
            iAdListener.onADReceive();
        }
        InterstitialView adsLayout = adsLayoutReference.get();
        // Fill is reported for any live layout, whether or not a listener exists.
        if (adsLayout != null)
            super.pushOnFill(adsLayout, ration);
    }

    public void onNoAD(AdError error) {
        LogUtil.d("Gdt Interstitial  onNoAds" + "code = " + error.getErrorCode() + " msg =" + error.getErrorMsg());
        InterstitialView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) return;
        // The last source in the rotation reports no-ad with code 10000 to a listener; otherwise
        // the next source is tried at once, with or without one.
        if (!hasNext()) {
            if (checkAggAdListener()) {
                StrUtil.notifyNoAd(10000, "onNoAds", iAdListener);
            }
        } else {
            adsLayout.rotateDelay(0);
        }
    }

    /**
     * Video caching is only logged; it does not change state or notify the listener.
     */
    public void onVideoCached() {
        LogUtil.d(" gdt onVideoCached");
    }
}
