package com.qq.e.ads.nativ;

import android.content.Context;

import com.androidquery.util.AQUtility;
import com.qq.e.comm.managers.GDTADManager;

import java.util.ArrayList;
import java.util.List;

import standin.SdkServer;


/**
 * Stand-in for the GDT ad SDK's native ad loader: loadData answers on the main thread with
 * placeholder image ads. Their image is a solid PNG that the stand-in, having no network's server
 * to fetch it from, puts in the app's AQuery file cache under the ad's image URL.
 */
public class NativeUnifiedAD {
    private final Context context;
    private final String placementId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String placementId, NativeADUnifiedListener listener) {
        this.context = context.getApplicationContext();
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setVastClassName(String className) {
    }

    public void setVideoADContainerRender(int render) {
    }

    /**
     * Ignored here; the real SDK plays native video by this policy.
     */
    public void setVideoPlayPolicy(int policy) {
    }

    public void loadData(int count) {
        GDTADManager.load(placementId, listener::onNoAD, () -> {
            AQUtility.store(AQUtility.getCacheFile(AQUtility.getCacheDir(context), NativeUnifiedADData.IMG_URL), SdkServer.png());
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new NativeUnifiedADData());
            listener.onADLoaded(ads);
        });
    }
}
