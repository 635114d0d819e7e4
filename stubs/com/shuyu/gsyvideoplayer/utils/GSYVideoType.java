package com.shuyu.gsyvideoplayer.utils;

/** Stand-in for GSYVideoPlayer's process-wide show type: how a video fills its player. */
public class GSYVideoType {
    /** Fills the player, cropping the video. */
    public static final int SCREEN_TYPE_FULL = 4;
    /** Stretches the video to the player. */
    public static final int SCREEN_MATCH_FULL = -4;
    private static int showType;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }
}
