/*
 * Animation listener that makes the lock icon VISIBLE when its animation starts. When the
 * animation ends, it posts lockHintTask after 1000 ms to begin the idle check.
 */
package app.main;

import android.view.View;
import android.view.animation.Animation;

import com.dalritor.led.MainActivity;

public class MainViewAnimationListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public MainViewAnimationListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        // Visibility is set at the start so the icon is drawn while it animates.
        activity.lockIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.lockIcon.postDelayed(activity.lockHintTask, 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
