/*
 * Adapts the interstitial slot to the com.bytedance openadsdk library in the same steps as the
 * banner adapter. load registers only when the SDK class exists, and handle posts an
 * InterstitialLoadTask to the activity's UI thread. bindAdListener attaches an
 * InterstitialExpressListener and, for interaction type 4, a download listener. Unlike the banner
 * adapter, it binds no dislike handler.
 */
package com.seldeno.sdk.channel.csj;

import android.app.Activity;

import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.ads.interstitial.InterstitialView;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.pi.IAdListenerManager;
import com.seldeno.sdk.core.util.LogUtil;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.util.StrUtil;

/**
 * 穿山甲广告实现类
 *
 */

public class CSJInterstitialAdapter extends AggAdapter<InterstitialView> {
    /**
     * Set by handle before InterstitialLoadTask runs; the task reads it to create the SDK objects.
     */
    Activity activity;
    IAdListener iAdListener;
    TTNativeExpressAd mTTAd;
    /**
     * AdNative.
     */
    TTAdNative mTTAdNative;
    /**
     * 是否有在下载类的广告
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Fetches the listener from the view's config manager on the first successful lookup and
     * caches it. It returns false while no view or listener is available, and retries on the next
     * call.
     */
    final boolean checkAggAdListener() {
        if(iAdListener == null) {
            InterstitialView view = adsLayoutReference.get();
            if(view == null) {
                return false;
            }
            iAdListener = ((IAdListenerManager)view.adsConfigManager).getAdListener();
            return iAdListener != null;
        }
        return true;
    }

    @Override
    public void clean() {
        // Base cleanup runs first, then the stored SDK ad, if any, is destroyed.
        super.clean();
        if(mTTAd != null) {
            mTTAd.destroy();
        }
    }

    /**
     * Load AD.
     */
    @Override
    public void handle() {
        LogUtil.d("Into CSJ Interstitial");
        InterstitialView view = adsLayoutReference.get();
        if(view == null) {
            return;
        }
        activity = view.activityReference.get();
        if(activity == null) {
            return;
        }
        // Posts the request to the UI thread; nothing happens when the view or activity reference
        // is empty.
        activity.runOnUiThread(new InterstitialLoadTask(this, view));
    }

    @Override
    public void initAdapter(InterstitialView interstitialView, Ration ration) {
    }

    /**
     * 绑定广告行为
     *
     * @param ad 穿山甲广告实例
     */
    final void bindAdListener(TTNativeExpressAd ad) {
        InterstitialView view = adsLayoutReference.get();
        ad.setExpressInteractionListener(new InterstitialExpressListener(this, view));
        // Only interaction type 4 gets the download listener.
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtil.e("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Logged once per adapter, because the flag is not cleared in this class.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtil.e("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.e("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.e("下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtil.e("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtil.e("安装完成，点击图片打开");
            }
        });
    }

    @Override
    public void load(ChannelRegistryManager channelRegistryManager) {
        try {
            // If the SDK class is absent, super.load is skipped and the adapter stays
            // unregistered.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
            super.load(channelRegistryManager);
        } catch (ClassNotFoundException e) {
            LogUtil.e(StrUtil.newStringBuilder("CSJInterstitial load failed e = ").append(e.toString()).toString());
        }
    }

    @Override
    public int networkType() {
        // Same key as the CSJInterstitialAdapter entry in CSJModuleManager.
        return 141004;
    }
}
