package com.qq.e.ads.nativ;

/** Stand-in for the GDT ad SDK's native video preload listener. */
public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int code, String message);
}
