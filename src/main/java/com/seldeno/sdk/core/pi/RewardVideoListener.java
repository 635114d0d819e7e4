/*
 * Callbacks a host gets over a reward video's life: load and cache results, showing or failing to
 * show, a click, completion with info, and the close.
 */
package com.seldeno.sdk.core.pi;

import androidx.annotation.Keep;

/**
 * The host's reward video listener, behind ReWardVideoHandler.
 */
@Keep
public interface RewardVideoListener {
    void onVideoCached();

    void onShowFail(String msg);

    void onVideoLoadSuccess();

    void onVideoLoadFail(String msg);

    void onVideoAdClicked();

    void onVideoComplete(String info);

    void onAdShow();

    void onAdClose();
}
