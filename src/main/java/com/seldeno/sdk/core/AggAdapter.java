/*
 * Base class for one channel's ad adapter, and the static dispatcher that picks an adapter.
 * handleOne asks ChannelRegistryManager for the class registered for the ration's adtype,
 * instantiates it by reflection, then calls setParameter, initAdapter and handle before counting
 * the request. If no adapter is available, it rotates and reports noAd instead. Subclasses
 * register themselves through load, keyed by networkType. The view is held only by a
 * SoftReference, so subclasses must null-check it on every callback. The push methods send
 * tracking URLs on BaseAdView.scheduler, and startTimer can schedule requestTimeOut after 20
 * seconds.
 */
package com.seldeno.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Keep;

import com.seldeno.sdk.core.constants.AdMessage;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.managers.ReqManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.util.LogUtil;
import com.seldeno.sdk.core.util.PrefsUtil;
import com.seldeno.sdk.core.util.StringUtil;
import com.seldeno.sdk.core.view.BaseAdView;

import java.lang.ref.SoftReference;
import java.util.Timer;
import java.util.TimerTask;

@Keep
public abstract class AggAdapter<T extends BaseAdView<?>> {
    /**
     * May be cleared by the garbage collector at any time, so each get() can return null.
     */
    public SoftReference<T> adsLayoutReference;
    public Ration ration;
    /**
     * At most one pending timeout. startTimer and shutdownTimer replace or clear it.
     */
    private Timer reqTimeListenerTimer;
    private String tempUrl;

    public AggAdapter() {

    }

    public AggAdapter(T adsLayout, Ration ration) {
        setParameter(adsLayout, ration);
    }

    private static AggAdapter getAdapter(BaseAdView adsLayout, Ration ration) {
        ChannelRegistryManager channelRegistryManager = ChannelRegistryManager.getInstance((Context) adsLayout.activityReference.get());
        // A null class means nothing is registered for this ad type, and unknownAdNetwork then
        // returns null.
        Class<? extends AggAdapter> clasz = channelRegistryManager.adapterClassForAdType(ration.getAdtype());

        if (clasz != null) {
            return getNetworkAdapter(clasz, adsLayout, ration);
        } else {
            return unknownAdNetwork(adsLayout, ration);
        }
    }

    /**
     * Needs a public no-argument constructor; any failure, in creating or initialising the
     * adapter, is logged and gives null.
     */
    private static AggAdapter getNetworkAdapter(Class<? extends AggAdapter> clasz,
                                                  BaseAdView adsLayout, Ration ration) {
        AggAdapter result = null;
        try {
            result = clasz.newInstance();
            // Parameters are set before initAdapter, so subclasses can read adsLayoutReference and
            // ration there.
            result.setParameter(adsLayout, ration);
            //初始化通道
            result.initAdapter(adsLayout, ration);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
            result = null;
        }

        return result;


    }

    //处理逻辑 AdsLayout //发起请求
    public static AggAdapter handleOne(BaseAdView adsLayout, Ration ration) {
        AggAdapter aggAdapter = getAdapter(adsLayout, ration);
        if (aggAdapter != null) {
            // The request is counted only after handle has started it, and only for a resolved
            // adapter.
            aggAdapter.handle();
            //记录次数
            adsLayout.countRequests(ration);
        } else {
            // Rotation comes before the noAd report. The report carries the server ad type and
            // code 10000.
            adsLayout.rotateAd();
            AdMessage msg = new AdMessage(10000, "Unsupported type");
            adsLayout.noAd(ration.getServerAdType(), msg);
        }
        return aggAdapter;
    }

    //处理逻辑
    public abstract void handle();

    public abstract void initAdapter(T adsLayout, Ration ration);

    /**
     * A collected view reads as having no next ration, so callers treat this channel as the last
     * one.
     */
    public boolean hasNext() {
        BaseAdView baseAdView = adsLayoutReference.get();
        if (baseAdView != null) {
            return baseAdView.getManager().hasNextRation();
        } else {
            return false;
        }

    }

    public void clean() {
    }

    /**
     * 注册通道
     */
    public void load(ChannelRegistryManager loader) {
        // Registers the runtime subclass under its networkType. Subclasses can override this to
        // register conditionally.
        loader.registerClass(networkType(), this.getClass());
    }

    public abstract int networkType();

    public void onClickAd(int i) {
        // Delegates to click, which does nothing unless a subclass overrides it.
        click(i);
    }

    public void click(int i) {

    }

    /**
     * Reports a fill ("res") to the tracking endpoint off the main thread; req carries Base64
     * public params plus ad type, on one line and URL-encoded, and token carries the MD5 of the view
     * token.
     */
    public void pushOnFill(T baseAdView, Ration backupRation) {

        final Activity activity = baseAdView.activityReference.get();
        if (activity == null) {
            return;
        }
        // Example: with key k1 and channel name c1, the key parameter reads k1-c1-res. rd is the
        // current time in ms, which makes each URL unique.
        final String url = String.format("http://tracking.example/tj/sdk?key=%s-%s-%s&rd=%s&req=%s&token=%s",
                baseAdView.key, backupRation.getChannel_name(), "res", System.currentTimeMillis(), Uri.encode(new String(Base64.encode((baseAdView.publicParams + "&adtype=" + backupRation.getAdtype()).getBytes(), Base64.NO_WRAP))), StringUtil.toMD5(baseAdView.token));
        BaseAdView.scheduler.execute(new Runnable() {
            @Override
            public void run() {
                ReqManager.getInstance(activity).pullConfig(url);
            }
        });
    }

    public void pushOnclick(T baseAdView, Ration ration) {
        final Activity activity = baseAdView.activityReference.get();
        if (activity == null) {
            return;
        }
        // Same format as the fill report, with "click" as the event name and the same Base64
        // flags.
        final String url = String.format("http://tracking.example/tj/sdk?key=%s-%s-%s&rd=%s&req=%s&token=%s",
                baseAdView.key, ration.getChannel_name(), "click", System.currentTimeMillis(), Uri.encode(new String(Base64.encode((baseAdView.publicParams + "&adtype=" + ration.getAdtype()).getBytes(), Base64.NO_WRAP))),
                StringUtil.toMD5(baseAdView.token));
        BaseAdView.scheduler.execute(new Runnable() {
            @Override
            public void run() {
                ReqManager.getInstance(activity).pullConfig(url);
            }
        });
    }
    public void pushOnShow(T baseAdView, Ration ration) {
        final Activity activity = baseAdView.activityReference.get();
        if (activity == null) {
            return;
        }
        // Unlike fill and click, req is encoded with URL_SAFE, so the Base64 text uses '-' and '_'
        // instead of '+' and '/'.
        final String url = String.format("http://tracking.example/tj/sdk?key=%s-%s-%s&rd=%s&req=%s&token=%s",
                baseAdView.key, ration.getChannel_name(), "view", System.currentTimeMillis(), Uri.encode(new String(Base64.encode((baseAdView.publicParams + "&adtype=" + ration.getAdtype()).getBytes(), Base64.URL_SAFE | Base64.NO_WRAP))),
                StringUtil.toMD5(baseAdView.token));
        BaseAdView.scheduler.execute(new Runnable() {
            @Override
            public void run() {
                ReqManager.getInstance(activity).pullConfig(url);
            }
        });
        // count how often this channel and ad type has been shown
        int times = (Integer) PrefsUtil.get(activity, ration.getChannel_name() + ration.getAdtype(), 0);
        // The preference key is the channel name followed directly by the ad type, with no
        // separator. The default is 0, so the first show stores 1.
        times += 1;
        Log.e("TAGAAA","times   "+times);
        PrefsUtil.put(activity, ration.getChannel_name() + ration.getAdtype(), times);
    }

    private static AggAdapter unknownAdNetwork(
            BaseAdView adsLayout, Ration ration) {
        // Logs the unsupported type and returns null, which makes handleOne rotate.
        LogUtil.d("Unsupported ration type: " + ration.getAdtype());
        return null;
    }

    /**
     * Does nothing by default. When startTimer fires, it is called on the Timer's thread, not the
     * main thread.
     */
    public void requestTimeOut() {

    }

    public void setParameter(T adsLayout, Ration ration) {
        // Replaces any earlier view reference and ration. getNetworkAdapter calls this right after
        // construction.
        adsLayoutReference = new SoftReference<T>(adsLayout);
        this.ration = ration;
    }


    public void shutdownTimer() {
        // Calling it again does nothing, because the field is nulled after cancel.
        if (reqTimeListenerTimer != null) {
            reqTimeListenerTimer.cancel();
            reqTimeListenerTimer = null;
        }

    }

    public void startTimer() {
        // Any earlier timer is cancelled, so restarting pushes the deadline back to a full 20000
        // ms from now.
        if (reqTimeListenerTimer != null) {
            reqTimeListenerTimer.cancel();
            reqTimeListenerTimer = null;
        }
        reqTimeListenerTimer = new Timer();
        reqTimeListenerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestTimeOut();
            }
        }, 20 * 1000);
    }


    public static void onRelease() {

    }

}
