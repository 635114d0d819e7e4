/*
 * Shows a native ad: an inflated layout with an image in a container, a title and a close button,
 * where a tap anywhere on the root reports a click and opens the ad's link. initialize must run
 * first, since showContent and its posted tasks write into the views it looks up. showContent
 * downloads the first ad's image on the scheduler thread and posts the view update to
 * updateHandler. The title is posted separately and at once, so it can be set before the image
 * arrives. doTracking reports onADPresent and the image tracking.
 */
package com.seldeno.sdk.ads.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.sdk.R;
import com.seldeno.sdk.ads.models.ADRequestType;
import com.seldeno.sdk.ads.models.Mode;
import com.seldeno.sdk.ads.models.bean.AdEntity;
import com.seldeno.sdk.core.util.LogUtil;

import app.util.StrUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

public class NativeAD extends AdsView {

    private ImageView image_content;
    private Bitmap imgContentBitmap;
    private TextView titleView;
    private RelativeLayout imageContainer;
    private ImageButton close_btn;
    private Context mContext;

    public NativeAD(Context context, AttributeSet mAttributeSet) {
        super(context, mAttributeSet);
        this.mContext = context;
    }

    public NativeAD(Context context, String appid, Mode mode, boolean wifionly, boolean animation) {
        super(context, appid, mode, wifionly, animation);
        this.mContext = context;
    }

    public NativeAD(Context context, String publisherId, Hashtable<String, String> params) {
        super(context, publisherId, params);
        this.mContext = context;
    }

    public NativeAD(Context context, String appid, boolean wifionly, boolean animation) {
        super(context, appid, wifionly, animation);
        this.mContext = context;
    }

    @Override
    public String getType() {
        return ADRequestType.NATIVE.type();
    }

    @Override
    public void doTracking() {
        if (response == null) {
            return;
        }
        final AdEntity entity = response.getAds().get(0);
        LogUtil.d("NativeAD  doTracking ");
        if (entity == null) {
            if (this.iAdListener != null)
                StrUtil.notifyNoAd(10000, "ON NO AD", iAdListener);

            return;
        }
        // Here onADPresent comes from doTracking rather than from the image having loaded in
        // showContent.
        if (this.iAdListener != null)
            this.iAdListener.onADPresent();
        LogUtil.d("onImgTracking report");
        doTracking(entity.getImgtracking());
    }

    @Override
    public void initialize(Context context) {
        LogUtil.d("initialize NativeADView");
        // The context given here replaces the constructor's context.
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_nativead, null, false);
        // Clearing old children first means a repeated initialize leaves a single inflated root.
        removeAllViews();
        addView(rootView);
        // Taps that reach the root report onADClicked first, then call openLink.
        rootView.setClickable(true);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAdListener != null)
                    iAdListener.onADClicked();
                openLink();
            }
        });

        image_content = findViewById(R.id.content_image);
        titleView = findViewById(R.id.displaytitle);
        imageContainer = findViewById(R.id.imageContainer);
        close_btn = (ImageButton) findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAdListener != null)
                    iAdListener.onADClose();
                // The view removes itself from its parent after the listener hears the close; with
                // no parent, only the callback runs.
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(NativeAD.this);
                }
            }
        });
    }

    @Override
    public void showContent() {
        final AdEntity entity = response.getAds().get(0);
        if (entity == null) {
            if (this.iAdListener != null)
                StrUtil.notifyNoAd(10000, "ON NO AD", iAdListener);
            return;
        } else {
            if (this.iAdListener != null) {
                iAdListener.onADReceive();
            }
            try {
                final URL url = new URL(entity.getImgurl());
                // The download is scheduled with zero delay so that the blocking read runs off the
                // calling thread; imgContentBitmap carries the result to the posted runnable.
                scheduler.schedule(new Runnable() {
                    public void run() {
                        try {
                            try (InputStream in = url.openStream()) {
                                imgContentBitmap = BitmapFactory.decodeStream(in);
                            }
                            updateHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    image_content.setImageBitmap(imgContentBitmap);
                                    imageContainer.setVisibility(View.VISIBLE);
                                    titleView.setVisibility(View.VISIBLE);
                                    close_btn.setVisibility(View.VISIBLE);
                                    // bringToFront makes the image container draw above its
                                    // siblings in the root layout.
                                    imageContainer.bringToFront();

                                    // The invalidate is posted again, so it runs on a later turn
                                    // of the handler's queue, after the visibility and order
                                    // changes above.
                                    updateHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageContainer.invalidate();
                                        }
                                    });
                                }
                            });

                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.e("Native showContent ioError = " + e.toString());
                            // This failure notice is sent from the scheduler thread, not through
                            // updateHandler.
                            if (iAdListener != null)
                                StrUtil.notifyNoAd(10000, " render error", iAdListener);
                        }
                    }
                }, 0, TimeUnit.MILLISECONDS);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                LogUtil.e("Native showContent urlError = " + e.toString());
                if (this.iAdListener != null)
                    StrUtil.notifyNoAd(10000, " render error", iAdListener);
            }
            // The title is posted outside the try, so it is set even when the URL is malformed or
            // the download fails. Only the successful image path makes titleView VISIBLE.
            updateHandler.post(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(entity.getDisplaytitle());
                }
            });


        }
    }

    @Override
    public String toString() {
        // Lists only the view references, not the ad entity or the bitmap.
        return "NativeAD{" +
                "image_content=" + image_content +
                ", titleView=" + titleView +
                ", imageContainer=" + imageContainer +
                ", close_btn=" + close_btn +
                '}';
    }
}
