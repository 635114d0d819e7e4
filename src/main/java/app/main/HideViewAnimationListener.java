/*
 * Animation listener that hides the main screen's lock icon once its animation ends; the start and
 * repeat callbacks do nothing.
 */
package app.main;

import android.view.View;
import android.view.animation.Animation;

import com.dalritor.led.MainActivity;

public class HideViewAnimationListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public HideViewAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE removes the icon from layout, and code that checks for VISIBLE then treats it as
        // hidden.
        activity.lockIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
