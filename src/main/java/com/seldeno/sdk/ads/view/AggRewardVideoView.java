package com.seldeno.sdk.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video view that plays the reward video in RewardVideoActivity.
 */
public class AggRewardVideoView extends VideoView {
    /**
     * The two-argument constructor is the one a layout file uses to inflate this view.
     */
    public AggRewardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
