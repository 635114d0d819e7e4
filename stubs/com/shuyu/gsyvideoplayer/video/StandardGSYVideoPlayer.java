package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Stand-in for GSYVideoPlayer's standard player, which is not served: a video surface under the
 * layout that getLayoutId() names, playing through its manager. A double tap pauses or resumes; a
 * drag across seeks, and up or down on the left or right half sets brightness or volume, as the
 * flags that touchSurfaceMoveFullLogic sets allow.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    /** How far a drag goes before it counts. */
    private static final int THRESHOLD = 80;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focus -> {
        if (focus == AudioManager.AUDIOFOCUS_LOSS) pause();
    };
    private final TextureView texture;
    private final GestureDetector doubleTap;
    private Surface surface;
    private String url;
    private boolean looping;
    private String playTag = "";
    private int playPosition = -1;
    private float downX;
    private float downY;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        texture = new TextureView(context);
        texture.setSurfaceTextureListener(this);
        addView(texture, new LayoutParams(-1, -1));
        if (getLayoutId() != 0) inflate(context, getLayoutId(), this);
        doubleTap = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return true;
            }
        });
    }

    /** The layout over the video; the stand-in has no controls of its own. */
    public int getLayoutId() {
        return 0;
    }

    /** The manager that plays this player's video. */
    protected GSYVideoBaseManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** cacheWithPlay is taken and not used: the stand-in streams without a cache. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // The title is dropped here, unlike the library's player, which shows it in its title bar.
        this.url = url;
        return true;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void startPlayLogic() {
        audioManager().requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        getGSYVideoManager().prepare(getContext(), url, looping, player -> {
            if (surface != null) player.setSurface(surface);
            player.start();
            fit(player);
        });
    }

    public void release() {
        getGSYVideoManager().releaseMediaPlayer();
        audioManager().abandonAudioFocus(onAudioFocusChangeListener);
    }

    /** Pauses a playing video and resumes a paused one. */
    public void touchDoubleUp() {
        IMediaPlayer player = getGSYVideoManager().getMediaPlayer();
        if (player == null) return;
        if (player.isPlaying()) player.pause();
        else player.start();
    }

    /** Sets what a drag changes: across, the position; else brightness on the left half, volume on the right. */
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX < THRESHOLD && absDeltaY < THRESHOLD) return;
        if (absDeltaX >= THRESHOLD) mChangePosition = true;
        else if (downX < getWidth() * 0.5f) mBrightness = true;
        else mChangeVolume = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        doubleTap.onTouchEvent(event);
        float dx = event.getX() - downX;
        float dy = downY - event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                mChangePosition = mChangeVolume = mBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mChangePosition && !mChangeVolume && !mBrightness) touchSurfaceMoveFullLogic(Math.abs(dx), Math.abs(dy));
                IMediaPlayer player = getGSYVideoManager().getMediaPlayer();
                if (mChangePosition && player != null && getWidth() > 0) {
                    // This seeks on every move, adding the drag so far to the current position,
                    // unlike the library's player, which seeks once, when the finger lifts.
                    player.seekTo(Math.max(0, player.getCurrentPosition() + (long) (dx / getWidth() * player.getDuration())));
                } else if (mChangeVolume && getHeight() > 0) {
                    AudioManager audio = audioManager();
                    int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // The drag is added to the volume at this move, unlike the library's player,
                    // which adds it to the volume at touch down.
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int) Math.max(0, Math.min(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC) + dy / getHeight() * max)), 0);
                } else if (mBrightness && getHeight() > 0 && getContext() instanceof Activity) {
                    WindowManager.LayoutParams attributes = ((Activity) getContext()).getWindow().getAttributes();
                    // Brightness comes from the drag alone, unlike the library's player, which
                    // adds the drag to the brightness the window had.
                    attributes.screenBrightness = Math.max(0.01f, Math.min(1f, dy / getHeight()));
                    ((Activity) getContext()).getWindow().setAttributes(attributes);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        IMediaPlayer player = getGSYVideoManager().getMediaPlayer();
        if (player != null) player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    private void pause() {
        IMediaPlayer player = getGSYVideoManager().getMediaPlayer();
        if (player != null && player.isPlaying()) player.pause();
    }

    /**
     * The texture is stretched to the player. With SCREEN_TYPE_FULL it is widened or lengthened
     * back to the video's shape, so the video covers the player, cropped.
     */
    private void fit(IMediaPlayer player) {
        float ratio = 1f;
        if (GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_FULL && player.getVideoHeight() > 0 && getHeight() > 0) {
            ratio = ((float) player.getVideoWidth() / player.getVideoHeight()) / ((float) getWidth() / getHeight());
        }
        texture.setScaleX(Math.max(1f, ratio));
        texture.setScaleY(ratio > 0 ? Math.max(1f, 1f / ratio) : 1f);
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
