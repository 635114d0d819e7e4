/*
 * Declares the callbacks a reward video ad reports through its life: caching, loading success or
 * failure, display, click, completion, failure to show, and closing.
 */
package com.seldeno.sdk.core.pi;

import androidx.annotation.Keep;

/**
 * 激励视频回调
 */
@Keep
public interface RewardVideoProxyListener {

    //视频模式时调用:广告缓存成功
    void onVideoCached(String realPlayUrl);

    void onShowFail(String msg);

    //激励视频视频已拉取成功，需要播放视频方法或广告。
    void onVideoLoadSuccess();

    //激励视频广告视频资源拉取失败
    void onVideoLoadFail(String adSpaceId);

    //激励视频广告点击回调
    void onVideoAdClicked();

    //激励视频广告完成回调
    void onVideoComplete(String info);

    ///激励视频广告被展示回调
    void onAdShow();

    //激励视频广告被关闭回调
    void onAdClose();

}
