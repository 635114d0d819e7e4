package com.seldeno.sdk.ads.models;

/**
 * A point on the screen, in pixels.
 */
public class Vec2 {
    /**
     * Immutable: both coordinates are fixed in the constructor.
     */
    private final int x;
    private final int y;

    public Vec2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
