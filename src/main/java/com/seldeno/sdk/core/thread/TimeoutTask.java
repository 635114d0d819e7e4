/*
 * A timer task that, when it fires, posts the held ad view's timeout() to the UI thread of the
 * view's activity; it does nothing if the view has been collected.
 */
package com.seldeno.sdk.core.thread;

import android.app.Activity;

import com.seldeno.sdk.ads.view.AdsView;

import java.lang.ref.SoftReference;
import java.util.TimerTask;

public final class TimeoutTask extends TimerTask {
    private SoftReference<AdsView> adRef;

    public TimeoutTask(AdsView ad) {
        this.adRef = new SoftReference<>(ad);
    }

    public final void run() {
        final AdsView view = adRef.get();
        if (view == null) {
            return;
        }
        // The cast needs the view's context to be an Activity. The timer thread must not touch
        // views, so the call goes through runOnUiThread.
        final Activity context = (Activity) view.getContext();
        if (context == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            public final void run() {
                view.timeout();
            }
        });
    }
}
