/*
 * Runs one splash request on this channel and reports its outcome. handle registers a
 * host-activity lifecycle callback once, initialises the SDK with key1, and starts an
 * InitWaitRunnable thread that leads to FetchRunnable building the SplashAD. SDK events come back
 * through AdListenerForwarder. They go to the app's ISplashAdListener, fetched lazily, and to
 * tracking through pushOnFill, pushOnShow and pushOnclick. The lifecycle callback and the dismiss
 * path share canJump, isOnclick and isPaused, which hold back a dismissal that follows a click
 * until the host activity resumes. With no fill, it reports NoAd or rotates to the next channel.
 */
package com.seldeno.sdk.channel.gdt;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.ads.splash.ISplashAdListener;
import com.seldeno.sdk.core.ads.splash.SplashView;
import com.seldeno.sdk.core.constants.AdMessage;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.managers.InitHelper;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.ISplashManager;
import com.seldeno.sdk.core.util.LogUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

/**
 * GDT开屏
 */
public class GdtSplashAdapter extends AggAdapter<SplashView> {
    /**
     * Set by FetchRunnable on the view's thread and read by onADLoaded. clean drops it.
     */
    SplashAD splashad = null;
    private ISplashAdListener iAdListener = null;
    /**
     * False from a host-activity pause until the next resume or a skipped dismiss resets it.
     */
    public boolean canJump = true;
    /**
     * Set by the first click. Nothing in this class clears it, so every later dismiss takes the
     * click path.
     */
    public boolean isOnclick = false;

    /**
     * Keeps handle from registering a second lifecycle callback on this adapter.
     */
    private boolean isRegister = false;
    /**
     * Set only when the host pauses after a click, and never cleared here. This is what lets
     * onActivityResumed deliver a held-back dismissal.
     */
    private boolean isPaused = false;
    // set when the splash view has no parent yet, so the ad is only fetched and shown once loaded
    boolean addView = false;

    /**
     * Looks up the listener from the view's adsConfigManager and caches it once it is non-null. It
     * returns false when the view has been collected or no listener is set, so callers silently
     * skip the notification.
     */
    private boolean checkAggAdListener() {
        if (iAdListener == null) {
            SplashView splashView = adsLayoutReference.get();
            if (splashView == null) {
                return false;
            }
            ISplashManager pi = (ISplashManager) splashView.adsConfigManager;
            iAdListener = pi.getSplashAdListener();
            if (iAdListener == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void clean() {
        super.clean();
        if (splashad != null) {
            splashad = null;
        }
    }


    /**
     * 广告关闭
     */
    public void adDismissed() {
        LogUtil.d("Gdt splash onADDismissed");
        // Without a click, the dismissal is always forwarded at once.
        if (!isOnclick) {
            if (checkAggAdListener()) {
                iAdListener.onADDismissed();
            }
        }
        // Example: click, then host pause (isPaused true, canJump false), then SDK dismiss. The
        // SDK dismiss is dropped here and canJump is reset to true. On resume, canJump and
        // isPaused are both true, so adDismissed runs again and forwards the dismissal.
        if (canJump && isOnclick) {
            if (checkAggAdListener()) {
                iAdListener.onADDismissed();
            }
        } else {
            canJump = true;
        }
    }

    /**
     * 请求数据
     */
    @Override
    public void handle() {
        LogUtil.d("Into Gdt splash");
        SplashView splashView = adsLayoutReference.get();
        if (splashView == null) {
            return;
        }
        // The view is made visible before the host activity is checked, so it stays visible even
        // if handle returns early.
        splashView.setVisibility(View.VISIBLE);
        Activity hostActivity = splashView.activityReference.get();
        if (hostActivity == null) {
            return;
        }
        if (!isRegister) {
            InitHelper.getInstance(hostActivity).setActivityLifecycleCallbacks(new InitHelper.MyActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Only events from this request's host activity change the flags.
                    if (hostActivity == activity) {
                        if (isOnclick) {
                            isPaused = true;
                        }
                        canJump = false;
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (activity == hostActivity) {
                        if (canJump && isPaused) {
                            adDismissed();
                        }
                        // Resuming always re-arms canJump, whether or not a dismissal was
                        // delivered.
                        canJump = true;
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

            });
            isRegister = true;
        }
        // Init is started here, but the fetch waits on a separate thread until the SDK reports it
        // is ready, so handle returns at once.
        GDTInitHelper.init(hostActivity, ration.getKey1());
        (new Thread(new InitWaitRunnable(this, splashView, hostActivity))).start();

    }

    @Override
    public void initAdapter(SplashView adsLayout, Ration ration) {

    }


    @Override
    public void load(ChannelRegistryManager loader) {
        try {
            // Probes for the SDK's SplashAD class. When the class is missing, the error is logged
            // and this channel is never registered.
            Class.forName("com.qq.e.ads.splash.SplashAD");
            super.load(loader);
        } catch (ClassNotFoundException e) {
            LogUtil.e("GdtSplashAdapter load failed e = " + e.toString());
        }
    }

    @Override
    public int networkType() {
        // The key that load passes to registerClass for this adapter class.
        return 5102;
    }

    public void onADClicked() {
        SplashView splashView = adsLayoutReference.get();
        if (splashView == null) {
            return;
        }
        // Set before anyone is notified, so a dismissal that follows takes the click path.
        isOnclick = true;
        LogUtil.d("Gdt splash onADClicked");
        if (checkAggAdListener()) {
            iAdListener.onADClicked();
            // The click is reported to tracking only when a listener was found.
            super.pushOnclick(splashView, ration);
        }

    }

    public void onADDismissed() {
        Log.e("TAGAAAA", "adDismissed: ---");
        adDismissed();
    }

    public void onADExposure() {
        LogUtil.d("Gdt splash onADExposure");
        SplashView splashView = adsLayoutReference.get();
        if (splashView == null) {
            return;
        }
        // Reports the view to tracking and increments the stored show count for this channel and
        // ad type.
        super.pushOnShow(splashView, ration);
    }

    public void onADLoaded(long expireTimestamp) {
        LogUtil.d("gdt onADLoaded");
        SplashView splashView = adsLayoutReference.get();
        if (splashView != null) {
            // A fill is reported whenever the view is alive. showAd runs only when FetchRunnable
            // used fetchAdOnly.
            super.pushOnFill(splashView, ration);
            if (addView) {
                splashView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The parent is checked again on the view's thread because the view may
                        // have been attached since the fetch. If it is attached, the ad goes into
                        // the parent; otherwise it goes into the splash view itself.
                        ViewGroup parent = (ViewGroup) splashView.getParent();
                        if (parent == null) {
                            Log.e("GDT", "ADD IN Container");
                            splashad.showAd(splashView);
                        } else {
                            Log.e("GDT", "ADD IN ROOT");
                            splashad.showAd(parent);
                        }
                    }
                });
            }
        }
    }

    public void onADPresent() {
        LogUtil.d("Gdt splash onADPresent");
        if (checkAggAdListener()) {
            iAdListener.onADPresent();
        }
    }

    public void onADTick(long millisUntilFinished) {
        SplashView splashView = adsLayoutReference.get();
        if (splashView == null) {
            return;
        }
        if (checkAggAdListener()) {
            iAdListener.onADTick(millisUntilFinished);
        }
    }

    public void onNoAD(AdError adError) {
        Log.d("GDT","Gdt splash  onNoAdscode = " + adError.getErrorCode() + " msg =" +adError.getErrorMsg());
        SplashView splashView = adsLayoutReference.get();
        if (splashView == null) {
            return;
        }
        Activity activity = splashView.activityReference.get();
        if (activity == null) {
            return;
        }
        // Clears the lifecycle callback, so pause and resume no longer affect dismissal.
        // isRegister stays true.
        InitHelper.getInstance(activity).setActivityLifecycleCallbacks(null);
        // With no remaining channel the failure goes to the app's listener; otherwise the next
        // channel is tried at once.
        if (!hasNext()) {
            if (checkAggAdListener()) {
                    // Uses the same code, 10000, that handleOne uses for an unsupported type.
                    iAdListener.onNoAD(new AdMessage(10000, "NoAd."));
            }
        } else {
            // With a delay of 0, the next ration is tried straight away.
            splashView.rotateDelay(0);
        }
    }
}
