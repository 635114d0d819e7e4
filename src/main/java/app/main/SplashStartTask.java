/*
 * Decides how the splash screen ends.
 */
package app.main;

import com.seldeno.sdk.channel.csj.TTAdManagerHolder;
import com.seldeno.sdk.core.util.AggUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.dalritor.led.R;
import com.dalritor.led.SplashActivity;

public final class SplashStartTask implements Runnable {
    public final SplashActivity activity;

    public SplashStartTask(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Both conditions are needed to try an ad: a recorded choice (adShown) and the unzip flag.
        // Without them, delayJumpToTemplates runs.
        if (activity.adShown && activity.prefs.getBoolean("unzip", false)){
            //加载开屏广告
            if (activity.adCompleted){
                // splashContainer is looked up before loading so SplashAddViewTask has a container
                // to fill. The SDK is initialised before createAdNative is called.
                activity.splashContainer = activity.findViewById(R.id.activity_splash);
                TTAdManagerHolder.init(activity,"YOUR_APP_ID");
                activity.adNative = TTAdManagerHolder.get().createAdNative(activity);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId("YOUR_CODE_ID")
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(AggUtil.getScreenWidth(activity), AggUtil.getScreenHeight(activity))
                        .build();
                // The 10000 ms is the load timeout; once it passes, SplashAdLoadListener.onTimeout
                // ends the splash through onADDismissed.
                activity.adNative.loadSplashAd(adSlot, new SplashAdLoadListener(activity),10_000);
            }else{
               activity.jumpToTemplatesIfOnline();
            }
        }else {
            activity.delayJumpToTemplates();
        }
    }
}
