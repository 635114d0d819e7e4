package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.Placeholder;

/**
 * Stand-in for the CSJ ad SDK's older splash ad: a blue AD block with a Skip button. Once shown it
 * ends by its Skip button or, a few seconds later, by time-over.
 */
public class TTSplashAd {
    /** Interaction type of the stand-in's ads: a landing page. */
    static final int LANDING_PAGE = 3;
    private final View view;
    private AdInteractionListener listener;
    private boolean ended;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = Placeholder.adView(context, Placeholder.SPLASH, "Skip", v -> {
            if (listener != null) listener.onAdClicked(v, LANDING_PAGE);
        }, v -> end(true));
        Placeholder.whenShown(view, () -> {
            if (listener != null) listener.onAdShow(view, LANDING_PAGE);
            Placeholder.MAIN.postDelayed(() -> end(false), Placeholder.SHOW_MS);
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    private void end(boolean skipped) {
        if (ended || listener == null) return;
        ended = true;
        if (skipped) listener.onAdSkip();
        else listener.onAdTimeOver();
    }
}
