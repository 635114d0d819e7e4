/*
 * A GSY standard player with a bare layout and no double-tap action, whose surface drags cannot
 * seek or change volume or brightness; it serves as the background video in BackGroundContainer.
 */
package com.dalritor.led.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.dalritor.led.R;

import app.view.marquee.AudioFocusListener;

public class EmptyControlVideo extends StandardGSYVideoPlayer {
    public static final int DEFAULT_VALUE = Color.TRANSPARENT;
    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }

    @Override
    public void touchDoubleUp() {

    }

    /**
     * The parent logic runs first and may set the three flags, so clearing them afterwards stops
     * the drag from acting. Each drag also sets the audio focus listener to the shared
     * AudioFocusListener.instance.
     */
    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸
        mChangePosition = false;
        //不给触摸
        mChangeVolume = false;
        //不给触摸
        mBrightness = false;
        onAudioFocusChangeListener = AudioFocusListener.instance;
    }
}
