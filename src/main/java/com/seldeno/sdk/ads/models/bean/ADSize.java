package com.seldeno.sdk.ads.models.bean;

/**
 * The size an ad is asked for, in pixels.
 */
public class ADSize {
    /**
     * Immutable; width and height are fixed when made and never checked.
     */
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
