/*
 * Prepares an ad view held by soft reference. It creates the view's config manager on first use,
 * loads the config, and then rotates the ad if rotateOnInit is set.
 */
package com.seldeno.sdk.core.thread;

import android.app.Activity;

import com.seldeno.sdk.core.managers.AdsConfigManager;
import com.seldeno.sdk.core.util.LogUtil;
import com.seldeno.sdk.core.view.BaseAdView;

import java.lang.ref.SoftReference;

public final class InitAdRunnable implements Runnable {
	private boolean rotateOnInit = true;
	/**
	 * Soft reference, so a queued task does not keep the view alive; run does nothing once the
	 * reference is cleared.
	 */
	private SoftReference<BaseAdView> adRef;

	public InitAdRunnable(BaseAdView ad, boolean rotateOnInit) {
		this.rotateOnInit = rotateOnInit;
		adRef = new SoftReference<>(ad);
	}

	public final void run() {
		BaseAdView adView = adRef.get();
		if (adView == null) {
			return;
		}
		// Closed views, and views whose activity is gone, are skipped, so no config is loaded for
		// a screen that has ended.
		if (adView.isClosed()) {
			return;
		}
		Activity activity = (Activity) adView.activityReference.get();
		if (activity == null) {
			return;
		}
		// The manager is created lazily from the view's type, its activity and its key; a manager
		// already set is reused, not replaced.
		if (adView.adsConfigManager == null) {
			LogUtil.d("InitRunnable with no initManager()");
			adView.adsConfigManager = AdsConfigManager.createManager(adView.getType(), activity, adView.key);
		}
		adView.adsConfigManager.loadConfig();

		// Rotation comes after loadConfig, so the rotated ad sees the config that was just
		// requested.
		if (rotateOnInit) {
			adView.rotateAd();
		}
	}
}
