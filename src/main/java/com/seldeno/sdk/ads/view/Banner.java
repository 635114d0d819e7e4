/*
 * Shows a banner ad in two WebViews held by a ViewFlipper: each new ad loads into the hidden
 * WebView, and the flipper then switches to it, so the previous ad stays on screen until the swap.
 * initialize must run before showContent, because it creates the WebViews, the flipper and the
 * optional slide animations that showContent relies on. showContent turns the response's first ad
 * into HTML, either taken as is or built by EntityGenerator from the entity's fields. It then
 * installs a WebViewClient that routes each link tap by the entity's adct value, and reports
 * receipt, presentation or no ad to the listener.
 */
package com.seldeno.sdk.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.seldeno.sdk.R;
import com.seldeno.sdk.ads.models.ADRequestType;
import com.seldeno.sdk.ads.models.AdType;
import com.seldeno.sdk.ads.models.Mode;
import com.seldeno.sdk.ads.models.bean.AdEntity;
import com.seldeno.sdk.ads.util.EntityGenerator;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.util.AggUtil;
import com.seldeno.sdk.core.util.LogUtil;

import app.util.StrUtil;

import java.util.Hashtable;

public class Banner extends AdsView{
	private WebView firstWebView;
	private WebView secondWebView;

	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;

	private ViewFlipper viewFlipper;
	private Context context;
	
	public Banner(Context context, AttributeSet mAttributeSet) {
		super(context, mAttributeSet);
		this.context = context;
	}

	public Banner(Context context, String appid, Hashtable<String, String> atts) {
		super(context, appid, atts);
		this.context = context;
	}

	public Banner(Context context, String appid, Mode mode, boolean wifionly, boolean animation){
		super(context, appid, mode,wifionly,animation);
		this.context = context;
	}

	public Banner(Context context, String appid, boolean wifionly, boolean animation){
		super(context, appid, wifionly,animation);
		this.context = context;
	}

	@Override
	public String getType() {
		return ADRequestType.BANNER.type();
	}

	@Override
	public void doTracking() {
	}



	@Override
	public void initialize(Context context) {
		// Two WebViews are needed so that one can load the next ad while the other is still
		// visible.
		this.firstWebView = EntityGenerator.getInstance(context).createWebView(context);
		this.secondWebView = EntityGenerator.getInstance(context).createWebView(context);

		//ViewFlipper
		LogUtil.d("Create banner view flipper");
		// The anonymous subclass catches an IllegalArgumentException thrown while detaching and
		// stops flipping instead, so removing the banner from the window does not let that
		// exception propagate.
		viewFlipper = new ViewFlipper(getContext()){
			@Override
			public final void onDetachedFromWindow(){
				try {
					super.onDetachedFromWindow();
				} catch (IllegalArgumentException e) {
					stopFlipping();
				}
			}
		};
		viewFlipper.addView(firstWebView);
		viewFlipper.addView(secondWebView);

		// width and height are treated as dp and converted to pixels with rounding: at density
		// 2.0, a 320 by 50 banner gives (int) 640.5 = 640 by (int) 100.5 = 100 pixels.
		float scale = getResources().getDisplayMetrics().density;
		RelativeLayout.LayoutParams relativeParams=null;
		if(width > 0 && height > 0)
			relativeParams = new RelativeLayout.LayoutParams((int) (width * scale + 0.5f),(int) (height * scale + 0.5f));
		else{
			// Without a positive width and height, the flipper fills the parent's width at 50 dp
			// tall, pinned to the parent's bottom; at density 3.0 that is (int) 150.5 = 150
			// pixels.
			relativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int) (50 * scale + 0.5f));
			relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		addView(viewFlipper, relativeParams);
		ImageView adsLogoView = new ImageView(getContext());
		adsLogoView.setBackgroundColor(Color.argb(127, 0, 0, 0));
		adsLogoView.setImageResource(R.drawable.ad_logo);
		// The logo's 25 by 13 size is in raw pixels, not scaled by density. It is added after the
		// flipper, so it draws on top of it in the parent's bottom right corner.
		RelativeLayout.LayoutParams adsLogoLP = new RelativeLayout.LayoutParams(25, 13);
		adsLogoLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		adsLogoLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(adsLogoView, adsLogoLP);
		// Both WebViews share the onTouchListener inherited from AdsView, so touches are handled
		// the same way whichever one is showing.
		firstWebView.setOnTouchListener(onTouchListener);
		secondWebView.setOnTouchListener(onTouchListener);
		//animation
		LogUtil.d("animation: " + this.animation);
		if (this.animation) {
			// The incoming view slides up from one parent height below (Y from +1.0 to 0), and the
			// outgoing view slides up and out (Y from 0 to -1.0), each over 1000 ms. When
			// animation is false, no animations are set and the flipper switches without motion.
			this.fadeInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			fadeInAnimation.setDuration(1000);
			this.fadeOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1.0f);
			fadeOutAnimation.setDuration(1000);
			this.viewFlipper.setInAnimation(fadeInAnimation);
			this.viewFlipper.setOutAnimation(fadeOutAnimation);
		}
	}
	@Override
	public void showContent() {
		
		// The WebView that is not currently shown receives the new ad, so loading happens off
		// screen.
		WebView nextWebView = (viewFlipper.getCurrentView()==firstWebView)?secondWebView:firstWebView;
		String html = null;
		// Only the first ad of the response is used; a null entry leads to the no-ad branch below.
		final AdEntity entity = response.getAds().get(0);
		if(entity != null){
			if(this.iAdListener!=null)
				this.iAdListener.onADReceive();

			if (entity.getAdtype() == AdType.HTML) {
				LogUtil.d("banner html ad: " + entity.getAdm());
				html = entity.getAdm();
				// Extra tracking is added when either the image tracking or the thclkurl value is
				// present; addAdditionalTracking receives both, so one of them may be null.
				if(entity.getImgtracking() != null || entity.getThclkurl() != null) {
					html = addAdditionalTracking(html, entity.getImgtracking(), entity.getThclkurl());
					LogUtil.d("banner html ad add additional tracking: " + html);
				}
			} else if (entity.getAdtype() == AdType.PARAMTER) {

				html = EntityGenerator.getInstance(getContext()).generateHtmlByResponse(getContext(), entity);
				LogUtil.d("banner ad: params to html: " + html);
			}

			// html stays null when adtype is neither HTML nor PARAMTER. Then nothing is loaded and
			// onADPresent is not called, but the flipper still switches below.
			if(html != null){
				nextWebView.getSettings().setDefaultTextEncodingName("utf-8");
				nextWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
				nextWebView.setWebViewClient(new WebViewClient(){
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						if (entity.getAdct() == 3) {
							if (AggUtil.isInstall(getContext(), entity.getApp_package(), entity.getDeeplink())) {
								doOpenUrl(url);
								return true;
							} else {
								openLandView(getContext(), entity);
								return true;
							}

						} else if (entity.getAdct() == 2) {
							downloadApk();
							return true;
						} else if (entity.getAdct() == 4 || entity.getAdct() == 1) {
						} else {
							LogUtil.e(" banner with unknown adct -> open land view");
						}
						openLandView(getContext(),entity);
						return true;
					}
				});
				if(this.iAdListener!=null)
					this.iAdListener.onADPresent();
			}

			// From the first WebView the flipper moves next, to the second; from the second it
			// moves back, to the first. This matches the choice of nextWebView above.
			if(viewFlipper.getCurrentView() == firstWebView ) {
				LogUtil.d("show next ad.");
				viewFlipper.showNext();
			} else {
				LogUtil.d("show previous ad.");
				viewFlipper.showPrevious();
			}
		}
		else
		{
			LogUtil.d("No banner Ad");

			if(this.iAdListener!=null){
				StrUtil.notifyNoAd(10000, "NO banner ADS", iAdListener);
			}
		}

	}

}
