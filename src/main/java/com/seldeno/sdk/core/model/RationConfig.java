package com.seldeno.sdk.core.model;

import androidx.annotation.Keep;

/**
 * The config server's reply for a slot: a status, 200 when valid, and its data.
 */
@Keep
public class RationConfig {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
