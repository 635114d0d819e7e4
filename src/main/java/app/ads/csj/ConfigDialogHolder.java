/*
 * Loads native express ads into a FrameLayout and preloads one reward video through the ad SDK,
 * keeping shared state in static fields. loadNativeAd passes the container to a
 * NativeAdLoadListener. When a load fails or the ad is dismissed, the container is tagged and
 * scheduleRetry runs loadNativeAd again 15 seconds later through DelayedNativeAdRetry.
 * loadRewardAd uses rewardRequested to allow only one reward request at a time. Both loaders
 * initialize the SDK first and throw a RuntimeException if it is still not initialized.
 */
package app.ads.csj;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.seldeno.sdk.core.util.AggUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.util.CommonUtils;

public class ConfigDialogHolder {
    public static boolean adShown = false;
    public static TTRewardVideoAd cachedRewardAd = null;
    /**
     * Set while a reward request is running; loadRewardAd returns at once while it is true.
     */
    public static boolean rewardRequested = false;

    public interface ConfigApplyCallback {
    }

    public static void scheduleRetry(FrameLayout frameLayout) {
        frameLayout.postDelayed(new DelayedNativeAdRetry(frameLayout), 15000L);
    }

    public static void loadNativeAd(FrameLayout frameLayout) {
        TTAdNative createAdNative;
        AdSlot build;
        CommonUtils.initAdSdk(frameLayout.getContext(), "YOUR_APP_ID");
        if (CommonUtils.adSdkInited) {
            createAdNative = TTAdSdk.getAdManager().createAdNative(frameLayout.getContext());
            // The image size is the container's current pixel size, so the container should
            // already be laid out; before layout both values are 0.
            build = new AdSlot.Builder().setCodeId("YOUR_NATIVE_CODE_ID").setSupportDeepLink(true).setAdCount(1).setImageAcceptedSize(frameLayout.getWidth(), frameLayout.getHeight()).setExpressViewAcceptedSize(AggUtil.pxToDip(frameLayout.getContext(), frameLayout.getWidth()), AggUtil.pxToDip(frameLayout.getContext(), frameLayout.getWidth())).build();
        } else {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        createAdNative.loadNativeExpressAd(build, new NativeAdLoadListener(frameLayout));
    }

    public static void loadRewardAd(final Activity activity) {
        if (rewardRequested) {
            return;
        }
        rewardRequested = true;
        CommonUtils.initAdSdk(activity, "YOUR_APP_ID");
        if (CommonUtils.adSdkInited) {
            TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(new AdSlot.Builder().setCodeId("YOUR_REWARD_CODE_ID").setSupportDeepLink(true).setRewardName("金币").setRewardAmount(3).setUserID("user123").setImageAcceptedSize(720, 1280).setMediaExtra("media_extra").setOrientation(1).setExpressViewAcceptedSize(360.0f, 720.0f).build(), new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e("ADHELPER", "csj rewardVideo load Error " + code + message);
                    ConfigDialogHolder.rewardRequested = false;
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // A load alone leaves rewardRequested set; it is cleared only when the video
                    // is cached or the request fails.
                    ConfigDialogHolder.cachedRewardAd = ad;
                }

                @Override
                public void onRewardVideoCached() {
                    ConfigDialogHolder.rewardRequested = false;
                }
            });
            return;
        }
        // The flag is cleared before throwing so that a later call, once the SDK is initialized,
        // is not blocked.
        rewardRequested = false;
        throw new RuntimeException("TTAdSdk is not init, please check.");
    }
}
