/*
 * Loads one unified native ad from the com.qq.e library for a NativeADView and draws it into a
 * layout that is inflated once and then reused. handle() sets up the activity lifecycle callbacks
 * the first time, initialises the library with key1, builds a NativeUnifiedAD for key2, and then,
 * on the UI thread, inflates the views, configures the manager, destroys any earlier ad and
 * requests one ad. onADLoaded passes the first ad to showAd, which fills in the text and buttons.
 * It then shows an image straight away, or shows a video once it has been preloaded, and puts the
 * layout into adsLayout. AdEventListener turns exposure and clicks into listener calls and
 * reports. Every failure goes through onNoAd, which either rotates to the next channel or tells
 * the host listener. mAdData is shared by the lifecycle callbacks, clean() and each reload, and
 * each of them destroys the ad before clearing the field.
 */
package com.seldeno.sdk.channel.gdt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.seldeno.sdk.R;
import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.ads.nativ.NativeADView;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.managers.InitHelper;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.pi.IAdListenerManager;
import com.seldeno.sdk.core.util.LogUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;

import app.util.StrUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The MissingPermission suppression covers the wifi state lookup that getVideoPlayPolicy makes
 * through ConnectivityManager.
 */
@SuppressLint("MissingPermission")
public class GdtNativeADAdapter extends AggAdapter<NativeADView> {
    private Activity mActivity;
    private NativeUnifiedAD mAdManager;
    /**
     * The ad currently bound to the views. It is destroyed and set to null by clean(), by the
     * destroy callback for mActivity, and before every new load in handle().
     */
    private NativeUnifiedADData mAdData;
    private ImageView mImagePoster;
    private MediaView mMediaView;
    Button download_btn;
    private Button cta_btn;
    private NativeAdContainer mContainer;//广告根布局
    private TextView mTitleText;//广告标题
    private TextView mDescText;//广告描述
    /**
     * Inflated on the first handle() only. All the widget fields below are read from it, and this
     * is the view that gets added into adsLayout.
     */
    private View view;

    /**
     * Filled in lazily by checkAggAdListener and kept once it is not null.
     */
    IAdListener iAdListener = null;

    /**
     * Makes sure the lifecycle callbacks are set only once across repeated handle() calls. clean()
     * clears it.
     */
    private boolean isRegister = false;
    private AQuery mAQuery;
    private ViewGroup ad_info_container;
    /**
     * Read again from the weak reference in handle() and in onADLoaded, so it follows the layout
     * that currently hosts the ad.
     */
    NativeADView adsLayout;

    @Override
    public void initAdapter(NativeADView adsLayout, Ration ration) {

    }


    /**
     * Relies on the widget fields that the UI runnable in handle() creates. That runnable also
     * calls loadData, so by the time an ad reaches here the views already exist.
     */
    private void showAd(NativeUnifiedADData ad) {
        int pattern = ad.getAdPatternType();
        // The title and description area stays hidden until the image callback or the video cache
        // step reveals it, so text never appears before its media.
        ad_info_container.setVisibility(View.INVISIBLE);
        ArrayList<View> clickableViews = new ArrayList<>();
        mTitleText.setText(ad.getTitle());
        mDescText.setText(ad.getDesc());
        clickableViews.add(download_btn);
        updateAdAction(download_btn, ad);

        ArrayList<View> ctaViews = new ArrayList<>();
        ctaViews.add(cta_btn);
        ad.bindCTAViews(ctaViews);
        String ctaText = ad.getCTAText();
        // When a CTA text is present, the CTA button takes over and the download button is hidden.
        // Otherwise the reverse happens. INVISIBLE keeps each button's space in the layout.
        if (!TextUtils.isEmpty(ctaText)) {
            cta_btn.setText(ctaText);
            cta_btn.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
        } else {
            cta_btn.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.VISIBLE);
        }
        // These params are handed to bindAdToView at the end and place the library's own view at
        // the top right, with 10 px margins.
        FrameLayout.LayoutParams mBtnParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBtnParams.gravity = Gravity.RIGHT;
        mBtnParams.rightMargin = 10;
        mBtnParams.topMargin = 10;
        // pattern types 1 and 4 are image ads, 3 is three images, 2 is video
        if (pattern == 1 || pattern == 4) {
            clickableViews.add(mImagePoster);
            mImagePoster.setVisibility(View.VISIBLE);
            mMediaView.setVisibility(View.GONE);
            String imgUrl = ad.getImgUrl();
            BitmapAjaxCallback callback = new BitmapAjaxCallback() {

                @Override
                protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus loadResult) {
                    // The bitmap is applied only if the poster is still visible. If a later ad has
                    // switched to video, the poster is GONE and the late image is dropped.
                    if (iv.getVisibility() == View.VISIBLE) {
                        ad_info_container.setVisibility(View.VISIBLE);
                        iv.setImageBitmap(bm);
                    }
                }
            };
            // A target width of 0 and a fallback id of 0 leave the bitmap unscaled and with no
            // placeholder. The result is cached both in memory and on disk; the image is only
            // requested when the query target is an ImageView.
            mAQuery.id(mImagePoster).image(imgUrl, true, true, 0, 0, callback);
            // Image ads are attached at once, before their bitmap arrives. Video ads are attached
            // only after caching succeeds.
            if (adsLayout != null) {
                adsLayout.removeAllViews();
                adsLayout.addView(view);
            }
        } else if (pattern == 3) {
            // Three-image ads only log. Nothing is added to clickableViews and the view is not
            // attached, but bindAdToView still runs with the download button.
            LogUtil.d(" AdPatternType.NATIVE_3IMAGE");
        } else if (pattern == 2) {
            clickableViews.add(mMediaView);
            // The video is bound only after it has been cached. Until then the media view keeps
            // whatever visibility it had, and the view is not attached.
            ad.preloadVideo(new VideoPreloadListener() {

                @Override
                public void onVideoCached() {
                    LogUtil.d("onVideoCached");
                    // The options are built afresh on each call, with muted autoplay and a cover
                    // image shown before playback.
                    VideoOption option = getVideoOption();
                    mMediaView.setVisibility(View.VISIBLE);
                    mImagePoster.setVisibility(View.GONE);
                    ad_info_container.setVisibility(View.VISIBLE);
                    ad.bindMediaView(mMediaView, option, new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {
                            LogUtil.d("onVideoInit: ");
                        }

                        @Override
                        public void onVideoLoading() {
                            LogUtil.d("onVideoLoading: ");
                        }

                        @Override
                        public void onVideoReady() {
                            LogUtil.d("onVideoReady");
                        }

                        @Override
                        public void onVideoLoaded(int videoDuration) {
                            LogUtil.d("onVideoLoaded: ");
                        }

                        @Override
                        public void onVideoStart() {
                            LogUtil.d("onVideoStart");
                        }

                        @Override
                        public void onVideoPause() {
                            LogUtil.d("onVideoPause: ");
                        }

                        @Override
                        public void onVideoResume() {
                            LogUtil.d("onVideoResume: ");
                        }

                        @Override
                        public void onVideoCompleted() {
                            LogUtil.d("onVideoCompleted: ");

                        }

                        @Override
                        public void onVideoError(AdError error) {
                            LogUtil.d("onVideoError: ");
                        }

                        @Override
                        public void onVideoStop() {
                            LogUtil.d("onVideoStop");
                        }

                        @Override
                        public void onVideoClicked() {
                            LogUtil.d("onVideoClicked");
                        }
                    });
                    if (adsLayout != null) {

                        adsLayout.removeAllViews();
                        adsLayout.addView(view);
                    }
                }

                @Override

                public void onVideoCacheFailed(int code, String message) {
                    LogUtil.d("onVideoCacheFailed : " + message);
                    // A failed cache is handled exactly like a load with no fill: the adapter
                    // rotates to the next channel or the host is notified.
                    onNoAd();
                }
            });


        }

        // This runs synchronously for every pattern, so binding and the event listener are in
        // place before any video cache callback arrives.
        ad.bindAdToView(mActivity, mContainer, mBtnParams, clickableViews);
        ad.setNativeAdEventListener(new AdEventListener(ad));
    }

    /**
     * Returns true once a listener is cached. It returns false when the layout has been collected
     * or its manager supplies none, and callers then skip only the listener call.
     */
    final boolean checkAggAdListener() {
        if (iAdListener == null) {
            NativeADView superLayout = adsLayoutReference.get();
            if (superLayout == null) {
                return false;
            }

            iAdListener = ((IAdListenerManager) superLayout.adsConfigManager).getAdListener();
            if (iAdListener == null) {
                return false;
            }
        }

        return true;
    }

    @Nullable
    public static VideoOption getVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        builder.setNeedCoverImage(true); //setNeedCoverImage: 控制在视频播放前，是否显示封面图
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(true);
        builder.setEnableUserControl(false);
        return builder.build();
    }

    /**
     * Converts the option's auto play policy into the value that handle() passes to
     * setVideoPlayPolicy. With the options built here the policy is 1, so the result is 1. The
     * context is read only for policy 0, and any other policy gives 0.
     */
    public static int getVideoPlayPolicy(Context context) {
        VideoOption option = getVideoOption();
        if (option == null) {
            return 1;
        }
        int autoPlayPolicy = option.getAutoPlayPolicy();
        if (autoPlayPolicy == 1) {
            return 1;
        }
        if (autoPlayPolicy == 0) {
            // plays automatically only while wifi is connected
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // For example, with wifi off or not connected the result is 2, and with wifi connected
            // it is 1.
            return networkInfo == null || !networkInfo.isConnected() ? 2 : 1;
        }
        if (autoPlayPolicy == 2) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // Policy 2 depends on the hour: at 21:00 this returns 2, and from 22:00 onward it
            // returns 1.
            return cal.get(Calendar.HOUR_OF_DAY) < 22 ? 2 : 1;
        }
        return 0;
    }
    @Override
    public void handle() {
        LogUtil.d("Into Gdt native");

        adsLayout = adsLayoutReference.get();
        if (adsLayout == null) {
            return;
        }

        mActivity = adsLayout.activityReference.get();
        if (mActivity == null) {
            return;
        }

        if (!isRegister) {
            // These callbacks tie mAdData's life to mActivity. Only that activity resumes the ad
            // or destroys it; events from other activities are ignored.
            InitHelper.getInstance(mActivity).setActivityLifecycleCallbacks(new InitHelper.MyActivityLifecycleCallbacks() {

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (activity == mActivity && mAdData != null)
                        mAdData.resume();
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (mActivity == activity) {
                        if (mAdData != null) {
                            mAdData.destroy();
                        }
                        mAdData = null;
                    }
                }
            });
            isRegister = true;
        }


        // Key1 initialises the library, and key2 selects the placement for the new manager.
        GDTInitHelper.init(mActivity, ration.getKey1());
        // A new manager is created on every handle(). Its listener forwards both outcomes to this
        // adapter's public methods.
        mAdManager = new NativeUnifiedAD(mActivity, ration.getKey2(), new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                GdtNativeADAdapter.this.onADLoaded(ads);
            }

            @Override
            public void onNoAD(AdError adError) {
                GdtNativeADAdapter.this. onNoAD(adError);
            }
        });


        // The views are created and the request is made on the UI thread, whichever thread
        // handle() was called on.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only the first call inflates the layout. Later loads reuse the same widgets and
                // the same AQuery.
                if (view == null) {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.layout_gdt_native, null, false);
                    mImagePoster = view.findViewById(R.id.img_poster);
                    mMediaView = view.findViewById(R.id.gdt_media_view);
                    mContainer = view.findViewById(R.id.native_ad_container);
                    mDescText = view.findViewById(R.id.text_desc);
                    mTitleText = view.findViewById(R.id.text_title);
                    download_btn = view.findViewById(R.id.btn_download);
                    cta_btn = view.findViewById(R.id.btn_cta);
                    ad_info_container = view.findViewById(R.id.ad_info_container);
                    mAQuery = new AQuery(view);
                }


                mAdManager.setVastClassName("com.qq.e.union.demo.adapter.vast.unified.ImaNativeDataAdapter");
                mAdManager.setVideoADContainerRender(1);
                mAdManager.setVideoPlayPolicy(getVideoPlayPolicy(mActivity));

                // The previous ad is destroyed before the new request, so at most one ad is held
                // by this adapter.
                if (mAdData != null) {
                    mAdData.destroy();
                    mAdData = null;

                }


                if (mAdManager != null) {
                    // Asks for a single ad. onADLoaded uses only the first element of the result.
                    mAdManager.loadData(1);
                }
            }
        });


    }

    @Override
    public void load(ChannelRegistryManager channelRegistryManager) {
        try {
            Class.forName("com.qq.e.ads.nativ.NativeExpressAD");
            super.load(channelRegistryManager);
        } catch (ClassNotFoundException e) {
            LogUtil.e("GdtNativeAdapter load failed e = " + e.toString());
        }
    }

    @Override
    public int networkType() {
        return 5103;
    }

    /**
     * A null or empty list does nothing: no failure is reported and no rotation happens. With an
     * ad, the order is show, then notify the listener, then report the fill.
     */
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        if (ads != null && ads.size() > 0) {
            mAdData = ads.get(0);
            showAd(mAdData);
            adsLayout=adsLayoutReference.get();
            if(checkAggAdListener()){

                iAdListener.onADReceive();
            }
            if (adsLayout != null) {
                pushOnFill(adsLayout,ration);
            }
        }
    }
    /**
     * Ads that are not app ads always get the same browse label as the default. App ads are
     * labelled by their status code, and status 4 shows the progress, so a progress of 37 reads
     * "37%". Codes not listed keep the browse label.
     */
    public static void updateAdAction(Button button, NativeUnifiedADData ad) {
        if (!ad.isAppAd()) {
            button.setText("浏览");
            return;
        }
        String text = "浏览";
        switch (ad.getAppStatus()) {
            case 0:
                text = "下载";
                break;
            case 1:
                text = "启动";
                break;
            case 2:
                text = "更新";
                break;
            case 4:
                text = ad.getProgress() + "%";
                break;
            case 8:
                text = "安装";
                break;
            case 16:
                text = "下载失败，重新下载";
                break;
        }
        button.setText(text);
    }

    final void onNoAd() {
        NativeADView superLayout = adsLayoutReference.get();
        if (superLayout == null) {
            return;
        }

        // The failure is reported, to a listener, only when no other channel remains. Otherwise
        // the layout rotates to the next channel at once.
        if (!hasNext()) {
            if (checkAggAdListener()) {
                StrUtil.notifyNoAd(10000, "onNoAds", iAdListener);
            }
        } else {
            superLayout.rotateDelay(0);
        }
    }

    public void onNoAD(AdError adError) {
        LogUtil.d("Gdt Native onNoAds" +
                "code = " + adError.getErrorCode() + " msg =" + adError.getErrorMsg());

        onNoAd();
    }

    @Override
    public void clean() {
        super.clean();

        LogUtil.d("clean()");
        if (mActivity != null) {
            // Clears the lifecycle callback registered in handle(), which a later handle() on this
            // instance registers again, and destroys the ad it held.
            InitHelper.getInstance(mActivity).setActivityLifecycleCallbacks(null);
            isRegister = false;
        }
        if (mAdData != null) {
            mAdData.destroy();
            mAdData = null;
        }
    }


    /**
     * One bound ad's events: its exposure and clicks reach the host's listener and the reports,
     * and a change of its app status relabels the download button.
     */
    class AdEventListener implements NativeADEventListener {
        /**
         * The ad this listener belongs to, which is used to relabel the download button when its
         * status changes.
         */
        private final NativeUnifiedADData ad;

        AdEventListener(NativeUnifiedADData ad) {
            this.ad = ad;
        }

        @Override
        public void onADExposed() {
            NativeADView layout = adsLayoutReference.get();
            if (layout == null) return;
            // The show report is pushed even when no host listener is available.
            if (checkAggAdListener()) iAdListener.onADPresent();
            pushOnShow(layout, ration);
        }

        @Override
        public void onADClicked() {
            NativeADView layout = adsLayoutReference.get();
            if (layout == null) return;
            if (checkAggAdListener()) iAdListener.onADClicked();
            // The click report is likewise pushed whether or not a listener was found.
            pushOnclick(layout, ration);
        }

        @Override
        public void onADError(AdError error) {
            LogUtil.e("Gdt native error " + error.getErrorCode() + " " + error.getErrorMsg());
        }

        @Override
        public void onADStatusChanged() {
            // Relabels the shared download_btn field, meaning the button in the one reused layout.
            updateAdAction(download_btn, ad);
        }
    }
}
