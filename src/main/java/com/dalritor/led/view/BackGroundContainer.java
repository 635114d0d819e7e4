/*
 * Switches a layout's background between a plain colour and a looping template video shown by the
 * child view with id video_player. Both setters look that child up on first use and cache it in
 * player. isVideoMode and videoId follow the last call: a colour hides and releases the player and
 * clears videoId, while a video paints black behind it and plays a local file if one exists,
 * otherwise a remote URL.
 */
package com.dalritor.led.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.dalritor.led.R;
import com.dalritor.led.widget.MultiSampleVideo;

import java.io.File;

public class BackGroundContainer extends RelativeLayout {
    public boolean isVideoMode = false;
    public String videoId = "";
    public EmptyControlVideo player;

    public BackGroundContainer(Context context) {
        super(context);
    }

    public BackGroundContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackGroundContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundColor(int color) {
        if (player == null)
            player = findViewById(R.id.video_player);
        player.setVisibility(GONE);
        player.release();

        super.setBackgroundColor(color);
        this.videoId = "";
        isVideoMode = false;
    }
    public void setBackgroundVideo(String videoId) {
        super.setBackgroundColor(Color.BLACK);
        this.videoId = videoId;
        isVideoMode = true;

        if (player == null)
            player = findViewById(R.id.video_player);

        player.setVisibility(View.VISIBLE);
        player.setPlayTag(videoId);
        // videoId must parse as a decimal int, e.g. "12" gives position 12; any other text throws
        // NumberFormatException before the player is set up.
        player.setPlayPosition(Integer.parseInt(videoId));

        // The local copy is looked for as videoId plus .mp4 under the app's external
        // resource/template folder, and the remote URL uses the same name.
        File file = new File(getContext().getExternalFilesDir("resource/template").getPath() + File.separatorChar + videoId + ".mp4");
        if (file.exists()) {
            player.setUp(Uri.fromFile(file).toString(), false, "");
        } else {
            String url = String.format("http://media.example/game/video/template/%s.mp4", videoId);
            player.setUp(url, true, "");
        }
        player.setLooping(true);
        // The show type is a static library setting, so it applies to every player, not only this
        // one.
        GSYVideoType.setShowType((player instanceof MultiSampleVideo) ? GSYVideoType.SCREEN_TYPE_FULL : GSYVideoType.SCREEN_MATCH_FULL);
        player.startPlayLogic();
    }
}
