package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** Stand-in for GSYVideoPlayer's player manager interface, which is not served: it makes and holds one media player. */
public interface IPlayerManager {
    void initVideoPlayer(Context context, String url, boolean looping, IMediaPlayer.OnPreparedListener prepared);

    IMediaPlayer getMediaPlayer();

    void setNeedMute(boolean needMute);

    void release();
}
