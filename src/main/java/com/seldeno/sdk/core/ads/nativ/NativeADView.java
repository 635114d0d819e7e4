/*
 * Native ad view tied to one ad position: the Activity constructor creates a
 * ThirdAdListenerManager for that position and installs it through initManager, and
 * setAggAdListener passes a listener to the installed manager.
 */
package com.seldeno.sdk.core.ads.nativ;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.seldeno.sdk.core.logic.ThirdAdListenerManager;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.view.BaseAdView;

import java.lang.ref.SoftReference;

@Keep
public class NativeADView extends BaseAdView<ThirdAdListenerManager> {

    public NativeADView(Activity context, String unionAdPosition) {
        super(context, unionAdPosition);
        // The manager reaches the Activity only through a SoftReference, which the garbage
        // collector may clear under memory pressure.
        initManager(ThirdAdListenerManager.create(new SoftReference<Context>(context), unionAdPosition));
    }

    /**
     * Constructor for inflation from XML; it calls no initManager, so it builds no manager.
     */
    public NativeADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    public void setAggAdListener(IAdListener baseListener) {
        adsConfigManager.setAdListener(baseListener);
    }

    @Override
    public int getType() {
        return 3;
    }
}
