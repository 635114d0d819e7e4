package com.seldeno.sdk.ads.models;

/**
 * The kinds of own-server ad, as the ad request names them: the same numbers as the views' types.
 */
public enum ADRequestType {
    /**
     * String codes 1 to 5, sent as they stand in the request.
     */
    BANNER("1"), SPLASH("2"), NATIVE("3"), INTERSTITIAL("4"), REWARD_VIDEO("5");

    private final String type;

    ADRequestType(String type) {
        this.type = type;
    }

    public String type() {
        return type;
    }
}
