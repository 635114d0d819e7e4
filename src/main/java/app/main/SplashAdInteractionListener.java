/*
 * Reacts to user events on the splash ad. A click sets pendingJump. A skip always calls
 * jumpToTemplatesIfOnline. When the ad's time runs out, the jump happens only if no click set
 * pendingJump.
 */
package app.main;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dalritor.led.SplashActivity;

public class SplashAdInteractionListener implements TTSplashAd.AdInteractionListener {
    public final SplashActivity activity;

    public SplashAdInteractionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(View view, int type) {
        this.activity.pendingJump = true;
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onAdSkip() {
        this.activity.jumpToTemplatesIfOnline();
    }

    @Override
    public void onAdTimeOver() {
        // Once the ad is clicked, the timeout does not navigate and leaves the next step to the
        // activity.
        if (!this.activity.pendingJump){
            this.activity.jumpToTemplatesIfOnline();
        }
    }
}
