package com.seldeno.sdk.core.pi;

import androidx.annotation.Keep;

import com.seldeno.sdk.core.constants.AdMessage;

/**
 * The host's listener for a banner, interstitial or native ad.
 */
@Keep
public interface IAdListener {
    void onADPresent();

    /**
     * This is the listener's only failure call; it carries an AdMessage.
     */
    void onNoAD(AdMessage adMessage);

    void onADClicked();

    void onADDismissed();

    void onADClose();

    void onADReceive();

    void onADLeftApplication();
}
