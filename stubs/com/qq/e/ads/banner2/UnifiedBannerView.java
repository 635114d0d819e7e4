package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;

import standin.Placeholder;

/**
 * Stand-in for the GDT ad SDK's banner: a view that loads an orange AD block into itself, reports
 * its exposure once on screen, its clicks, and its close button, which empties it.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String placementId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String placementId, UnifiedBannerADListener listener) {
        super(activity);
        this.placementId = placementId;
        this.listener = listener;
    }

    /** The stand-in never refreshes by itself. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        GDTADManager.load(placementId, listener::onNoAD, () -> {
            removeAllViews();
            addView(Placeholder.adView(getContext(), Placeholder.BANNER, "X", v -> listener.onADClicked(), v -> {
                removeAllViews();
                listener.onADClosed();
            }));
            listener.onADReceive();
            Placeholder.whenShown(this, listener::onADExposure);
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
