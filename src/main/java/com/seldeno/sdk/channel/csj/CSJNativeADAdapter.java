/*
 * Adapter that loads one native express ad from TTAdSdk into a NativeADView. handle() reads the
 * activity from the container and posts a NativeAdLoader to the UI thread, which initializes the
 * SDK and requests the ad. bindAdListener then wires interaction, dislike and download listeners
 * onto a loaded ad. onNoAd either reports "no ad" to the app listener on the last ration or
 * rotates the view at once. The container is held only through adsLayoutReference, so each step
 * re-reads it and stops quietly once it returns null.
 */
package com.seldeno.sdk.channel.csj;

import android.app.Activity;

import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.ads.nativ.NativeADView;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.pi.IAdListenerManager;
import com.seldeno.sdk.core.util.LogUtil;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.util.StrUtil;

import java.util.List;

public class CSJNativeADAdapter extends AggAdapter<NativeADView> {
	/**
	 * Set in handle() before the loader runs; NativeAdLoader, the dislike callback and
	 * ExpressViewAttacher (through callback.owner) all read it.
	 */
	Activity activity;
	IAdListener iAdListener;
	/**
	 * Assigned by NativeAdLoader on the UI thread, not in this class.
	 */
	TTAdNative mTTAdNative;
	/**
	 * Only clean() uses it here, destroying it when non-null.
	 */
	TTNativeExpressAd mTTAd;
	/**
	 * Never reset in this class, so the "downloading" log fires once per adapter instance, not
	 * once per ad.
	 */
	private boolean mHasShowDownloadActive = false;

	boolean isShow = false;
	boolean isClick = false;



	@Override
	public int networkType() {
		return 141003;
	}

    /**
     * Fetches the app listener lazily from the container's adsConfigManager, which must be an
     * IAdListenerManager. It returns false if the container is gone or no listener is registered.
     * Once a listener is cached, later calls return true without re-reading the container.
     */
    final boolean checkAggAdListener() {
		if (iAdListener == null) {
			NativeADView layout = adsLayoutReference.get();
			if (layout == null)
				return false;
			iAdListener = ((IAdListenerManager) layout.adsConfigManager).getAdListener();
			return iAdListener != null;
		} else
			return true;
	}
	
	@Override
	public void initAdapter(NativeADView adView, Ration ration) {
	}

    /**
     * On the last ration (hasNext() false) the failure goes to the listener as code 10000.
     * Otherwise rotateDelay(0) moves to the next ration with no delay and the listener hears
     * nothing.
     */
    final void onNoAd() {
		NativeADView layout = adsLayoutReference.get();
		if (layout == null)
			return;
		if (!hasNext()) {
			if (checkAggAdListener())
				StrUtil.notifyNoAd(10000, "NoAd.", iAdListener);
		} else
			layout.rotateDelay(0);
	}

	final void bindAdListener(TTNativeExpressAd ad) {
		// May be null if the reference was cleared; it is passed on to ExpressInteractionCallback
		// as is.
		NativeADView container = adsLayoutReference.get();
		ad.setExpressInteractionListener(new ExpressInteractionCallback(this, container));
		// false selects the SDK's own dislike dialog, not DislikeDialog.
		bindDislike(ad, false);

		// 4: download interaction type
		if (ad.getInteractionType() != 4) {
			// Ads of any other interaction type get no download listener.
			return;
		}

		ad.setDownloadListener(new TTAppDownloadListener() {
			@Override
			public void onIdle() {
				LogUtil.e("点击开始下载");
			}
			@Override
			public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
				if (!mHasShowDownloadActive) {
					mHasShowDownloadActive = true;
					LogUtil.e("下载中，点击暂停");
				}
			}

			@Override
			public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
				LogUtil.e("下载暂停，点击继续");
			}

			@Override
			public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
				LogUtil.e("下载失败，点击重新下载");
			}

			@Override
			public void onInstalled(String fileName, String appName) {
				LogUtil.e("安装完成，点击图片打开");
			}

			@Override
			public void onDownloadFinished(long totalBytes, String fileName, String appName) {
				LogUtil.e("点击安装");
			}
		});
	}


	/**
	 * Both branches handle a dislike selection the same way: mark the container closed, clear its
	 * views and send onADClose.
	 */
	private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {

		if (customStyle) {
			List<FilterWord> words = ad.getFilterWords();
			// With no filter words, no custom dialog is attached at all.
			if (words == null || words.isEmpty()) {
				return;
			}
			final DislikeDialog dislikeDialog = new DislikeDialog(activity, words);
			dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
				@Override
				public void onItemClick(FilterWord filterWord) {
					LogUtil.d(StrUtil.newStringBuilder("点击 ").append(filterWord.getName()).toString());
					NativeADView container = adsLayoutReference.get();
					if (container != null) {
						container.setClosed(true);
						container.removeAllViews();
						if (checkAggAdListener())
							iAdListener.onADClose();
					}
				}
			});
			ad.setDislikeDialog(dislikeDialog);	
			
			return;
		}
		ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
			@Override
			public void onSelected(int position, String value) {
				LogUtil.e("点击 点击 " + value);
				NativeADView container = adsLayoutReference.get();
				if (container != null) {
					container.setClosed(true);
					container.removeAllViews();
					if (checkAggAdListener())
						iAdListener.onADClose();
				}
			}

			@Override
			public void onCancel() {
				// Cancel and refuse only log; the ad stays shown.
				LogUtil.e("点击取消");
			}

         @Override
         public void onRefuse() {
            LogUtil.e("CSJNativeADAdapter  onRefuse");
         }
		});

	}

	@Override
	public void handle() {
		LogUtil.d("Into CSJ NativeAD");
		NativeADView container = adsLayoutReference.get();
		if (container == null)
			return;
		activity = container.activityReference.get();
		if (activity == null)
			return;

		// The SDK is initialized and the ad requested inside the runnable on the UI thread.
		// activity must already be assigned, because NativeAdLoader reads owner.activity.
		activity.runOnUiThread(new NativeAdLoader(this, container));
	}

	@Override
	public void load(ChannelRegistryManager registry) {
		try {
			// Probing for the SDK class means a build without the SDK skips registration and logs,
			// instead of failing later at load time.
			Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
			super.load(registry);
		} catch (ClassNotFoundException e) {
			LogUtil.e(StrUtil.newStringBuilder("CSJNativeAD load failed e = ").append(e.toString()).toString());
		}
	}

	@Override
	public void clean() {
		super.clean();
		// The base clean-up runs first; the express ad is destroyed only if one was loaded.
		if (mTTAd != null) {
			mTTAd.destroy();
		}
	}
}
