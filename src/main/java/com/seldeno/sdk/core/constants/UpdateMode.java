package com.seldeno.sdk.core.constants;

/**
 * When the SDK's configuration is refreshed.
 */
public enum UpdateMode {
    /**
     * The only mode: the configuration is refreshed every time.
     */
    EVERYTIME
}
