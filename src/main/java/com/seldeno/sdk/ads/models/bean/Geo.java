package com.seldeno.sdk.ads.models.bean;

/**
 * The device's location in an ad request.
 */
public class Geo {
    /**
     * Unset coordinates stay 0.0.
     */
    private double lat;
    private double lon;

    /**
     * Setters return this, so lat and lon can be chained.
     */
    public Geo setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public Geo setLon(double lon) {
        this.lon = lon;
        return this;
    }
}
