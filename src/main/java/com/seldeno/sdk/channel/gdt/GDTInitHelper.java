package com.seldeno.sdk.channel.gdt;

import android.app.Activity;

import com.qq.e.comm.managers.GDTADManager;
import com.seldeno.sdk.core.util.LogUtil;

/**
 * Initialises the GDT SDK with the ration's app id; the adapters call it before each load.
 */
public final class GDTInitHelper {
    private GDTInitHelper() {
    }

    public static void init(Activity activity, String appId) {
        // The application context is passed, so the SDK is not handed the activity; a failed init
        // is only logged.
        if (!GDTADManager.getInstance().initWith(activity.getApplicationContext(), appId)) {
            LogUtil.e("GDT SDK init failed for app id " + appId);
        }
    }
}
