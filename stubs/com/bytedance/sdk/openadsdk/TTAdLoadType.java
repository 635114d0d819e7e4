package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's TTAdLoadType: whether an ad is loaded to show now or later. */
public enum TTAdLoadType {
    LOAD, PRELOAD
}
