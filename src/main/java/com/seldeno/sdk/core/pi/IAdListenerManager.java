package com.seldeno.sdk.core.pi;

/**
 * A config manager that holds the host's IAdListener.
 */
public interface IAdListenerManager {
    IAdListener getAdListener();

    /**
     * This replaces any listener set before, and getAdListener returns the latest one.
     */
    void setAdListener(IAdListener adListener);
}
