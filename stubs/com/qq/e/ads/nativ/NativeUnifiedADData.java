package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import standin.Placeholder;

/**
 * Stand-in for one GDT native ad: an image ad (pattern 1) whose image NativeUnifiedAD has cached.
 * Binding it to a container puts an orange AD block there at the given place; it reports its
 * exposure once on screen and a click on any view bound to it.
 */
public class NativeUnifiedADData {
    public static final int PATTERN_IMAGE = 1;
    static final String IMG_URL = "http://gdt.example/placeholder.png";
    private NativeADEventListener listener;

    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    public String getTitle() {
        return "Placeholder";
    }

    public String getDesc() {
        return "A placeholder native ad";
    }

    public String getImgUrl() {
        return IMG_URL;
    }

    public String getCTAText() {
        return "Open";
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindCTAViews(List<View> views) {
        for (View view : views) view.setOnClickListener(v -> clicked());
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews) {
        View ad = Placeholder.adView(context, Placeholder.BANNER, "AD", v -> clicked(), v -> clicked());
        container.addView(ad, params);
        for (View view : clickableViews) view.setOnClickListener(v -> clicked());
        Placeholder.whenShown(container, () -> {
            if (listener != null) listener.onADExposed();
        });
    }

    /** The stand-in's ads are images, so their video is ready at once. */
    public void preloadVideo(VideoPreloadListener listener) {
        Placeholder.MAIN.post(listener::onVideoCached);
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    public void resume() {
    }

    public void destroy() {
    }

    private void clicked() {
        if (listener != null) listener.onADClicked();
    }
}
