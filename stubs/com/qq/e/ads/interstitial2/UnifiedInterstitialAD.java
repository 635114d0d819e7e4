package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qq.e.comm.managers.GDTADManager;

import standin.Placeholder;

/**
 * Stand-in for the GDT ad SDK's interstitial: once received, show() opens a teal AD block in a
 * dialog over the activity, which reports exposure, clicks, and its close button.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String placementId;
    private final UnifiedInterstitialADListener listener;
    private boolean received;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String placementId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTADManager.load(placementId, listener::onNoAD, () -> {
            received = true;
            listener.onADReceive();
        });
    }

    /** Shows the ad once it is received; before that, or once shown, it does nothing. */
    public void show() {
        if (!received || dialog != null) return;
        dialog = new Dialog(activity);
        View view = Placeholder.adView(activity, Placeholder.INTERSTITIAL, "X", v -> listener.onADClicked(), v -> close());
        dialog.setContentView(view);
        dialog.show();
        listener.onADOpened();
        Placeholder.whenShown(view, listener::onADExposure);
    }

    public void close() {
        if (dialog == null || !dialog.isShowing()) return;
        dialog.dismiss();
        listener.onADClosed();
    }

    public void destroy() {
        if (dialog != null) dialog.dismiss();
    }
}
