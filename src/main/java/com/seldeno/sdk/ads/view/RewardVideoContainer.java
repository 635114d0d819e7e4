/*
 * Provides a RelativeLayout that claims every touch event before its children see it, so views
 * placed inside cannot be tapped and touches go to the container's own onTouchEvent.
 */
package com.seldeno.sdk.ads.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

/**
 * 激励视频拦截点击事件的容器
 */
public class RewardVideoContainer extends RelativeLayout {
    public RewardVideoContainer(Context context) {
        super(context);
    }

    public RewardVideoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardVideoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RewardVideoContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true even for the first down event gives the whole gesture to this layout, so
        // no child receives it.
        return true;
    }
}
