package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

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

    /**
     * Answers a load with this slot on the main thread: loaded, or failed when the SDK is not
     * initialised or the slot has no code id.
     */
    private static void load(AdSlot slot, Consumer<String> failed, Runnable loaded) {
        String error = !TTAdSdk.isInitSuccess() ? "TTAdSdk is not initialised" : TextUtils.isEmpty(slot.getCodeId()) ? "empty code id" : null;
        Placeholder.MAIN.post(() -> {
            if (error != null) failed.accept(error);
            else loaded.run();
        });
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

    /**
     * The timeout is ignored, so onTimeout never fires here; the real SDK calls it when a load
     * runs over.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        load(slot, error -> listener.onError(LOAD_ERROR, error), () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    /**
     * The timeout is ignored here too, unlike the real SDK.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        load(slot, error -> listener.onSplashLoadFail(new CSJAdError(LOAD_ERROR, error)), () -> {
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
        load(slot, error -> listener.onError(LOAD_ERROR, error), () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) ads.add(new TTNativeExpressAd(context, slot));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /** The ad is loaded, then its video cached, one after the other. */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        load(slot, error -> listener.onError(LOAD_ERROR, error), () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }
}
