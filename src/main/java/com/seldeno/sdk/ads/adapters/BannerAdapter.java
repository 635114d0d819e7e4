/*
 * Adapts a Banner view into the aggregation flow as the handler for one ration. handle builds a
 * 640 by 100 Banner on the UI thread from the ration's first key, adds it to the host BannerView
 * and registers this adapter as its listener, so the banner's callbacks come back here. Each
 * callback records the event with pushOnShow, pushOnclick or pushOnFill. It then forwards the
 * event to the app listener on the view's thread; that listener is fetched lazily from the view's
 * config manager. A failed request rotates to the next ration when one is left, and reports no-ad
 * to the app only when none is.
 */
package com.seldeno.sdk.ads.adapters;

import android.app.Activity;

import com.seldeno.sdk.ads.util.Configuration;
import com.seldeno.sdk.ads.view.Banner;
import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.ads.banner.BannerView;
import com.seldeno.sdk.core.constants.AdMessage;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.pi.IAdListenerManager;
import com.seldeno.sdk.core.util.LogUtil;
import com.seldeno.sdk.core.view.BaseAdView;

import java.util.Hashtable;

public class BannerAdapter extends AggAdapter<BannerView> implements IAdListener {

    /**
     * Cached app listener. Once it is found, it is never fetched again.
     */
    private IAdListener iAdListener = null;
    /**
     * Created in handle. clean destroys it and clears the field, so a second clean does nothing.
     */
    private Banner banner = null;

    @Override
    public void initAdapter(BannerView adsView, Ration ration) {
    }

    @Override
    public void clean() {
        super.clean();
        if (this.banner != null) {
            this.banner.destroy();
            this.banner = null;
        }
    }

    /**
     * Returns true when an app listener is available, fetching it on first use. adsConfigManager
     * must implement IAdListenerManager, or the cast throws ClassCastException.
     */
    public boolean checkAdListener(BaseAdView adsView) {
        if (this.iAdListener == null) {
            this.iAdListener = ((IAdListenerManager)adsView.adsConfigManager).getAdListener();
            if (this.iAdListener == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onNoAD(final AdMessage code) {
        LogUtil.d("BannerAdapter request ad failed!");
        final BannerView adsView = adsLayoutReference.get();
        if (adsView == null) {
            return;
        }
        // rotateDelay(0) moves on to the next ration with no delay, so the app hears of no-ad only
        // after every ration has failed.
        if (adsView.getManager().hasNextRation()) {
            adsView.rotateDelay(0);
        } else if (checkAdListener(adsView)) {
            adsView.post(new Runnable() {
                @Override
                public void run() {
                    BannerAdapter.this.iAdListener.onNoAD(code);
                }
            });
        }
    }

    @Override
    public void load(ChannelRegistryManager channelRegistryManager) {
        try {
            // super.load runs only when the Banner class can be loaded. Otherwise the error is
            // logged and loading is skipped.
            Class.forName("com.seldeno.sdk.ads.view.Banner");
            super.load(channelRegistryManager);
        } catch (ClassNotFoundException e) {
            LogUtil.e("BannerAdapter load failed e = " + e.toString());
        }
    }

    @Override
    public int networkType() {
        return 6001;
    }

    @Override
    public void handle() {
        LogUtil.d("Into Banner Logic");
        final BannerView adsView = adsLayoutReference.get();
        if (adsView == null) {
            return;
        }
        // Both the view and its activity must still exist, or the request is dropped without any
        // report.
        final Activity activity = adsView.activityReference.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Hashtable<String, String> extra = new Hashtable<String, String>();
                extra.put("includeLocation", "false");
                // The run-mode value is negated and turned into text, so a value of true is sent
                // as "false".
                extra.put("mode", "" + (!Configuration.getInstance().getRunMode().getValue()));
                extra.put("animation", "false");
                extra.put("width", "640");
                extra.put("height", "100");
                BannerAdapter.this.banner = new Banner(activity, BannerAdapter.this.ration.getKey1(), extra);
                adsView.addView(BannerAdapter.this.banner);
                // Registering this adapter routes the banner's callbacks to the methods below.
                BannerAdapter.this.banner.setAggAdListener(BannerAdapter.this);
            }
        });
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADDismissed() {

    }

    @Override
    public void onADClose() {

    }

    @Override
    public void onADPresent() {
        LogUtil.d("onAdPresent");
        final BannerView adsView = adsLayoutReference.get();
        if (adsView == null) {
            return;
        }
        // The show is recorded before the app is notified, and startBannerSlide runs whether or
        // not a listener exists.
        pushOnShow(adsView, ration);
        if (checkAdListener(adsView)) {
            adsView.post(new Runnable() {
                @Override
                public void run() {
                    BannerAdapter.this.iAdListener.onADPresent();
                }
            });
        }
        adsView.startBannerSlide();
    }

    @Override
    public void onADClicked() {
        LogUtil.d("onADClicked");
        final BannerView adsView = adsLayoutReference.get();
        if (adsView == null) {
            return;
        }
        pushOnclick(adsView, ration);
        if (checkAdListener(adsView)) {
            adsView.post(new Runnable() {
                @Override
                public void run() {
                    BannerAdapter.this.iAdListener.onADClicked();
                }
            });
        }
    }

    @Override
    public void onADReceive() {
        LogUtil.d("onADReceive");
        final BannerView adsView = adsLayoutReference.get();
        if (adsView == null) {
            return;
        }
        // The fill is recorded even when no app listener is set.
        pushOnFill(adsView, ration);
        if (checkAdListener(adsView)) {
            adsView.post(new Runnable() {
                @Override
                public void run() {
                    BannerAdapter.this.iAdListener.onADReceive();
                }
            });
        }
    }
}
