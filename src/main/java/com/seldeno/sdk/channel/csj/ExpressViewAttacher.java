package com.seldeno.sdk.channel.csj;

import android.view.View;
import android.widget.RelativeLayout;

import com.seldeno.sdk.core.ads.nativ.NativeADView;
import com.seldeno.sdk.core.util.AggUtil;

/**
 * Runnable that adds a rendered express ad view to the container, full width. Its height is dp
 * converted to pixels with the owning adapter's activity. The owner's activity must therefore be
 * set before it runs.
 */
public class ExpressViewAttacher implements Runnable {
   public final ExpressInteractionCallback callback;
   public final float dp;
   public final NativeADView container;
   public final View child;

   public ExpressViewAttacher(ExpressInteractionCallback callback, float dp,
                              NativeADView container, View child) {
      this.callback = callback;
      this.dp = dp;
      this.container = container;
      this.child = child;
   }

   @Override
   public void run() {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
         RelativeLayout.LayoutParams.MATCH_PARENT,
         AggUtil.dipToPx(callback.owner.activity, (int) dp));
      container.addView(child, layoutParams);
   }
}
