/*
 * Adapts the banner slot to the com.bytedance openadsdk library. load registers the adapter only
 * when that library's class is present. handle then resolves the BannerView and its activity and
 * posts a BannerLoadTask, which fills mTTAdNative. bindAdListener attaches express, dislike and
 * download listeners to an express ad. iAdListener is fetched lazily from the view's config
 * manager, and clean destroys mTTAd.
 */
package com.seldeno.sdk.channel.csj;

import android.app.Activity;

import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.ads.banner.BannerView;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.pi.IAdListenerManager;
import com.seldeno.sdk.core.util.LogUtil;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.util.StrUtil;

import java.util.List;

/**
 * 穿山甲广告实现类
 *
 */

public class CSJBannerAdapter extends AggAdapter<BannerView> {
    TTNativeExpressAd mTTAd;
    IAdListener iAdListener = null;
    /**
     * Set by handle and read by BannerLoadTask and the dislike callbacks, so handle has to run
     * before them.
     */
    Activity activity;
    /**
     * AdNative.
     */
    TTAdNative mTTAdNative;
    /**
     * 是否有在下载类的广告
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Load AD.
     */
    @Override
    public void handle() {
        LogUtil.d("Into CSJ banner.");
        BannerView view = adsLayoutReference.get();
        // The view and its activity both come from references that can be empty, and either one
        // missing means no request is made.
        if(view == null) {
            return;
        }
        activity = view.activityReference.get();
        if(activity == null) {
            return;
        }
        // The SDK calls in BannerLoadTask run on the UI thread.
        activity.runOnUiThread(new BannerLoadTask(this, view));
    }

    @Override
    public void initAdapter(BannerView bannerView, Ration ration) {

    }

    /**
     * 绑定广告行为
     *
     * @param ad 穿山甲广告实例
     */
    final void bindAdListener(TTNativeExpressAd ad) {
        BannerView view = adsLayoutReference.get();
        ad.setExpressInteractionListener(new BannerExpressListener(this, view));
        bindDislike(ad, false);
        // The download listener is added only for interaction type 4; every other type gets just
        // the express and dislike listeners.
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
                // The active state is logged once per adapter, because this flag is not cleared
                // anywhere in the class.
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

    /**
     * 设置广告的不喜欢
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // bindAdListener always passes false, so the default template dialog is used. The custom
        // branch needs a non-empty list of filter words, or it leaves the ad without a dislike
        // handler.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(activity, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    LogUtil.e(StrUtil.newStringBuilder("点击 ").append(filterWord.getName()).toString());
                    // Closing marks the view closed, empties it and notifies the listener if one
                    // can be found. If the view is gone, the callback ends early.
                    BannerView view = adsLayoutReference.get();
                    if(view == null) {
                        return;
                    }
                    //用户选择不喜欢原因后，移除广告展示
                    view.setClosed(true);
                    view.removeAllViews();
                    if (checkAggAdListener()) {
                        iAdListener.onADClose();
                    }
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        } else {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    LogUtil.e("点击 " + "点击 " + value);
                    // Same close sequence as the custom dialog: mark the view closed, remove its
                    // children, then notify the listener if one is available.
                    BannerView view = adsLayoutReference.get();
                    if(view == null) {
                        return;
                    }
                    //用户选择不喜欢原因后，移除广告展示
                    view.setClosed(true);
                    view.removeAllViews();
                    if (checkAggAdListener()) {
                        iAdListener.onADClose();
                    }
                }

                @Override
                public void onCancel() {
                    LogUtil.e("点击取消");
                }

                @Override
                public void onRefuse() {
                    LogUtil.e("CSJBannerAdapter  onRefuse");
                }
            });
        }
    }

    /**
     * Returns whether a listener is available. It fetches the listener from the view's config
     * manager on first use and caches it, and returns false when the view is gone or the manager
     * has none. A null result is not cached, so the lookup repeats on the next call.
     */
    final boolean checkAggAdListener() {
        if(iAdListener == null) {
            BannerView view = adsLayoutReference.get();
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
        super.clean();
        // Releases the SDK ad object, if one was stored, after the base cleanup.
        if(mTTAd != null) {
            mTTAd.destroy();
        }
    }

    @Override
    public void load(ChannelRegistryManager channelRegistryManager) {
        try {
            // Probes for the SDK class. If it is missing, super.load is skipped, so the adapter is
            // not registered and only an error is logged.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
            super.load(channelRegistryManager);
        } catch (ClassNotFoundException e) {
            LogUtil.e(StrUtil.newStringBuilder("CSJBanner load failed e = ").append(e.toString()).toString());
        }
    }

    @Override
    public int networkType() {
        // Matches the key under which CSJModuleManager registers this class.
        return 141001;
    }
}
