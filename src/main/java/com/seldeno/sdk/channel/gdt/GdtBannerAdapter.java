/*
 * Loads one banner from the UnifiedBannerView SDK into a BannerView and passes the SDK's callbacks
 * on to the app's ad listener and to the reporting hooks of AggAdapter. handle initialises the SDK
 * with the ration's key1 and builds the view with key2 and an anonymous listener. That listener
 * forwards each callback to the public method of the same name on this adapter. onADReceive
 * attaches the view, onADExposure reports a show, onADClicked reports a click, and onNoAD either
 * ends the rotation or moves it to the next source. The SDK view and the cached listener are
 * per-instance state, and clean releases the view.
 */
package com.seldeno.sdk.channel.gdt;

import android.app.Activity;

import app.util.StrUtil;
import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.ads.banner.BannerView;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.pi.IAdListenerManager;
import com.seldeno.sdk.core.util.LogUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * Registered under network type 5101, which must match the key for this class in GdtModuleManager.
 */
public class GdtBannerAdapter extends AggAdapter<BannerView> {

    /**
     * Created by handle, added to the layout only in onADReceive, and destroyed and nulled by
     * clean, so it is null before handle and after clean.
     */
    private UnifiedBannerView unifiedBannerView = null;
    /**
     * Set by checkAggAdListener and never refetched once non-null, so a listener installed on the
     * config manager later is not picked up.
     */
    private IAdListener iAdListener = null;

    // Lazily fetches the listener from the layout's config manager
    private boolean checkAggAdListener() {
        if (iAdListener == null) {
            BannerView adsLayout = adsLayoutReference.get();
            if (adsLayout == null) return false;
            // The cast requires the layout's adsConfigManager to implement IAdListenerManager; any
            // other type throws ClassCastException here.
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
        if (this.unifiedBannerView != null) {
            unifiedBannerView.destroy();
            // Nulling the field makes a second clean call skip destroy.
            this.unifiedBannerView = null;
        }

    }
    @Override
    public void handle() {
        LogUtil.d("Into Gdt Banner");
        BannerView adsLayout = adsLayoutReference.get();
        // Without a live layout or activity nothing is requested and no SDK callback follows, so
        // the rotation is not advanced from here either.
        if (adsLayout == null) {
            return;
        }
        Activity activity = adsLayout.activityReference.get();
        if (activity == null) {
            return;
        }

        // Each SDK callback delegates to the adapter method of the same name, so behaviour changes
        // belong in those methods and not here.
        UnifiedBannerADListener adListener = new UnifiedBannerADListener() {
            @Override
            public void onADClicked() {
                GdtBannerAdapter.this.onADClicked();
            }

            @Override
            public void onADCloseOverlay() {
                GdtBannerAdapter.this.onADCloseOverlay();
            }

            @Override
            public void onADClosed() {
                GdtBannerAdapter.this.onADClosed();
            }

            @Override
            public void onADExposure() {
                GdtBannerAdapter.this.onADExposure();
            }

            @Override
            public void onADLeftApplication() {
                GdtBannerAdapter.this.onADLeftApplication();
            }

            @Override
            public void onADOpenOverlay() {
                GdtBannerAdapter.this.onADOpenOverlay();
            }

            @Override
            public void onADReceive() {
                GdtBannerAdapter.this.onADReceive();
            }

            @Override
            public void onNoAD(AdError error) {
                GdtBannerAdapter.this.onNoAD(error);
            }
        };
        // The SDK must be initialised with key1 before the view is built with key2 as its position
        // id.
        GDTInitHelper.init(activity, ration.getKey1());
        unifiedBannerView = new UnifiedBannerView(activity,ration.getKey2(),adListener);
        unifiedBannerView.setRefresh(0);//禁止banner自动刷新
        // Loading is asynchronous: the result arrives later through adListener as onADReceive or
        // onNoAD.
        unifiedBannerView.loadAD();
    }

    @Override
    public void initAdapter(BannerView adsLayout, Ration ration) {

    }

    @Override
    public void load(ChannelRegistryManager channelRegistryManager) {
        try {
            // Probes for the SDK class first; if it is absent, super.load is skipped, so the
            // adapter never registers, and the failure is only logged.
            Class.forName("com.qq.e.ads.banner2.UnifiedBannerView");
            super.load(channelRegistryManager);
        } catch (ClassNotFoundException e) {
            LogUtil.e("GdtBannerAdapter load failed e = " + e.toString());
        }
    }

    @Override
    public int networkType() {
        return 5101;
    }

    public void onADClicked() {
        BannerView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) return;
        LogUtil.d("Gdt Banner onADClicked");
        // The click callback and the pushOnclick report both depend on a listener; with none, the
        // click is neither forwarded nor reported.
        if (checkAggAdListener()) {
            iAdListener.onADClicked();
            super.pushOnclick(adsLayout, ration);
        }
    }

    public void onADCloseOverlay() {

        LogUtil.d("Gdt Banner onADCloseOverlay");
    }

    public void onADClosed() {
        LogUtil.d("Gdt Banner onADClosed");
        BannerView adsLayout = adsLayoutReference.get();
        if (adsLayout != null) {
            // The layout is flagged closed even when no listener exists to be told.
            adsLayout.setClosed(true);
        }
        if (checkAggAdListener()) {
            iAdListener.onADClose();
        }
    }

    public void onADExposure() {
        BannerView adsLayout = adsLayoutReference.get();
        LogUtil.d("Gdt Banner onADExposure");
        if (checkAggAdListener()) {
            iAdListener.onADPresent();
            super.pushOnShow(adsLayout, ration);
        }
        // startBannerSlide runs whether or not a listener was found.
        adsLayout.startBannerSlide();
    }

    public void onADLeftApplication() {
        LogUtil.d("Gdt Banner onADLeftApplication");
    }

    public void onADOpenOverlay() {
        LogUtil.d("Gdt Banner onADOpenOverlay");
    }

    public void onADReceive() {
        LogUtil.d("Gdt Banner onADReceive.");
        BannerView adsLayout = adsLayoutReference.get();
        if (adsLayout == null) {
            return;
        }
        // The view joins the layout only after a successful receive, so a failed load never leaves
        // an empty banner in place.
        adsLayout.addView(unifiedBannerView);
        if (checkAggAdListener()) {
            iAdListener.onADReceive();
        }
        // Fill is reported whenever the layout is alive, even without a listener, unlike show and
        // click.
        super.pushOnFill(adsLayout, ration);
    }

    public void onNoAD(AdError error) {
        LogUtil.d("Gdt Banner onNoAds" + "code = " + error.getErrorCode() + " msg =" + error.getErrorMsg());
        BannerView adsLayout = adsLayoutReference.get();
        // Without a layout the failure is dropped.
        if (adsLayout == null) {
            return;
        }
        // The last source in the rotation reports no-ad to a listener with code 10000; otherwise
        // the next source is tried with zero delay.
        if (!hasNext()) {
            if (checkAggAdListener()) {
                StrUtil.notifyNoAd(10000, "Gdt NoAd.",iAdListener);
            }
        } else {
            adsLayout.rotateDelay(0);
        }
    }
}
