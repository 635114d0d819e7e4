/*
 * Animation listener that decides what the bottom input bar does when an animation finishes, based
 * on the activity's uiVisible flag.
 */
package app.main;

import android.view.View;
import android.view.animation.Animation;

import com.dalritor.led.MainActivity;

public class MainAnimationEndListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public MainAnimationEndListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // With uiVisible false the bar is taken out of layout. Otherwise exitAnimation is started
        // on it, chaining a second animation.
        if (!activity.uiVisible) {
            activity.bottomInputBar.setVisibility(View.GONE);
        } else {
            activity.bottomInputBar.startAnimation(activity.exitAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
