/*
 * Player contract: set source, prepare asynchronously with a callback, control playback, release.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;

/** Stand-in for ijkplayer's player interface, which is not served: what the GSYVideoPlayer stand-in plays through. */
public interface IMediaPlayer {
    void setDataSource(Context context, Uri uri) throws IOException;

    void setSurface(Surface surface);

    void setLooping(boolean looping);

    void setVolume(float left, float right);

    void setOnPreparedListener(OnPreparedListener listener);

    void prepareAsync();

    void start();

    void pause();

    boolean isPlaying();

    void seekTo(long millis);

    long getDuration();

    long getCurrentPosition();

    int getVideoWidth();

    int getVideoHeight();

    void release();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer player);
    }
}
