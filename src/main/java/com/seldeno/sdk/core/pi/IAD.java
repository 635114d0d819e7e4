package com.seldeno.sdk.core.pi;

/**
 * A view of the SDK's own ads, which requests its ad content.
 */
public interface IAD {
    /**
     * AdRequestTask calls this only while the view is still reachable.
     */
    void getAdContent();

    void loadNextAd();
}
