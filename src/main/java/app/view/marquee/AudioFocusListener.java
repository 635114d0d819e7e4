/*
 * Shared audio-focus listener that, on a focus change, only reads EmptyControlVideo.DEFAULT_VALUE
 * into a local.
 */
package app.view.marquee;

import android.media.AudioManager;

import com.dalritor.led.view.EmptyControlVideo;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public static final AudioFocusListener instance = new AudioFocusListener();

    @Override
    public final void onAudioFocusChange(int i) {
        int value = EmptyControlVideo.DEFAULT_VALUE;
    }
}
