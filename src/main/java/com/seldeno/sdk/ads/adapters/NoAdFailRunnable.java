/*
 * Runnable that reports "10000:NO AD" as a failed video load to RewardVideoAdapter's shared static
 * listener.
 */
package com.seldeno.sdk.ads.adapters;

public final class NoAdFailRunnable implements Runnable {
    public NoAdFailRunnable(final VideoLoadTask task) {
    }

    @Override
    public final void run() {
        RewardVideoAdapter.iAdListener.onVideoLoadFail("10000:NO AD");
    }
}
