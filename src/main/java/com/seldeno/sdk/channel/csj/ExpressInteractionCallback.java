package com.seldeno.sdk.channel.csj;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.seldeno.sdk.core.ads.nativ.NativeADView;

/**
 * A rendered native ad's events: it is attached to the container once rendered, and reports its
 * first showing and first click; a failed render lets the adapter move on.
 */
public class ExpressInteractionCallback implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final CSJNativeADAdapter owner;
    public final NativeADView container;

    public ExpressInteractionCallback(CSJNativeADAdapter owner, NativeADView container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onAdClicked(View ad, int type) {
        // The flag lives on the adapter, so only the first click is reported while it stays set,
        // however often the SDK calls this.
        if (owner.isClick) return;
        owner.isClick = true;
        if (owner.checkAggAdListener()) owner.iAdListener.onADClicked();
        owner.pushOnclick(container, owner.ration);
    }

    @Override
    public void onAdShow(View ad, int type) {
        // The same holds for showing: only the first one is reported.
        if (owner.isShow) return;
        owner.isShow = true;
        if (owner.checkAggAdListener()) owner.iAdListener.onADPresent();
        owner.pushOnShow(container, owner.ration);
    }

    @Override
    public void onRenderFail(View ad, String message, int code) {
        // A failed render moves on as a load failure does.
        owner.onNoAd();
    }

    @Override
    public void onRenderSuccess(View ad, float width, float height) {
        // The rendered view and its height are attached to the container on the activity's UI
        // thread.
        owner.activity.runOnUiThread(new ExpressViewAttacher(this, height, container, ad));
    }
}
