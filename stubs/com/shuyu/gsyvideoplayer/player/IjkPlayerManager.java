package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/** Stand-in for GSYVideoPlayer's ijkplayer manager: its media player is ijkplayer's stand-in over Android's MediaPlayer. */
public class IjkPlayerManager implements IPlayerManager {
    protected IMediaPlayer mediaPlayer;

    @Override
    public void initVideoPlayer(Context context, String url, boolean looping, IMediaPlayer.OnPreparedListener prepared) {
        mediaPlayer = new AndroidMediaPlayer();
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
        } catch (IOException | RuntimeException e) {
            Log.e("IjkPlayerManager", "cannot play " + url, e);
            return;
        }
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnPreparedListener(prepared);
        mediaPlayer.prepareAsync();
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void setNeedMute(boolean needMute) {
        if (mediaPlayer != null) {
            float volume = needMute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
