package app.ui.settings;

import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MutePlayer extends IjkPlayerManager {
    /**
     * Ignores the flag and sets both channels to zero. It does nothing until the player exists.
     */
    @Override
    public void setNeedMute(boolean z) {
        IMediaPlayer iMediaPlayer = this.mediaPlayer;
        if (iMediaPlayer != null) {
            iMediaPlayer.setVolume(0.0f, 0.0f);
        }
    }
}
