/*
 * Adapts a NativeAD view into the aggregation flow for one ration. handle builds a 640 by 320
 * NativeAD on the UI thread from the ration's first key, registers this adapter as its listener
 * and adds it to the host NativeADView. Show, click and fill callbacks are recorded with the push
 * methods. Those events, like close and no-ad, are then forwarded through the view's post to the
 * app listener, fetched lazily from the view's config manager. A failed request rotates to the
 * next ration while the view's manager has one, and reports no-ad only when none remain.
 */
package com.seldeno.sdk.ads.adapters;

import android.app.Activity;

import com.seldeno.sdk.ads.util.Configuration;
import com.seldeno.sdk.ads.view.NativeAD;
import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.ads.nativ.NativeADView;
import com.seldeno.sdk.core.constants.AdMessage;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.pi.IAdListenerManager;
import com.seldeno.sdk.core.util.LogUtil;
import com.seldeno.sdk.core.view.BaseAdView;

import java.util.Hashtable;

public class NativeADAdapter extends AggAdapter<NativeADView> implements IAdListener {
    /**
     * Created in handle. clean destroys it and clears the field, so a second clean does nothing.
     */
    private NativeAD nativeAD = null;
    /**
     * Cached app listener. Once it is found, it is never fetched again.
     */
    private IAdListener iAdListener = null;

    /**
     * Returns true when an app listener is available, fetching it on first use. adsConfigManager
     * must implement IAdListenerManager, or the cast throws ClassCastException.
     */
    private boolean checkAdListener(BaseAdView adsView) {
        if (this.iAdListener == null) {
            this.iAdListener = ((IAdListenerManager)adsView.adsConfigManager).getAdListener();
            if (this.iAdListener == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void initAdapter(NativeADView adsView, Ration ration) {
    }

    @Override
    public void clean() {
        super.clean();
        if (this.nativeAD != null) {
            this.nativeAD.destroy();
            this.nativeAD = null;
        }
    }

    @Override
    public void load(ChannelRegistryManager channelRegistryManager) {
        try {
            // super.load runs only when the NativeAD class can be loaded. Otherwise the error is
            // logged and loading is skipped.
            Class.forName("com.seldeno.sdk.ads.view.NativeAD");
            super.load(channelRegistryManager);
        } catch (ClassNotFoundException e) {
            LogUtil.e("NativeADAdapter load failed e = " + e.toString());
        }
    }

    @Override
    public int networkType() {
        // A fixed type id, distinct from the ids returned by the banner and interstitial adapters.
        return 6003;
    }

    @Override
    public void handle() {
        LogUtil.d("Into native logic");
        final NativeADView adsView = adsLayoutReference.get();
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
                extra.put("mode", ""+(!Configuration.getInstance().getRunMode().getValue()));
                extra.put("width", "640");
                extra.put("height", "320");
                extra.put("animation", "false");
                NativeADAdapter.this.nativeAD = new NativeAD(activity, NativeADAdapter.this.ration.getKey1(), extra);
                // Registering this adapter routes the ad's callbacks to the methods below.
                NativeADAdapter.this.nativeAD.setAggAdListener(NativeADAdapter.this);
                adsView.addView(NativeADAdapter.this.nativeAD);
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
        BaseAdView adsView = adsLayoutReference.get();
        if (adsView == null) {
            return;
        }
        // The app notification is queued first and the view is marked closed afterwards. The view
        // stays attached to its parent, unlike on interstitial close.
        if (checkAdListener(adsView)) {
            LogUtil.d("onADClosed");
            adsView.post(new Runnable() {
                @Override
                public void run() {
                    NativeADAdapter.this.iAdListener.onADClose();
                }
            });
        }
        adsView.setClosed(true);
    }

    @Override
    public void onADPresent() {
        LogUtil.d("onADPresent");
        final NativeADView adsView = adsLayoutReference.get();
        if (adsView == null) {
            return;
        }
        // The show is recorded before the app is notified, and it is recorded even when no
        // listener is set.
        pushOnShow(adsView, ration);
        if (checkAdListener(adsView)) {
            adsView.post(new Runnable() {
                @Override
                public void run() {
                    NativeADAdapter.this.iAdListener.onADPresent();
                }
            });
        }
    }

    @Override
    public void onADClicked() {
        LogUtil.d("onADClicked");
        final NativeADView adsView = adsLayoutReference.get();
        if (adsView == null) {
            return;
        }
        pushOnclick(adsView, ration);
        if (checkAdListener(adsView)) {
            adsView.post(new Runnable() {
                @Override
                public void run() {
                    NativeADAdapter.this.iAdListener.onADClicked();
                }
            });
        }
    }

    @Override
    public void onADReceive() {
        final NativeADView adsView = adsLayoutReference.get();
        if (adsView == null) {
            return;
        }
        // The fill is recorded even when no app listener is set.
        pushOnFill(adsView, ration);
        if (checkAdListener(adsView)) {
            adsView.post(new Runnable() {
                @Override
                public void run() {
                    NativeADAdapter.this.iAdListener.onADReceive();
                }
            });
        }
    }

    @Override
    public void onNoAD(final AdMessage code) {
        LogUtil.d("request ads from other failed");
        BaseAdView adsView = adsLayoutReference.get();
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
                    NativeADAdapter.this.iAdListener.onNoAD(code);
                }
            });
        }
    }
}
