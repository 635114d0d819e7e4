package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import standin.Placeholder;

/**
 * Stand-in for the CSJ ad SDK's TTAdNative: each load answers on the main thread with placeholder
 * ads, or with a load error when the SDK is not initialised or the slot has no code id.
 */
public class TTAdNative {
    static final int LOAD_ERROR = 40000;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Why a load with this slot fails, or null when it loads: the SDK must be initialised and the code id given. */
    static String loadError(AdSlot slot) {
        if (!TTAdSdk.isInitSuccess()) return "TTAdSdk is not initialised";
        return TextUtils.isEmpty(slot.getCodeId()) ? "empty code id" : null;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        String error = loadError(slot);
        Placeholder.MAIN.post(() -> {
            if (error != null) listener.onError(LOAD_ERROR, error);
            else listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        String error = loadError(slot);
        Placeholder.MAIN.post(() -> {
            if (error != null) {
                listener.onSplashLoadFail(new CSJAdError(LOAD_ERROR, error));
                return;
            }
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(new CSJSplashAd(context));
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        String error = loadError(slot);
        Placeholder.MAIN.post(() -> {
            if (error != null) {
                listener.onError(LOAD_ERROR, error);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) ads.add(new TTNativeExpressAd(context, slot));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /** The ad is loaded, then its video cached, one after the other. */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        String error = loadError(slot);
        Placeholder.MAIN.post(() -> {
            if (error != null) {
                listener.onError(LOAD_ERROR, error);
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }
}
