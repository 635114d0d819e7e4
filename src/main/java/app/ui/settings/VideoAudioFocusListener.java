/*
 * Shared audio-focus listener; on each focus change it only reads MultiSampleVideo.DEFAULT_VALUE
 * into a local and takes no other action.
 */
package app.ui.settings;

import android.media.AudioManager;

import com.dalritor.led.widget.MultiSampleVideo;

public final class VideoAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public static final VideoAudioFocusListener instance = new VideoAudioFocusListener();

    @Override
    public final void onAudioFocusChange(int i) {
        int value = MultiSampleVideo.DEFAULT_VALUE;
    }
}
