package com.seldeno.sdk.core.model;

import androidx.annotation.Keep;

/**
 * The slot's extra settings in the config: the banner's rotation time in seconds.
 */
@Keep
public class Extra {
    public int cycletime;
}
