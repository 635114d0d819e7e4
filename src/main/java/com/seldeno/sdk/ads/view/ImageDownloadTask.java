package com.seldeno.sdk.ads.view;

import android.graphics.BitmapFactory;

import com.seldeno.sdk.ads.models.bean.AdEntity;
import com.seldeno.sdk.core.util.LogUtil;

import app.util.StrUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Background step of the splash chain: download the image, then hand off to ImageShowTask on the
 * UI handler.
 */
public final class ImageDownloadTask implements Runnable {
    /**
     * The Splash instance referenced by default
     */
    public final Splash splash;

    /**
     * The URL
     */
    public final URL url;

    /**
     * The AdEntity instance referenced
     */
    public final AdEntity entity;

    /**
     * Construct the ImageDownloadTask with the given Splash, URL and AdEntity
     * @param splash   the Splash instance referenced
     * @param url      the URL as the download target
     * @param entity   the AdEntity instance
     */
    public ImageDownloadTask(final Splash splash, final URL url, final AdEntity entity) {
        this.splash = splash;
        this.url = url;
        this.entity = entity;
    }

    @Override
    public final void run() {
        try {
            // Bitmap is decoded here off the UI thread; decodeStream may return null for
            // undecodable data, which is still posted and shown as no image.
            try (InputStream in = url.openStream()) {
                splash.bitmap = BitmapFactory.decodeStream(in);
            }
            splash.updateHandler.post(new ImageShowTask(this));
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("Splash showContent ioError = " + e.toString());
            if (splash.iAdListener != null) {
                StrUtil.notifyNoAd(10000, "no ad...", splash.iAdListener);
            }
        }
    }
}
