package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;

import standin.Placeholder;

/**
 * Stand-in for the GDT ad SDK's splash: a blue AD block with a Skip button, shown in a container.
 * Once on screen it ticks each second and is dismissed after a few seconds, or at once by Skip.
 */
public class SplashAD {
    private static final long VALID_MS = 30 * 60 * 1000;
    private final Activity activity;
    private final String placementId;
    private final SplashADListener listener;
    private boolean dismissed;

    /**
     * fetchDelay is ignored here; the real SDK gives up the fetch after that many milliseconds.
     */
    public SplashAD(Activity activity, String placementId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        fetch(null);
    }

    public void fetchAndShowIn(ViewGroup container) {
        fetch(container);
    }

    private void fetch(ViewGroup container) {
        GDTADManager.load(placementId, listener::onNoAD, () -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MS);
            if (container != null) showAd(container);
        });
    }

    public void showAd(ViewGroup container) {
        View view = Placeholder.adView(activity, Placeholder.SPLASH, "Skip", v -> listener.onADClicked(), v -> dismiss());
        container.addView(view);
        listener.onADPresent();
        Placeholder.whenShown(view, () -> {
            listener.onADExposure();
            tick(Placeholder.SHOW_MS);
        });
    }

    private void tick(long left) {
        if (dismissed) return;
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        Placeholder.MAIN.postDelayed(() -> tick(left - 1000), 1000);
    }

    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        listener.onADDismissed();
    }
}
