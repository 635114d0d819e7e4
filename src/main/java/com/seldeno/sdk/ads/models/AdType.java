package com.seldeno.sdk.ads.models;

/**
 * How an own-server ad's content comes: a VAST video, image and text parameters, or HTML.
 */
public enum AdType {
    /**
     * Renaming a constant changes its name() and breaks valueOf() lookups.
     */
    VAST, PARAMTER, HTML
}
