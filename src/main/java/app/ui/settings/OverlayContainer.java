/*
 * Bottom-sheet overlay that hosts a SettingView inside an inflated picker container over the
 * activity's content view. The constructor finds the content view, inflates the container without
 * attaching it, loads bottom-edge enter and exit animations, and adds the SettingView. dismiss
 * plays the exit animation once, guarded by isDismissing. When the animation ends, it posts a
 * DismissRunnable that removes the container and clears the guard. touchListener calls dismiss on
 * any press.
 */
package app.ui.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.dalritor.led.R;
import com.dalritor.led.widget.SettingView;

import app.main.MainActivityHolder;

import app.util.CommonUtils;

public class OverlayContainer {
    public ViewGroup contentView;
    public final Context context;
    public Animation enterAnimation;
    public Animation exitAnimation;
    public boolean isDismissing;
    public SettingView settingView;
    public ViewGroup pickerContainer;

    @SuppressLint({"ClickableViewAccessibility"})
    public final View.OnTouchListener touchListener = new PickerTouchListener(this);
    public MainActivityHolder owner;

    public OverlayContainer(Context context, SettingView settingView) {
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.contentView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        this.pickerContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_basepickerview, this.contentView, false);
        this.enterAnimation = AnimationUtils.loadAnimation(context, CommonUtils.getAnimationResource(Gravity.BOTTOM, true));
        this.exitAnimation = AnimationUtils.loadAnimation(context, CommonUtils.getAnimationResource(Gravity.BOTTOM, false));
        this.settingView = settingView;
        this.pickerContainer.addView(settingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void dismiss() {
        // A second call made while the exit animation runs is ignored; DismissRunnable resets the
        // flag.
        if (this.isDismissing) {
            return;
        }
        this.exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers the removal to a later pass of the message loop, so the view tree
                // is not changed inside the animation callback.
                OverlayContainer.this.contentView.post(new DismissRunnable(OverlayContainer.this));
            }
        });
        this.settingView.startAnimation(this.exitAnimation);
        this.isDismissing = true;
    }
}
