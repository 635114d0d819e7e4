/*
 * Shows an interstitial ad that fills its parent: an inflated layout with an image, a close button
 * and a logo. initialize inflates the layout and wires the clicks, and showContent needs this
 * because it writes into those views. showContent downloads the first ad's image on the scheduler
 * thread. It then posts to updateHandler to set the bitmap, reveal the button and logo, and report
 * onADPresent. doTracking reports the first ad's image tracking.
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

public class InterstitialAd extends AdsView{
	private ImageView image_content;
	private ImageButton close_btn;
	private ImageView ad_logo;
	private Bitmap imgContentBitmap;

	@Override
	public String getType() {
		return ADRequestType.INTERSTITIAL.type();
	}

	public InterstitialAd(Context context, AttributeSet mAttributeSet) {
		super(context, mAttributeSet);
	}

	public InterstitialAd(Context context, String appid, Mode mode, boolean wifionly, boolean animation) {
		super(context, appid,mode, wifionly, animation);
	}

	public InterstitialAd(Context context, String appid, boolean wifionly, boolean animation) {
		super(context, appid, wifionly, animation);
	}

	public InterstitialAd(Context context, String appid, Hashtable<String, String> atts) {
		super(context, appid, atts);
	}

	@Override
	public void doTracking() {

		// With no response at all, doTracking returns silently; with a null first ad, it notifies
		// the listener of no ad.
		if(response==null){
			return;
		}
		LogUtil.d("InterstitialAd  doTracking ");
		AdEntity entity = response.getAds().get(0);
		if(entity == null){
			if(this.iAdListener!=null)
				StrUtil.notifyNoAd(10000, "NO ADS", iAdListener);

			return;
		}
		LogUtil.d("onImgTracking report");
		doTracking(entity.getImgtracking());
	}

	@Override
	public void initialize(Context context) {
		LogUtil.d("initialize InterstitialAdView");
		View rootView = LayoutInflater.from(context).inflate(R.layout.layout_interstitial ,null, false);
		// Clearing old children first means a repeated initialize leaves a single root layout
		// instead of stacking copies.
		removeAllViews();
		addView(rootView,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		image_content = findViewById(R.id.content_image);
		image_content.setOnTouchListener(onTouchListener);
		image_content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps on the image before a response exists do nothing.
				if(response !=null) {
					openLink();
				}
			}
		});
		close_btn =(ImageButton) findViewById(R.id.dialog_close_btn);
		close_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is told about the close before the view detaches itself; without a
				// parent, only the callback runs.
				if(iAdListener!=null)
					iAdListener.onADClose();
				if (InterstitialAd.this.getParent() != null)
					((ViewGroup) InterstitialAd.this.getParent()).removeView(InterstitialAd.this);
				
			}
		});
		ad_logo = findViewById(R.id.ad_logo);
	}

	@Override
	public void showContent() {

		AdEntity entity = response.getAds().get(0);
		if(entity == null){
			if(this.iAdListener!=null)
				StrUtil.notifyNoAd(10000, "NO ADS", iAdListener);

			return;
		}
		if(this.iAdListener!=null)
			this.iAdListener.onADReceive();
		try {
			final URL url = new URL(entity.getImgurl());
			// The download is scheduled with zero delay so that the blocking network read runs off
			// the calling thread. imgContentBitmap is written there and read later in the posted
			// runnable.
			scheduler.schedule(new Runnable() {
				public void run() {
					try {
						try (InputStream in = url.openStream()) {
							// BitmapFactory.decodeStream returns null for undecodable data; the
							// image is then cleared, but the button and logo still appear and
							// onADPresent still fires.
							imgContentBitmap = BitmapFactory.decodeStream(in);
						}
						updateHandler.post(new Runnable() {
							@Override
							public void run() {
								image_content.setImageBitmap(imgContentBitmap);
								close_btn.setVisibility(View.VISIBLE);
								ad_logo.setVisibility(View.VISIBLE);
								if(iAdListener!=null)
									iAdListener.onADPresent();
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
						LogUtil.e("interstitial showContent ioError = " + e.toString());
						// This failure notice is sent from the scheduler thread, not through
						// updateHandler.
						if(iAdListener!=null)
							StrUtil.notifyNoAd(10000, "render error", iAdListener);
					}
				}
			}, 0, TimeUnit.MILLISECONDS);
		} catch (MalformedURLException e) {
			// A malformed image URL fails before anything is scheduled, so no download is
			// attempted.
			e.printStackTrace();
			LogUtil.e("interstitial showContent urlError = " + e.toString());
			if(this.iAdListener!=null)
				StrUtil.notifyNoAd(10000, " render error", iAdListener);
		}

	}
}
