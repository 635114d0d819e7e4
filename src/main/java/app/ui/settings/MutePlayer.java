package app.ui.settings;

import d.h.a.j.d_2;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MutePlayer extends d_2 {
    /**
     * Ignores the flag and sets both channels to zero. It does nothing until the player exists.
     */
    @Override
    public void b(boolean z) {
        IMediaPlayer iMediaPlayer = this.b;
        if (iMediaPlayer != null) {
            iMediaPlayer.setVolume(0.0f, 0.0f);
        }
    }
}
