package com.seldeno.sdk.core.pi;

/**
 * A config manager that holds the reward video listener.
 */
public interface IRewardVidoListenerManager {
    /**
     * This holds the proxy listener, not the host's RewardVideoListener itself.
     */
    RewardVideoProxyListener getVideoListener();

    void setVideoListener(RewardVideoProxyListener videoListener);
}
