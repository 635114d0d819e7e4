package com.dalritor.led.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalritor.led.view.EmptyControlVideo;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;

import app.ui.settings.PlayerManager;
import app.ui.settings.VideoAudioFocusListener;

/**
 * A template preview's background player. Several play at once in the list, so each plays
 * through its own muted PlayerManager, keyed by its play tag and position.
 */
public class MultiSampleVideo extends EmptyControlVideo {
    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSampleVideo(Context context) {
        super(context);
    }

    public String getKey() {
        // Tag plus position: tag "list" at 2 gives "list2". Views with the same key share one
        // manager.
        return getPlayTag() + getPlayPosition();
    }

    @Override
    protected GSYVideoBaseManager getGSYVideoManager() {
        // Each key gets its own manager, so previews play side by side.
        return PlayerManager.getInstance(getKey());
    }

    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        // Set after the super call, so it replaces whatever focus listener super left.
        onAudioFocusChangeListener = VideoAudioFocusListener.instance;
    }
}
