package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.Placeholder;

/**
 * Stand-in for the CSJ ad SDK's newer splash ad: a blue AD block with a Skip button, shown in the
 * caller's container. It closes by Skip (close type 1) or, a few seconds later, by time-over (2).
 */
public class CSJSplashAd {
    static final int CLOSE_SKIP = 1;
    static final int CLOSE_TIME_OVER = 2;
    private final View view;
    private SplashAdListener listener;
    private boolean closed;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context) {
        view = Placeholder.adView(context, Placeholder.SPLASH, "Skip", v -> {
            if (listener != null) listener.onSplashAdClick(this);
        }, v -> close(CLOSE_SKIP));
    }

    public void showSplashView(ViewGroup container) {
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Placeholder.whenShown(view, () -> {
            if (listener != null) listener.onSplashAdShow(this);
            Placeholder.MAIN.postDelayed(() -> close(CLOSE_TIME_OVER), Placeholder.SHOW_MS);
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    private void close(int closeType) {
        if (closed || listener == null) return;
        closed = true;
        listener.onSplashAdClose(this, closeType);
    }
}
