/*
 * Adapts an InterstitialAd view into the aggregation flow for one ration. handle builds a 600 by
 * 500 InterstitialAd on the UI thread from the ration's first key, registers this adapter as its
 * listener and adds it to the host InterstitialView. Later callbacks record show, click and fill
 * events. Show, click, close and no-ad are also forwarded to the app listener, which is fetched
 * lazily from the view's config manager and called through the view's post. Closing marks the view
 * closed and detaches it from its parent. A failed request rotates to the next ration while
 * hasNext reports one.
 */
package com.seldeno.sdk.ads.adapters;

import android.app.Activity;
import android.view.ViewGroup;

import com.seldeno.sdk.ads.util.Configuration;
import com.seldeno.sdk.ads.view.InterstitialAd;
import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.ads.interstitial.InterstitialView;
import com.seldeno.sdk.core.constants.AdMessage;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.pi.IAdListenerManager;
import com.seldeno.sdk.core.util.LogUtil;

import java.util.Hashtable;

public class InterstitialAdapter extends AggAdapter<InterstitialView> implements IAdListener {
    /**
     * Cached app listener. Once it is found, it is never fetched again.
     */
    private IAdListener iAdListener = null;
    /**
     * Created in handle. clean destroys it and clears the field, so a second clean does nothing.
     */
    private InterstitialAd interstitialAD = null;

    @Override
    public void initAdapter(InterstitialView adsView, Ration ration) {
    }

    /**
     * Returns true when an app listener is available, fetching it on first use. adsConfigManager
     * must implement IAdListenerManager, or the cast throws ClassCastException.
     */
    public boolean checkAdListener(InterstitialView adsView) {
        if (this.iAdListener == null) {
            this.iAdListener = ((IAdListenerManager)adsView.adsConfigManager).getAdListener();
            if (this.iAdListener == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void clean() {
        super.clean();
        if (this.interstitialAD != null) {
            this.interstitialAD.destroy();
            this.interstitialAD = null;
        }
    }

    @Override
    public void load(ChannelRegistryManager channelRegistryManager) {
        try {
            // super.load runs only when the InterstitialAd class can be loaded. Otherwise the
            // error is logged and loading is skipped.
            Class.forName("com.seldeno.sdk.ads.view.InterstitialAd");
            super.load(channelRegistryManager);
        } catch (ClassNotFoundException e) {
            LogUtil.e("InterstitialAdapter load failed e = " + e.toString());
        }
    }

    @Override
    public int networkType() {
        return 6004;
    }


    @Override
    public void handle() {
        LogUtil.d("Into Interstitial Logic");
        final InterstitialView adsView = adsLayoutReference.get();
        if (adsView == null) {
            return;
        }
        // The hosting activity is needed to run on its UI thread, so a missing view or activity
        // drops the request silently.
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
                extra.put("mode", ""+!Configuration.getInstance().getRunMode().getValue());
                extra.put("width", "600");
                extra.put("height", "500");
                extra.put("animation", "false");
                InterstitialAdapter.this.interstitialAD = new InterstitialAd(activity,
                        InterstitialAdapter.this.ration.getKey1(), extra);
                // Registering this adapter routes the ad's callbacks to the methods below.
                InterstitialAdapter.this.interstitialAD.setAggAdListener(InterstitialAdapter.this);
                adsView.addView(InterstitialAdapter.this.interstitialAD);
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
        InterstitialView adsView = adsLayoutReference.get();
        if (adsView == null) {
            return;
        }
        // The closed flag is set first, then the app notification is queued, and only then is the
        // view removed from its parent.
        adsView.setClosed(true);
        if (checkAdListener(adsView)) {
            adsView.post(new Runnable() {
                @Override
                public void run() {
                    InterstitialAdapter.this.iAdListener.onADClose();
                }
            });
        }
        // Only a view that still has a parent is removed, and the cast requires that parent to be
        // a ViewGroup.
        if (adsView.getParent() != null) {
            ((ViewGroup)adsView.getParent()).removeView(adsView);
        }
        LogUtil.d("onADClose");
    }

    @Override
    public void onADPresent() {
        LogUtil.d("onADPresent");
        final InterstitialView adsView = adsLayoutReference.get();
        if (adsView == null) {
            return;
        }
        pushOnShow(adsView, ration);
        if (checkAdListener(adsView)) {
            adsView.post(new Runnable() {
                @Override
                public void run() {
                    InterstitialAdapter.this.iAdListener.onADPresent();
                }
            });
        }
    }

    @Override
    public void onADClicked() {
        InterstitialView adsView = adsLayoutReference.get();
        if (adsView == null) {
            return;
        }
        pushOnclick(adsView, ration);
        LogUtil.d("onADClicked");
        if (checkAdListener(adsView)) {
            adsView.post(new Runnable() {
                @Override
                public void run() {
                    InterstitialAdapter.this.iAdListener.onADClicked();
                }
            });
        }
    }

    @Override
    public void onADReceive() {
        LogUtil.d("onAdReceive");
        InterstitialView adsView = adsLayoutReference.get();
        if (adsView == null) {
            return;
        }
        // Only records the fill; this method makes no listener call.
        pushOnFill(adsView, ration);
    }

    @Override
    public void onNoAD(final AdMessage code) {
        LogUtil.d("onNoAds");
        InterstitialView adsView = adsLayoutReference.get();
        if (adsView == null) {
            return;
        }
        // hasNext is the adapter's own check, whereas the banner and native adapters ask the
        // view's manager. With no next ration the app receives the no-ad code; otherwise
        // rotateDelay(0) tries the next ration at once.
        if (!hasNext()) {
            if (checkAdListener(adsView)) {
                adsView.post(new Runnable() {
                    @Override
                    public void run() {
                        InterstitialAdapter.this.iAdListener.onNoAD(code);
                    }
                });
            }
        } else {
            adsView.rotateDelay(0);
        }
    }
}
