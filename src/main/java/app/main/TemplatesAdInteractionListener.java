/*
 * Interaction listener for the splash ad on the templates screen. A skip or timeout hides
 * splashContainer; clicks and shows are ignored.
 */
package app.main;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dalritor.led.TemplatesActivity;

public class TemplatesAdInteractionListener implements TTSplashAd.AdInteractionListener {
    public final TemplatesActivity activity;

    public TemplatesAdInteractionListener(TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(View view, int type) {

    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onAdSkip() {
        // GONE also removes the container from layout.
        this.activity.splashContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdTimeOver() {
        this.activity.splashContainer.setVisibility(View.GONE);
    }
}
