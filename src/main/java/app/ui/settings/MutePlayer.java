/*
 * setNeedMute sets both channel volumes to zero whatever its argument, provided a media player
 * exists.
 */
package app.ui.settings;

import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;

public class MutePlayer extends IjkPlayerManager {
    @Override
    public void setNeedMute(boolean needMute) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0.0f, 0.0f);
        }
    }
}
