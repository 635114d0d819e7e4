/*
 * Runnable that adds a given view to SplashActivity's splashContainer at match-parent size in both
 * directions. It runs through runOnUiThread because views may only be changed on the UI thread.
 */
package app.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalritor.led.SplashActivity;

public final class SplashAddViewTask implements Runnable {
    public final SplashActivity activity;
    public final View view;

    public SplashAddViewTask(final SplashActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        this.activity.splashContainer.addView(this.view,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
