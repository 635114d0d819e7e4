/*
 * Declares a reward-video ad view whose getType returns the REWARD_VIDEO request type. initialize
 * and doTracking only log, and showContent does nothing, so this view adds no child views and
 * shows no content of its own.
 */
package com.seldeno.sdk.ads.view;

import android.content.Context;
import android.util.AttributeSet;

import com.seldeno.sdk.ads.models.ADRequestType;
import com.seldeno.sdk.ads.models.Mode;
import com.seldeno.sdk.core.util.LogUtil;

import java.util.Hashtable;

public class RewardVideoAD extends AdsView {
    public RewardVideoAD(Context context, AttributeSet mAttributeSet) {
        super(context, mAttributeSet);
    }

    public RewardVideoAD(Context context, String publisherId, Hashtable<String, String> params) {
        super(context, publisherId, params);
    }

    public RewardVideoAD(Context context, String appid, Mode mode, boolean wifionly, boolean animation) {
        super(context, appid, mode, wifionly, animation);
    }

    public RewardVideoAD(Context context, String appid, boolean wifionly, boolean animation) {
        super(context, appid, wifionly, animation);
    }

    @Override
    public String getType() {
        return ADRequestType.REWARD_VIDEO.type();
    }

    @Override
    public void doTracking() {
        LogUtil.d("RewardVideoAD  doTracking ");
    }

    @Override
    public void initialize(Context context) {
        LogUtil.d("initialize RewardVideoAD");
    }

    @Override
    public void showContent() {

    }
}
