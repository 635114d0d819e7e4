/*
 * Banner ad view tied to one ad position: the Activity constructor creates a
 * DefaultAdListenerManager for that position and installs it through initManager, and
 * setAggAdListener passes a listener to the installed manager.
 */
package com.seldeno.sdk.core.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.seldeno.sdk.core.logic.DefaultAdListenerManager;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.view.BaseAdView;

import java.lang.ref.SoftReference;

@Keep
public class BannerView extends BaseAdView<DefaultAdListenerManager> {

    public BannerView(Activity context, String unionAdPosition) {
        super(context, unionAdPosition);
        // The manager reaches the Activity only through a SoftReference, which the garbage
        // collector may clear under memory pressure.
        initManager(DefaultAdListenerManager.create(new SoftReference<Context>(context), unionAdPosition));
    }

    /**
     * Constructor for inflation from XML; it calls no initManager, so it builds no manager.
     */
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    public void setAggAdListener(IAdListener baseListener) {
        adsConfigManager.setAdListener(baseListener);
    }

    @Override
    public int getType() {
        return 1;
    }
}
