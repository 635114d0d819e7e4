package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;

/** Stand-in for GSYVideoPlayer's default manager, shared by the players that name no other. */
public class GSYVideoManager extends GSYVideoBaseManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    @Override
    protected IPlayerManager getPlayManager() {
        return new IjkPlayerManager();
    }
}
