/*
 * Loads a native ad into an ad row's container; TemplateAdapter posts it so that the load runs
 * after the bind returns.
 */
package app.adapter;

import app.ads.csj.ConfigDialogHolder;

public final class DeferredBindRunnable implements Runnable {
    public final TemplateAdapter.AdViewHolder holder;

    @Override
    public final void run() {
        ConfigDialogHolder.loadNativeAd(holder.adContainer);
    }

    public DeferredBindRunnable(TemplateAdapter.AdViewHolder holder) {
        this.holder = holder;
    }
}
