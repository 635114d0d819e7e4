/*
 * Load listener for the splash ad on the templates screen. A loaded ad's view is added to
 * splashContainer on the UI thread and wired to TemplatesAdInteractionListener. Timeout and error
 * both hide the container; an error is logged first.
 */
package app.main;

import android.view.View;

import com.seldeno.sdk.core.util.LogUtil;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dalritor.led.TemplatesActivity;

public class TemplatesSplashAdListener implements TTAdNative.SplashAdListener {
    public final TemplatesActivity activity;

    public TemplatesSplashAdListener(TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout() {
        this.activity.splashContainer.setVisibility(View.GONE);
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // A null ad leaves the container untouched, neither filled nor hidden.
        if (ad != null) {
            //获取SplashView
            View view = ad.getSplashView();
            //将SplashView 添加到ViewGroup中
            activity.runOnUiThread(new TemplatesAddViewTask(activity,view));
            //设置SplashView的交互监听器
            ad.setSplashInteractionListener(new TemplatesAdInteractionListener(activity));
        }
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.d("CSJ splash Failed to load ad. code= " + code + " msg= " + message);
        // Unlike the splash screen's listener, this one only hides the container; no navigation
        // follows.
        this.activity.splashContainer.setVisibility(View.GONE);
    }
}
