/*
 * Loads rewarded videos and plays them one at a time. Each load builds a ReWardVideoView and
 * stores a SoftReference to it under the ad position joined with the view's hashCode. The proxy
 * listener queues the key it receives in onVideoCached, and show takes the oldest queued key,
 * looks up the view and plays it. The showed flag blocks a second show until the proxy reports
 * onShowFail or onAdClose.
 */
package com.seldeno.sdk.core.ads.rewardvideo;

import android.app.Activity;

import androidx.annotation.Keep;

import com.seldeno.sdk.core.pi.RewardVideoListener;
import com.seldeno.sdk.core.pi.RewardVideoProxyListener;
import com.seldeno.sdk.core.util.LogUtil;

import app.util.StrUtil;

import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class ReWardVideoHandler {
    private static ReWardVideoHandler reWardVideoHandler;

    /**
     * Views held softly under the position plus hashCode, e.g. position "p1" and hashCode 305 give
     * the key "p1305"; a view may be collected before show reads it.
     */
    private ConcurrentHashMap<String, SoftReference<ReWardVideoView>> videoViewSoftReferenceMap = new ConcurrentHashMap<>();
    /**
     * Set only by the deprecated loads, and it is the only view that setRewardVideoListener
     * changes.
     */
    private ReWardVideoView reWardVideoView;
    /**
     * True from a successful show until the proxy reports a close or a show failure.
     */
    private boolean showed = false;
    /**
     * Keys from onVideoCached in the order they arrive; show removes them oldest first.
     */
    private Queue<String> preloadAd = new LinkedList<>();

    /**
     * Wraps the caller's listener so the handler sees cache, close and failure events before
     * passing each one on; a null listener gives null, so the deprecated loads give their views no
     * proxy.
     */
    public RewardVideoProxyListener getRewardVideoProxyListener(final RewardVideoListener listener) {
        if (listener == null) {
            return null;
        }
        return new RewardVideoProxyListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();

            }

            @Override
            public void onVideoAdClicked() {
                listener.onVideoAdClicked();

            }

            @Override
            public void onVideoComplete(String code) {
                listener.onVideoComplete(code);
            }

            @Override
            public void onVideoLoadSuccess() {
                listener.onVideoLoadSuccess();
            }

            @Override
            public void onVideoLoadFail(String message) {
                listener.onVideoLoadFail(message);
            }

            @Override
            public void onVideoCached(String entityKey) {
                // The key is queued before the caller is told, so hasPreLoaded already returns
                // true inside the caller's onVideoCached.
                preloadAd.add(entityKey);
                listener.onVideoCached();
            }

            @Override
            public void onShowFail(String message) {
                // Clearing the flag lets the next show call go ahead.
                showed = false;
                listener.onShowFail(message);
            }

            @Override
            public void onAdClose() {
                showed = false;
                listener.onAdClose();
            }
        };
    }


    /**
     * True when at least one cached key is waiting in the queue; it does not check that the view
     * behind that key is still reachable.
     */
    public boolean hasPreLoaded() {
        return !preloadAd.isEmpty();
    }

    @Deprecated
    public void load(Activity context, int screenOrientation, String unionAdPosition) {
        reWardVideoView = new ReWardVideoView(context, screenOrientation, unionAdPosition, getRewardVideoProxyListener(null));
        videoViewSoftReferenceMap.put(StrUtil.newStringBuilder(unionAdPosition).append(reWardVideoView.hashCode()).toString(), new SoftReference<>(reWardVideoView));

    }

    /**
     * The view is held in a local variable, so the reWardVideoView field, and with it
     * setRewardVideoListener, is left unchanged.
     */
    public void load(Activity context, int screenOrientation, String unionAdPosition, RewardVideoListener listener) {
        ReWardVideoView reWardVideoView = new ReWardVideoView(context, screenOrientation, unionAdPosition, getRewardVideoProxyListener(listener));
        videoViewSoftReferenceMap.put(StrUtil.newStringBuilder(unionAdPosition).append(reWardVideoView.hashCode()).toString(), new SoftReference<>(reWardVideoView));

    }

    @Deprecated
    public void load(Activity context, String unionAdPosition) {
        reWardVideoView = new ReWardVideoView(context, unionAdPosition, getRewardVideoProxyListener(null));
        videoViewSoftReferenceMap.put(StrUtil.newStringBuilder(unionAdPosition).append(reWardVideoView.hashCode()).toString(), new SoftReference<>(reWardVideoView));
    }

    public void load(Activity context, String unionAdPosition, RewardVideoListener listener) {
        ReWardVideoView reWardVideoView = new ReWardVideoView(context, unionAdPosition, getRewardVideoProxyListener(listener));
        videoViewSoftReferenceMap.put(StrUtil.newStringBuilder(unionAdPosition).append(reWardVideoView.hashCode()).toString(), new SoftReference<>(reWardVideoView));
    }

    /**
     * 已弃用的监听器
     */
    @Deprecated
    public void setRewardVideoListener(RewardVideoListener listener) {
        // Does nothing until a deprecated load has run.
        if (reWardVideoView != null) {
            reWardVideoView.setRewardVideoListener(getRewardVideoProxyListener(listener));
        }
    }


    /**
     * 播放视频
     */
    public synchronized boolean show() {
        if (showed) {
            LogUtil.d("不可同时开启两个激励视频");
            return false;
        }
        // poll removes the key from the queue whatever the outcome below; an empty queue gives no
        // key and so no view.
        String key = preloadAd.poll();
        // A key that this handler never stored, or whose reference has been cleared, leads to the
        // not-loaded branch below.
        SoftReference<ReWardVideoView> rewardVideoViewSoftReference = key != null ? videoViewSoftReferenceMap.get(key) : null;
        ReWardVideoView rewardVideoView = rewardVideoViewSoftReference != null ? rewardVideoViewSoftReference.get() : null;

        if (rewardVideoView != null) {
            if (!rewardVideoView.isShowed()) {
                // The view's result becomes the handler's flag, so a false result leaves show free
                // to try again with the next key.
                showed = rewardVideoView.show();
            } else {
                LogUtil.d("广告已经播放过，不可重复播放");
                // That view has already played, so its entry is dropped and it cannot be found
                // again.
                videoViewSoftReferenceMap.remove(key);
                showed = false;
                return false;
            }
        } else {
            showed = false;
            LogUtil.d("视频没有加载！！！ 请先加载");
        }
        return showed;
    }
}
