/*
 * Adapter that loads and plays a TTAdSdk reward video inside a ReWardVideoView. handle() clears
 * the view, resets the cache flag and registers itself as the view's IVideoListener. It then, on
 * the UI thread, initializes the SDK with key1, requests permissions and calls loadAd with key2
 * and the mapped orientation. RewardVideoLoadCallback stores the loaded ad and later sets
 * videoCached. showVideo plays only when both are present.
 */
package com.seldeno.sdk.channel.csj;

import android.app.Activity;

import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.ads.rewardvideo.ReWardVideoView;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.IVideoListener;
import com.seldeno.sdk.core.pi.RewardVideoProxyListener;
import com.seldeno.sdk.core.util.LogUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.util.StrUtil;

public class CSJRewardVideoAdapter extends AggAdapter<ReWardVideoView> implements IVideoListener {
	/**
	 * Written by RewardVideoLoadCallback on load; set to null by showVideo after playing.
	 */
	TTRewardVideoAd mttRewardVideoAd;
	private Activity activity;
	private TTAdNative mTTAdNative;
	/**
	 * Public because RewardVideoLoadCallback and RewardInteractionCallback read it directly; it is
	 * filled lazily by checkAdListener.
	 */
	public RewardVideoProxyListener iAdListener;
	boolean videoCached = false;

	@Override
	public int networkType() {
		return 141005;
	}

	/**
	 * The view must be non-null. The listener comes from the view's manager the first time and is
	 * then cached for all later calls.
	 */
	public boolean checkAdListener(ReWardVideoView view) {
		if (iAdListener == null) {
			iAdListener = view.getManager().getVideoListener();
			return iAdListener != null;
		} else
			return true;
	}

	@Override
	public void initAdapter(ReWardVideoView videoView, Ration ration) {
	}

	@Override
	public void handle() {
		LogUtil.d("Into CSJ CSJRewardVideoAdapter");
		ReWardVideoView adsLayout = adsLayoutReference.get();
		if (adsLayout == null)
			return;
		adsLayout.removeAllViews();
		// Cleared before each new request so a flag left over from the previous ad cannot let
		// showVideo run before the new video is cached.
		videoCached = false;
		adsLayout.setVideoListener(this);
		activity = adsLayout.activityReference.get();
		if (activity == null)
			return;

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				TTAdManagerHolder.init(activity, ration.getKey1());
				mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);

				TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
				String Codeid = ration.getKey2();
				int orientation;
				// 2: horizontal, 1: vertical
				switch (adsLayout.orientation) {
				// Any value other than 2 or 1 hits default and returns, so no ad is requested and
				// no load callback or failure is reported.
				case 2:
					orientation = 2;
					break;
				case 1:
					orientation = 1;
					break;
				default:
					return;
				}
				loadAd(Codeid, orientation);
			}

		});

	}

	@Override
	public void load(ChannelRegistryManager registry) {
		try {
			Class.forName("com.bytedance.sdk.openadsdk.TTRewardVideoAd");
			super.load(registry);
		} catch (ClassNotFoundException e) {
			LogUtil.e(StrUtil.newStringBuilder("CSJRewardVideoAdapter load failed e = ").append(e.toString()).toString());
		}
	}

	@Override
	public boolean showVideo() {
		// For example, after onRewardVideoAdLoad but before onRewardVideoCached, videoCached is
		// false, so this logs and returns false.
		if (mttRewardVideoAd != null && videoCached) {
			mttRewardVideoAd.showRewardVideoAd(activity);
			// Dropping the reference makes each loaded ad play only once; a second call returns
			// false until the next load.
			mttRewardVideoAd = null;
			return true;
		} else
			LogUtil.d("请加载视频！！！");
		return false;
	}

	private void loadAd(String codeId, int orientation) {
		LogUtil.d("orientation  " + orientation);
		ReWardVideoView adsLayout = adsLayoutReference.get();
		if (adsLayout == null)
			return;
		// Image and express sizes both use the ration's width and height; the reward name and
		// amount are fixed values.
		AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
				.setImageAcceptedSize(ration.getWidth(), ration.getHeight())
				.setRewardName("金币") // 奖励的名称
				.setRewardAmount(3) // 奖励的数量
				.setUserID("user123")// 用户id
				.setImageAcceptedSize(ration.getWidth(), ration.getHeight())
				.setMediaExtra("media_extra") // 附加参数
				.setOrientation(orientation) // 期望视频的播放方向

				.setExpressViewAcceptedSize(ration.getWidth(), ration.getHeight()).build();
	
		// mTTAdNative is created in handle()'s runnable, the only caller of loadAd, so it is set
		// by this point.
		mTTAdNative.loadRewardVideoAd(adSlot, new RewardVideoLoadCallback(this, adsLayout));
	}

}
