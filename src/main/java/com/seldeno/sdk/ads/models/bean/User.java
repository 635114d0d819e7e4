package com.seldeno.sdk.ads.models.bean;

/**
 * The app's user in an ad request; the SDK knows nothing of the user, so it is sent empty.
 */
public class User {
}
