/*
 * Receives the splash ad load result for SplashActivity. A loaded ad has its view added to the
 * splash container on the UI thread and gets an interaction listener. Timeout and error both end
 * the splash through onADDismissed; an error is logged first.
 */
package app.main;

import android.view.View;

import com.seldeno.sdk.core.util.LogUtil;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dalritor.led.SplashActivity;

public class SplashAdLoadListener implements TTAdNative.SplashAdListener {
    public final SplashActivity activity;

    public SplashAdLoadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout() {
        activity.onADDismissed();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // A null ad is ignored: no view is added and onADDismissed is not called.
        if (ad != null) {
            //获取SplashView
            View view = ad.getSplashView();
            //将SplashView 添加到ViewGroup中
            activity.runOnUiThread(new SplashAddViewTask(activity,view));
            //设置SplashView的交互监听器
            ad.setSplashInteractionListener(new SplashAdInteractionListener(activity));
        }
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.d("CSJ splash Failed to load ad. code= " + code + " msg= " + message);
        this.activity.onADDismissed();
    }
}
