/*
 * Reacts to the launch animation. It shows the bottom input bar when the animation starts. When
 * the animation ends with the UI not yet visible, it records the start time and schedules the
 * activity's init task to run one second later on the window's decor view.
 */
package app.main;

import android.view.View;
import android.view.animation.Animation;

import com.dalritor.led.MainActivity;

/**
 * 动画回调：结束时若界面尚未显示，则延迟执行初始化任务
 */
public class LaunchAnimationListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public LaunchAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.bottomInputBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When uiVisible is already true, the init task is not scheduled from here and startTime
        // is left unchanged.
        if (!activity.uiVisible) {
            activity.startTime = System.currentTimeMillis();
            activity.getWindow().getDecorView().postDelayed(activity.initTask, 1000);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
