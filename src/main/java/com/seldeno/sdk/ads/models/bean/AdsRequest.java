/*
 * Request body holding user, device, app and SDK version. Each setter returns this so calls chain,
 * e.g. new AdsRequest().setApp(a).setDevice(d).setSdk_ver(v).
 */
package com.seldeno.sdk.ads.models.bean;

public class AdsRequest {
    private User user;
    private Device device;
    private App app;
    private String sdk_ver;

    public App getApp() {
        return app;
    }

    public Device getDevice() {
        return device;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public User getUser() {
        return user;
    }

    /**
     * Returns the same instance rather than a copy, so a chained call changes the request it
     * started from.
     */
    public AdsRequest setApp(App app) {
        this.app = app;
        return this;
    }

    public AdsRequest setDevice(Device device) {
        this.device = device;
        return this;
    }

    public AdsRequest setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
        return this;
    }

    public AdsRequest setUser(User user) {
        this.user = user;
        return this;
    }
}
