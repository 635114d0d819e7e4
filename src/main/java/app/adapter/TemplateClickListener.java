/*
 * Opens the tapped template for editing, in some cases behind a reward video ad. The ad path
 * applies when the ad flag is set and the "useTimes" count in the "appconfig" preferences is at
 * least 2. On that path it shows the cached reward ad, whose listener is given the holder that
 * opens the template. If no ad is cached, it starts loading one and opens the template at once. In
 * every other case it opens the template directly.
 */
package app.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dalritor.led.ConfigH;
import com.dalritor.led.TemplatesActivity;

import app.ads.csj.ConfigDialogHolder;
import app.ads.csj.RewardAdListener;
import app.main.TemplatesConfigCallback;
import app.main.TemplatesHolder;

public final class TemplateClickListener implements View.OnClickListener {
    public final TemplateAdapter adapter;
    public final int position;
    public final TemplateAdapter.TemplateViewHolder holder;

    @Override
    public final void onClick(View view) {
        TemplateAdapter.TemplateCallback callback = adapter.callback;
        ConfigH config = holder.marqueeView.getConfig();
        TemplatesActivity activity = ((TemplatesConfigCallback) callback).activity;
        // Example: with useTimes at 1, or with adShown false, the tap goes straight to
        // activity.openTemplate.
        if (ConfigDialogHolder.adShown && activity.getSharedPreferences("appconfig", 0).getInt("useTimes", 0) >= 2) {
            TemplatesHolder templatesHolder = new TemplatesHolder(activity, config);
            TTRewardVideoAd rewardVideoAd = ConfigDialogHolder.cachedRewardAd;
            if (rewardVideoAd == null) {
                // This tap does not wait for the load; the template opens straight away.
                ConfigDialogHolder.loadRewardAd(activity);
                templatesHolder.openTemplate();
            } else {
                rewardVideoAd.setRewardAdInteractionListener(new RewardAdListener(templatesHolder, activity));
                ConfigDialogHolder.cachedRewardAd.showRewardVideoAd(activity);
            }
        } else {
            activity.openTemplate(config);
        }
    }

    public TemplateClickListener(TemplateAdapter adapter, int position, TemplateAdapter.TemplateViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
