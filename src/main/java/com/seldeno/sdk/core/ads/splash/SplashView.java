/*
 * Splash ad view tied to one ad position: the Activity constructor creates a SplashListenerManager
 * for that position and installs it, and setSplashAdListener passes an ISplashAdListener to that
 * manager.
 */
package com.seldeno.sdk.core.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.seldeno.sdk.core.logic.SplashListenerManager;
import com.seldeno.sdk.core.view.BaseAdView;

import java.lang.ref.SoftReference;

@Keep
public class SplashView extends BaseAdView<SplashListenerManager> {

    public SplashView(Activity context, String unionAdPosition) {
        super(context, unionAdPosition);
        // The manager reaches the Activity only through a SoftReference, which the garbage
        // collector may clear under memory pressure.
        initManager(SplashListenerManager.create(new SoftReference<Context>(context), unionAdPosition));
    }

    /**
     * Constructor for inflation from XML; it calls no initManager, so it builds no manager.
     */
    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setSplashAdListener(ISplashAdListener splashAdListener) {
        adsConfigManager.setSplashAdListener(splashAdListener);
    }

    @Override
    public int getType() {
        return 2;
    }
}
