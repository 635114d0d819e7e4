/*
 * Shows a full-screen splash ad inside a SplashView and relays its lifecycle events to the app's
 * splash listener. handle() builds the ad on the activity's UI thread with request options sized
 * to the screen, adds it to the view and registers this adapter as its IAdListener. The ad's
 * events then record fill, show and click through the inherited pushOn* calls and forward to the
 * app listener, which is looked up from the view's config manager and cached once found.
 */
package com.seldeno.sdk.ads.adapters;

import android.app.Activity;

import com.seldeno.sdk.ads.util.Configuration;
import com.seldeno.sdk.ads.view.Splash;
import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.ads.splash.ISplashAdListener;
import com.seldeno.sdk.core.ads.splash.SplashView;
import com.seldeno.sdk.core.constants.AdMessage;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.pi.ISplashManager;
import com.seldeno.sdk.core.util.AggUtil;
import com.seldeno.sdk.core.util.LogUtil;
import com.seldeno.sdk.core.view.BaseAdView;

import java.util.Hashtable;

public class SplashAdapter extends AggAdapter<SplashView> implements
        IAdListener {

    private Splash splash = null;

    /**
     * App listener fetched lazily by checkSplashAdListener and kept once non-null; clean() does
     * not reset it.
     */
    private ISplashAdListener splashAdListener = null;

    @Override
    public void clean() {
        super.clean();
        if (splash != null) {
            splash = null;
        }
    }

    /**
     * Looks up the listener only while none is cached, so a null result is retried on the next
     * event; the cast throws ClassCastException if the config manager is not an ISplashManager.
     */
    private boolean checkSplashAdListener(final BaseAdView splashView) {
        if (splashAdListener == null) {
            splashAdListener = ((ISplashManager) splashView.adsConfigManager).getSplashAdListener();
            return splashAdListener != null;
        } else {
            return true;
        }
    }

    @Override
    public void handle() {
        LogUtil.d("Into Splash Logic");
        // Both weak references are checked and the method returns silently, so no failure reaches
        // the app when the view or activity has been collected.
        final SplashView splashView = adsLayoutReference.get();

        if (splashView == null) {
            return;
        }

        final Activity activity = splashView.activityReference.get();

        if (activity == null) {
            return;
        }

        // The Splash is a view that gets created and added to the layout, so this work runs on the
        // activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Options for the Splash constructor; every value is stored as a string.
                Hashtable<String, String> h = new Hashtable<String, String>();

                // 目标 URL 前面是否要包含地理位置相关的信息。默认是不包含的。
                h.put("includeLocation", "false");

                // Stores the negation of the run mode's boolean value, e.g. a value of false gives
                // "true".
                h.put("mode", "" + !Configuration.getInstance().getRunMode().getValue());
                // 指定要获取的广告尺寸
                int screenWidth = AggUtil.getScreenWidth(activity.getBaseContext());
                int screenHeight = AggUtil.getScreenHeight(activity.getBaseContext());
                h.put("width", String.valueOf(screenWidth));
                h.put("height", String.valueOf(screenHeight));
                h.put("canSkipAd", "true");
                h.put("animation", "false");
                // 创建广告View
                splash = new Splash(activity, ration.getKey1(), h);

                // 将广告View加入到布局
                splashView.addView(splash);

                // 设置广告监听器，本类实现了 IAdListener 接口
                splash.setAggAdListener(SplashAdapter.this);

            }
        });
    }

    @Override
    public void initAdapter(SplashView view, Ration config) {
    }

    @Override
    public void load(ChannelRegistryManager crm) {
        try {
            // Same probe as the reward adapter: without the Splash class the error is logged and
            // super.load(crm) is skipped.
            Class.forName("com.seldeno.sdk.ads.view.Splash");
        } catch (ClassNotFoundException e) {
            LogUtil.e("SplashAdapter load failed e = " + e.toString());
            return;
        }

        super.load(crm);
    }

    @Override
    public int networkType() {
        return 6002;
    }

    @Override
    public void onADClicked() {
        LogUtil.d("splash Ad Clicked");
        final SplashView splashView = adsLayoutReference.get();
        if (splashView == null) {
            return;
        }
        // The click is recorded before the app is told, and it is recorded even when no app
        // listener exists.
        pushOnclick(splashView, ration);
        if (checkSplashAdListener(splashView)) {
            // View.post runs the app callback on the view's UI message queue rather than on the
            // calling thread.
            splashView.post(new Runnable() {
                @Override
                public void run() {
                    splashAdListener.onADClicked();
                }
            });
        }

    }

    /**
     * A close from the Splash reaches the app as onADDismissed, while the Splash's own
     * onADDismissed callback below does nothing.
     */
    @Override
    public void onADClose() {
        LogUtil.d("splash Ad Close");
        SplashView splashView = adsLayoutReference.get();
        if (splashView == null) {
            return;
        }
        if (checkSplashAdListener(splashView)) {
            splashView.post(new Runnable() {
                @Override
                public void run() {
                    splashAdListener.onADDismissed();
                }
            });
        }
    }

    @Override
    public void onADDismissed() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADPresent() {
        LogUtil.d("splash Ad Present");
        SplashView splashView = adsLayoutReference.get();
        if (splashView == null) {
            return;
        }
        // The show is recorded first; unlike the click and close paths, the app callback is then
        // called directly on the thread that delivered this event.
        pushOnShow(splashView, ration);
        if (checkSplashAdListener(splashView)) {
            splashAdListener.onADPresent();
        }
    }

    @Override
    public void onADReceive() {
        LogUtil.d("splash Ad onADReceive");
        SplashView splashView = adsLayoutReference.get();
        if (splashView == null) {
            return;
        }
        // Only the fill is recorded; the app listener is not told that an ad was received.
        pushOnFill(splashView, ration);
    }

    @Override
    public void onNoAD(final AdMessage adMessage) {
        LogUtil.d("No splash AD");
        // Once the view is gone, neither rotation nor the app callback happens.
        SplashView splashAdResponder = adsLayoutReference.get();
        if (splashAdResponder == null) {
            return;
        }

        // Rotates to the next source at once when one remains; only the last failure reaches
        // the app, when it has a listener.
        if (hasNext()) {
            splashAdResponder.rotateDelay(0);
        } else if (checkSplashAdListener(splashAdResponder)) {
            splashAdResponder.post(new Runnable() {
                @Override
                public void run() {
                    splashAdListener.onNoAD(adMessage);
                }
            });
        }
    }
}
