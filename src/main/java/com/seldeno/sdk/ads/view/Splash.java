/*
 * Shows a full-screen splash ad. showContent takes the first ad of the response and schedules an
 * ImageDownloadTask, which decodes the image off the UI thread. That task posts an ImageShowTask
 * to updateHandler, which sets the bitmap, calls startReloadTimer, copies the ad's refresh value
 * into refreshTime and starts refreshCountDown. The countdown, the skip button, loadNextAd and a
 * resume after a click-through all end in onADClose on the listener. isClicked and isPaused are
 * shared with the lifecycle callbacks and freeze or stop the countdown.
 */
package com.seldeno.sdk.ads.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.sdk.R;
import com.seldeno.sdk.ads.models.ADRequestType;
import com.seldeno.sdk.ads.models.Mode;
import com.seldeno.sdk.ads.models.bean.AdEntity;
import com.seldeno.sdk.core.managers.InitHelper;
import com.seldeno.sdk.core.util.LogUtil;

import app.util.StrUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

public class Splash extends AdsView {

    /**
     * Set from the "canSkipAd" request parameter or by setCanSkipAd; showContent reads it to
     * choose the skip container's visibility.
     */
    private boolean canSkipAd = false;
    /**
     * Image View for show image content.
     */
    ImageView image_content;

    /**
     * Bitmap for show image content.
     */
    Bitmap bitmap = null;

    /**
     * skip ad container
     */
    private View skipViewContainer;

    /**
     * skip ad button
     */
    private TextView skipView;

    /**
     * count down TextView
     */
    private TextView countDownView;

    /**
     * count down Container
     */
    private View countdownContainer;

    private final int COUNT_REFRESH = 1001;
    /**
     * Seconds left on the countdown. It is 5 until ImageShowTask overwrites it with the ad's
     * refresh value, which startReloadTimer has just forced to 5.
     */
    int refreshTime = 5;

    /**
     * @param context      the context instance
     * @param attrs        the attribs for customized view
     */
    public Splash(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context      the context instance
     * @param adId   the ads key for this project
     * @param modeString   the mode for ads request
     * @param testMode     the switch of test ads
     * @param selfRender   the switch of self render ads
     */
    public Splash(Context context, String adId, Mode modeString, boolean testMode, boolean selfRender) {
        super(context, adId, modeString, testMode, selfRender);
    }

    public Splash(Context context, String adId, boolean testMode, boolean selfRender) {
        super(context, adId, testMode, selfRender);
    }

    /**
     * @param context      the context instance
     * @param adId   the ads key for this project
     * @param parameter    the parameters for ads request
     */
    public Splash(Context context, String adId, Hashtable<String, String> parameter) {
        super(context, adId, parameter);
        // Only a value equal to "true", ignoring case, turns skipping on; any other value or a
        // missing key leaves it off.
        if(parameter.containsKey("canSkipAd")) {
            if(parameter.get("canSkipAd").equalsIgnoreCase("true")) {
                canSkipAd = true;
            }
        }
        // Callbacks are registered only for an Activity context, since each one compares the
        // reported activity with this view's context.
        if(context instanceof Activity) {
            InitHelper.getInstance(context).setActivityLifecycleCallbacks(new InitHelper.MyActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // A resume that follows a pause recorded after a click closes the ad, so
                    // returning from the opened link ends the splash.
                    if(activity == context && isPaused && iAdListener != null) {
                        iAdListener.onADClose();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Only a pause after a click counts. Setting isPaused also stops
                    // refreshCountDown from rescheduling itself.
                    if(activity == context && isClicked) {
                        isPaused = true;
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Clears the registration only if it still holds this callback, so a callback
                    // registered later by another Splash is kept.
                    if(activity == context && InitHelper.getInstance(context).getActivityLifecycleCallbacks() == this) {
                        InitHelper.getInstance(context).setActivityLifecycleCallbacks(null);
                    }
                }
            });
        }
    }

    @Override
    public void initialize(Context context) {
        LogUtil.d("initialize SplashADView");
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_splash, null, false);
        // Replaces any previous children, so repeated initialize calls leave a single inflated
        // layout.
        this.removeAllViews();
        this.addView(view);
        image_content = findViewById(R.id.content_image);
        image_content.setOnTouchListener(onTouchListener);
        this.skipViewContainer = findViewById(R.id.skip_ad_container);
        this.skipView = findViewById(R.id.skip_ad_btn);
        this.countDownView = findViewById(R.id.countdown);
        this.countdownContainer = findViewById(R.id.countdownContainer);
        // The countdown stays hidden until showContent has an ad to show.
        countdownContainer.setVisibility(View.GONE);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAdListener != null){
                    iAdListener.onADClose();
                }
            }
        });
    }

    @Override
    public String getType() {
        return ADRequestType.SPLASH.type();
    }

    @Override
    public void resume() {
        super.resume();
        // Clearing isClicked lets the countdown decrement again once the view resumes.
        isClicked = false;
    }

    /**
     * isClicked is set by the image click and holds the decrement; isPaused is set by the
     * lifecycle callback and ends the countdown loop.
     */
    private boolean isClicked = false, isPaused = false;

    @Override
    public void showContent() {
        // Only the first ad of the response is shown.
        AdEntity ad = response.getAds().get(0);
        if (canSkipAd) {
            skipViewContainer.setVisibility(View.VISIBLE);
        } else {
            skipViewContainer.setVisibility(View.GONE);
        }
        countdownContainer.setVisibility(View.VISIBLE);
        if (ad != null) {
            if (iAdListener != null){
                iAdListener.onADReceive();
            }
            try {
                // A malformed image URL gives a no-ad notice.
                URL url = new URL(ad.getImgurl());
                ImageDownloadTask task = new ImageDownloadTask(this, url, ad);
                // With a delay of zero, the download runs at once on the scheduler, off the UI
                // thread, and ImageDownloadTask posts the display back through updateHandler.
                scheduler.schedule(task, 0l, TimeUnit.MILLISECONDS);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                LogUtil.e("Splash showContent urlError = " + e.toString());
                if (iAdListener != null) {
                    StrUtil.notifyNoAd(10000, "no ad...", iAdListener);
                }
            }
            // A click marks isClicked before opening the link, so the countdown holds and the
            // pause that follows is counted.
            image_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isClicked = true;
                    openLink();
                }
            });
        } else {
            if (iAdListener != null) {
                StrUtil.notifyNoAd(10000, "no ad...", iAdListener);
            }
        }
    }

    /**
     * Runs on updateHandler once per second: it shows refreshTime, decrements it unless the ad was
     * clicked, and closes at zero. Starting from 5, it shows 5, 4, 3, 2 and 1, and calls onADClose
     * on the fifth run, about four seconds after the first. Once isPaused is set, it returns
     * without reposting, so the loop ends.
     */
    final void refreshCountDown() {
        if(isPaused) {
            return;
        }

        countDownView.setText(String.valueOf(refreshTime));
        // While the ad is clicked, the value stays the same and the loop keeps reposting every
        // second.
        if(!isClicked) {
            refreshTime--;
        }
        if(refreshTime <= 0) {
            if(iAdListener != null) {
                iAdListener.onADClose();
            }
        } else {
            updateHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshCountDown();
                }
            }, 1000);
        }
    }

    @Override
    public void startReloadTimer() {
        AdEntity ad = response.getAds().get(0);
        // The splash uses a fixed refresh of 5, and ImageShowTask reads this value into
        // refreshTime right after this call.
        ad.setRefresh(5);//闪屏固定默认5秒
        super.startReloadTimer();
    }

    @Override
    public void loadNextAd() {
        // Instead of loading another ad, this closes the splash, posted so that the listener runs
        // on the handler's thread.
        updateHandler.post(new Runnable() {
            @Override
            public void run() {
                if(iAdListener != null) {
                    iAdListener.onADClose();
                }
            }
        });
    }

    @Override
    public void doTracking() {
        // Tracking is skipped until a response exists.
        if(response == null) {
            return;
        }
        LogUtil.d("Splash  doTracking ");
        AdEntity ad = response.getAds().get(0);
        if (ad != null){
            if(iAdListener != null) {
                iAdListener.onADPresent();
            }
            LogUtil.d("onImgTracking report");
            // Reports the ad's image tracking through the inherited overload, after onADPresent
            // has been sent.
            doTracking(ad.getImgtracking());
        } else {
            if (iAdListener != null) {
                StrUtil.notifyNoAd(10000, "no ad...", iAdListener);
            }
        }
    }

    public boolean isCanSkipAd() {
        return canSkipAd;
    }

    public void setCanSkipAd(boolean canSkipAd) {
        this.canSkipAd = canSkipAd;
        // Passing false only updates the flag, and the container keeps its current visibility.
        // skipViewContainer is bound in initialize, so this needs initialize to have run.
        if(canSkipAd) {
            skipViewContainer.setVisibility(View.VISIBLE);
            invalidate();
        }
    }
}
