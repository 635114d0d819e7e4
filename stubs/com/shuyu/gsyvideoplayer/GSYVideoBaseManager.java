package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Stand-in for GSYVideoPlayer's base manager, which is not served: it plays one video at a time
 * through the player manager that a subclass gives, muted or not.
 */
public abstract class GSYVideoBaseManager {
    private IPlayerManager playerManager;
    private boolean needMute;

    /** The stand-in plays on the calling thread, so there is nothing to set up. */
    protected void init() {
    }

    protected abstract IPlayerManager getPlayManager();

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (playerManager != null) playerManager.setNeedMute(needMute);
    }

    /** Releases the current video, then prepares the url in a new player. */
    public void prepare(Context context, String url, boolean looping, IMediaPlayer.OnPreparedListener prepared) {
        releaseMediaPlayer();
        playerManager = getPlayManager();
        playerManager.initVideoPlayer(context, url, looping, prepared);
        playerManager.setNeedMute(needMute);
    }

    public IMediaPlayer getMediaPlayer() {
        return playerManager == null ? null : playerManager.getMediaPlayer();
    }

    public void releaseMediaPlayer() {
        if (playerManager != null) {
            playerManager.release();
            playerManager = null;
        }
    }
}
