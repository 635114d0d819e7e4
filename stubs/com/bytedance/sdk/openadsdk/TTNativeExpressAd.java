package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

import standin.Placeholder;

/**
 * Stand-in for the CSJ ad SDK's express ad (banner, interstitial, native): an orange AD block with
 * a close button. render() reports success at the slot's express size; the block reports its
 * showing and clicks. Close dismisses an interstitial, and otherwise is the dislike choice: the
 * app's dislike dialog when one is set, else the dislike callback with the first reason.
 */
public class TTNativeExpressAd {
    private static final FilterWord NOT_INTERESTED = new FilterWord("Not interested");
    private final AdSlot slot;
    private View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTDislikeDialogAbstract dislikeDialog;
    private Dialog interstitial;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = Placeholder.adView(context, Placeholder.BANNER, "X", v -> {
            if (listener != null) listener.onAdClicked(view, TTSplashAd.LANDING_PAGE);
        }, v -> close());
        Placeholder.whenShown(view, () -> {
            if (listener != null) listener.onAdShow(view, TTSplashAd.LANDING_PAGE);
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored: no dislike dialog opens here, and the first reason is chosen at
     * once, unlike the real SDK.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    public List<FilterWord> getFilterWords() {
        return Collections.singletonList(NOT_INTERESTED);
    }

    public int getInteractionType() {
        return TTSplashAd.LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void render() {
        Placeholder.MAIN.post(() -> listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight()));
    }

    public View getExpressAdView() {
        return view;
    }

    /** Shows a rendered interstitial in a dialog over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        interstitial = new Dialog(activity);
        interstitial.setContentView(view);
        interstitial.show();
    }

    public void destroy() {
        if (interstitial != null) interstitial.dismiss();
    }

    private void close() {
        if (interstitial != null) {
            interstitial.dismiss();
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        } else if (dislikeDialog != null) {
            dislikeDialog.show();
        } else if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, NOT_INTERESTED.getName());
        }
    }
}
