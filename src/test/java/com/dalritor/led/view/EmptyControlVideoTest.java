/*
 * Tests the template video view and the per-key PlayerManager against Robolectric's MediaPlayer
 * shadow. setUp registers media info for the one video URI so the shadow can prepare it, and it
 * installs a create listener that records every MediaPlayer constructed, so a test reaches the
 * player made inside the code under test as players.get(0). One test plays the video looping,
 * drags across it and releases it. The other checks that a key's manager is shared and muted and
 * that an empty key is refused.
 */
package com.dalritor.led.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.ui.settings.PlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The template video player plays through Android's MediaPlayer; a key's PlayerManager plays muted. */
@RunWith(RobolectricTestRunner.class)
public class EmptyControlVideoTest {
    /**
     * This must match the registered data source exactly. A different URI would have no media info
     * for the shadow to prepare.
     */
    private static final String VIDEO = "file:///sdcard/resource/template/3.mp4";
    private final List<MediaPlayer> players = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // MediaInfo(60_000, 0) gives a 60000 ms duration and a preparation delay of 0, so
        // preparing finishes as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(VIDEO)), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Players are recorded in creation order, so index 0 is the first player created in the
        // test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void playsLoopingAndIgnoresDrags() {
        EmptyControlVideo video = new EmptyControlVideo(activity);
        activity.setContentView(video, new ViewGroup.LayoutParams(400, 300));
        video.setUp(VIDEO, false, "");
        video.setLooping(true);
        video.startPlayLogic();
        // Running the posted main-looper work lets prepare and start finish before isPlaying is
        // checked.
        shadowOf(activity.getMainLooper()).idle();
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        long down = SystemClock.uptimeMillis();
        video.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // This is a 380-pixel horizontal drag across the 400-pixel-wide view, within 50 ms. A
        // position still at 0 afterwards shows that the drag did not seek.
        video.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 390, 10, 0));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, player.getCurrentPosition());

        video.release();
        // Robolectric's shadow enters END only when release() is called on the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aKeysManagerIsSharedAndMuted() {
        PlayerManager manager = PlayerManager.getInstance("template-3");
        // The same key gives back the same instance.
        assertSame(manager, PlayerManager.getInstance("template-3"));
        manager.prepare(activity, VIDEO, true, prepared -> { });
        // A volume of 0 on both the left and right channels is what "muted" means here.
        assertEquals(0f, shadowOf(players.get(0)).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(players.get(0)).getRightVolume(), 0f);
        // An empty key is refused with IllegalStateException instead of returning a manager.
        assertThrows(IllegalStateException.class, () -> PlayerManager.getInstance(""));
    }
}
