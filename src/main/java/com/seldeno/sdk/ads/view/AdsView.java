/*
 * Subclasses supply initialize, showContent, getType and doTracking(). Each constructor gathers
 * the publisher id, mode, location and animation settings, then calls initialize and then
 * loadView, which hands an AdRequestTask for this view to the three-thread scheduler. loadContent
 * makes a blocking request, keeps the first ad of the response and posts showContent to the main
 * thread, where the subclass draws the ad and runs its tracking. Failures and timeouts are
 * reported through the IAdListener. Touches are recorded into a shared ClickEvent so that tracking
 * URLs and deeplinks can carry touch coordinates and times, and openLink routes a click by the
 * ad's adct value.
 */
package com.seldeno.sdk.ads.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldeno.sdk.ads.activity.WebViewActivity;
import com.seldeno.sdk.ads.models.ClickEvent;
import com.seldeno.sdk.ads.models.Mode;
import com.seldeno.sdk.ads.models.Vec2;
import com.seldeno.sdk.ads.models.bean.ADSize;
import com.seldeno.sdk.ads.models.bean.AdEntity;
import com.seldeno.sdk.ads.models.bean.AdResponse;
import com.seldeno.sdk.ads.util.EntityGenerator;
import com.seldeno.sdk.ads.util.RequestExecutor;
import com.seldeno.sdk.core.constants.AdMessage;
import com.seldeno.sdk.core.constants.MethodName;
import com.seldeno.sdk.core.managers.ReqManager;
import com.seldeno.sdk.core.pi.IAD;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.pi.OnDownloadListener;
import com.seldeno.sdk.core.thread.AdRequestTask;
import com.seldeno.sdk.core.thread.ReloadTask;
import com.seldeno.sdk.core.thread.TimeoutTask;
import com.seldeno.sdk.core.util.AggUtil;
import com.seldeno.sdk.core.util.AndroidUtil;
import com.seldeno.sdk.core.util.DownloadHelper;
import com.seldeno.sdk.core.util.LogUtil;

import app.util.StrUtil;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class AdsView extends RelativeLayout implements IAD{
	
	/**
	 * Receives no-ad, click and close callbacks; every call site here checks it for null first, so
	 * it may stay unset.
	 */
	public IAdListener iAdListener;

	/**
	 * Null until a request returns; loadView and openLink use it to tell whether an ad has been
	 * loaded.
	 */
	public AdResponse response;
	/**
	 * First ad of the last response; openLink, downloadApk and addAdditionalTracking read it
	 * without a null check, so they need a loaded ad.
	 */
	private AdEntity adEntity;
	
	
	/**
	 * Bound to the main looper so that showContent, posted from the request thread, touches views
	 * on the UI thread.
	 */
	public Handler updateHandler = new Handler(Looper.getMainLooper());
	
	public boolean isInternalBrowser = false;
	
	public int count=0;
	
	private String publisherId;

	private boolean includeLocation = false;

	public boolean animation=false;
	
	public Mode mode = Mode.LIVE;
	
	public int height=0;
	public int width=0;
	
	private String ip="";
    
	public final int LOAD_IMAG_SUCCESS = 10000;
	public final int ON_CLOSE = 10001;
	
	/**
	 * Exists only while the window is visible: resume creates it, pause cancels and clears it, and
	 * startReloadTimer schedules nothing while it is null.
	 */
	private Timer reloadTimer;
	/**
	 * Created lazily by getAdContent and cancelled by loadContent once the response has been
	 * handled.
	 */
	private Timer watchDogTimer;

	/**
	 * getAdContent multiplies this by 1000, so 3 gives a watchdog delay of 3000 ms.
	 */
	private int timeout = 3; // default, 3 seconds.

    private int isAccessCoarseLocation;

    private int isAccessFineLocation;
	
	/**
	 * Runs AdRequestTask with zero delay; after destroy shuts it down it accepts no new tasks.
	 */
	public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(3);

	/**
	 * Shared touch record: the touch listener fills its points and times, and doTracking and
	 * openLink substitute it into URLs through AggUtil.
	 */
	private ClickEvent clickEvent;

	/**
	 * Set by a move of more than 30 px on either axis and reset on each down; it decides whether
	 * the up counts as a click.
	 */
	private boolean touchMove;
	
	
	/**
	 * Posted to updateHandler once per loaded response; the ad is drawn before the subclass
	 * tracking runs.
	 */
	public final Runnable showContent = new Runnable() {

		@Override
		public void run() {

			showContent();
			
			doTracking();

		}

	};

	/**
	 * The drag test uses view-local coordinates, while the start, end and action points use raw
	 * screen or view coordinates as shown. For a down at x=100, a move to x=125 still allows a
	 * click, and a move to x=131 makes it a drag.
	 */
	public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		public float startX;
		public float startY;

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			try {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					touchMove = false;
					startX = event.getX();
					startY = event.getY();
					clickEvent.setStartPoint(new Vec2((int) event.getRawX(), (int) event.getRawY()));
					clickEvent.setStartTime(System.currentTimeMillis());
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// movements beyond 30px are not treated as clicks
					if (Math.abs(startX - event.getX()) > 30.0F) {
						touchMove = true;
					}
					if (Math.abs(startY - event.getY()) > 30.0F) {
						touchMove = true;
					}
					LogUtil.d("touchMove: " + touchMove);
					// Move events are consumed here and never reach onTouchEvent.
					return true;
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					clickEvent.setEndPoint(new Vec2((int) event.getRawX(), (int) event.getRawY()));
					clickEvent.setEndTime(System.currentTimeMillis());
					clickEvent.setActionPoint(new Vec2((int) event.getX(), (int) event.getY()));
					// a drag is no click: the up is kept from the touched view
					if (touchMove) {
						return true;
					}
					// The view's click handling runs first; the listener hears onADClicked only
					// when a response exists.
					performClick();
					if (response != null) {
						if (iAdListener != null) {
							iAdListener.onADClicked();
						}
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// Down events, and up events that count as clicks, fall through to the view's own
			// touch handling. An exception is printed and the event still falls through.
			return AdsView.this.onTouchEvent(event);
		}
	};
	
	public abstract void showContent();
	
	public abstract void initialize(Context context);
	public abstract String getType();

	/**
	 * Reads only the publisherId, mode, animation and includeLocation attributes; a mode other
	 * than "test" (ignoring case) keeps the LIVE default.
	 */
	public AdsView(Context context, AttributeSet attrs) {
			super(context, attrs);
	        clickEvent = new ClickEvent(new Vec2(0, 0), new Vec2(0, 0));

			//retrieve the attributes from xml
			if (attrs != null) {
				int numAttrs = attrs.getAttributeCount();
				for (int i = 0; i < numAttrs; i++) {
					String attr = attrs.getAttributeName(i);
					if (attr.equals("publisherId")) {
						//retrieve the attribute resource id
						int resourceId = attrs.getAttributeResourceValue(i, 0);
						if (resourceId != 0) {
							//try to read value from string
							try {
								// getString fails for a reference that is not a string resource,
								// and the raw attribute text is used instead.
								publisherId = context.getString(resourceId);
							} catch (Exception e) {
								publisherId = attrs.getAttributeValue(i);
							}
						} else {
							//the attribute resource id is zero so the actual attribute is string rather than a reference
							publisherId = attrs.getAttributeValue(i);
						}
						LogUtil.d("sdk Publisher Id:" + publisherId);
					} else if (attr.equals("mode")) {
						//look for mode attribute
						String modeString = attrs.getAttributeValue(i);
						if (modeString != null) {
							if (modeString.equalsIgnoreCase("test")) {
								mode = Mode.TEST;
								//update entity generator mode
								EntityGenerator.getInstance(context).setMode(mode);
							}
						}
						LogUtil.d("sdk Mode:" + modeString);
					} else if (attr.equals("animation")) {
						animation = attrs.getAttributeBooleanValue(i, false);
						LogUtil.d("sdk Animation:" + animation);
					} else if (attr.equals("includeLocation")) {
						includeLocation = attrs.getAttributeBooleanValue(i, false);
						LogUtil.d("sdk includeLocation:" + includeLocation);
					}
				}
			}
			initialize(context);
			loadView();
	 }
	
	public AdsView(final Context context, String publisherId,Mode mode, boolean includeLocation, boolean animation) {
		super(context);
		this.clickEvent = new ClickEvent(new Vec2(0, 0), new Vec2(0, 0));
		//storing param
		this.publisherId = publisherId;
		this.mode = mode;
		EntityGenerator.getInstance(context).setMode(this.mode);
		this.includeLocation = includeLocation;
		this.animation = animation;
		initialize(context);
		loadView();
	}
	
	
	
	/**
	 * Here a mode value of "true" gives LIVE and any other text, such as "test", gives TEST. Width
	 * and height go through Integer.valueOf, which throws NumberFormatException on non-numeric
	 * text.
	 */
	public AdsView(Context context, String publisherId, Hashtable<String, String> params) {
		super(context);
		this.clickEvent = new ClickEvent(new Vec2(0, 0), new Vec2(0, 0));
		for(String key : params.keySet()){
			if(key.equalsIgnoreCase("includeLocation")){
				includeLocation = Boolean.valueOf(params.get("includeLocation"));
				continue;
			}
			if(key.equalsIgnoreCase("animation")){
				animation = Boolean.valueOf(params.get("animation"));
				continue;
			}
			if(key.equalsIgnoreCase("mode")){
				boolean live = Boolean.valueOf(params.get("mode"));
				mode = live?Mode.LIVE:Mode.TEST;
				EntityGenerator.getInstance(context).setMode(mode);
				continue;
			}
			if(key.equalsIgnoreCase("width")){
				width=Integer.valueOf(params.get("width"));
				continue;
			}
			if(key.equalsIgnoreCase("height")){
				height=Integer.valueOf(params.get("height"));
			}
		}
		this.publisherId = publisherId;
		

		initialize(context);
		loadView();
	}
	

	public AdsView(Context context, String publisherId, boolean includeLocation, boolean animation) {
		this (context, publisherId, Mode.LIVE, includeLocation, animation);
	}

	
	@Override
	public void getAdContent() {
		if(watchDogTimer == null){
			watchDogTimer = new Timer();
		}

		watchDogTimer.schedule(new TimeoutTask(this), timeout * 1000);
		
		
		loadContent();
	}
	
	
	
	/**
	 * Blocks on the HTTP call on the calling thread; loadNextAd also calls it directly, without
	 * arming the watchdog.
	 */
	private void loadContent() {
		
		LogUtil.d("starting adRequest thread");
		// blocking http call
		response = new RequestExecutor().postRequest(EntityGenerator.getInstance(this.getContext()).getAdsRequest(this.getContext(), publisherId, ip, getType(), new ADSize(width,height), includeLocation));
		LogUtil.w("loadContent  response = "+response);
		try {
			if (response != null) {

				// A response with an empty ads list throws here and is reported as no-ad by the
				// catch block.
				adEntity = response.getAds().get(0); // only the first ad is used
				LogUtil.d("response received");
				LogUtil.d("getVisibility: " + getVisibility());
				// Views may only be changed on the main thread, so the display step is posted
				// instead of being run here.
				updateHandler.post(showContent);
				watchDogTimer.cancel();
			} else {
				LogUtil.d("response is null");
				watchDogTimer.cancel();
				
				if(iAdListener != null){
					iAdListener.onNoAD(new AdMessage(10000, "request ad failed!"));
				}
			}
		} catch (Throwable e) {
			LogUtil.e("Uncaught exception in adRequest thread e = " + e);
			watchDogTimer.cancel();
			if (iAdListener != null) {
				LogUtil.d("notify iAdListener: " + iAdListener.getClass().getName());
				StrUtil.notifyNoAd(10000, "request ad failed!", iAdListener);
			}
			LogUtil.e(e.getMessage());
		}

		LogUtil.d("finishing adRequest thread");
		
	}
	
	
	public boolean isInternalBrowser() {
		return isInternalBrowser;
	}

	@Override
	public void loadNextAd() {
		LogUtil.d("start load next ad");
		this.loadContent();
	}
	/**
	 * With no response yet, or with an ad whose refresh is not positive, a request task is
	 * scheduled at once; otherwise the reload timer takes over.
	 */
	public void loadView(){
		if (response == null) {
			scheduler.schedule(new AdRequestTask(this), 0 , TimeUnit.MILLISECONDS);
		}else{
			// to fresh ad
			if (response != null && adEntity.getRefresh() > 0) {
				startReloadTimer();
			} else {
				scheduler.schedule(new AdRequestTask(this), 0 , TimeUnit.MILLISECONDS);
			}
		}
	}
	public void startReloadTimer() {

		LogUtil.d("start reload timer");

		// Without a visible window there is no timer, so no reload is scheduled.
		if(reloadTimer == null)
			return;

		// refresh is in seconds: a value of 30 schedules a single ReloadTask after 30000 ms.
		int refreshTime = adEntity.getRefresh()*1000;

		LogUtil.d("set timer: " + refreshTime);

		TimerTask reloadTask = new ReloadTask(this);
		
		reloadTimer.schedule(reloadTask, refreshTime);
	}
	
	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE) {
			resume();
		} else {
			pause();
		}
	}
	
	private void pause() {
		if (reloadTimer != null) {
			try {
				LogUtil.d("cancel reload timer");
				reloadTimer.cancel();
				reloadTimer = null;
			} catch (Exception e) {
				LogUtil.e("unable to cancel reloadTimer" + e);
			}
		}
	}
	/**
	 * Always replaces the timer with a fresh one, since a cancelled java.util.Timer cannot
	 * schedule tasks again.
	 */
	public void resume() {
		if (reloadTimer != null) {
			reloadTimer.cancel();
			reloadTimer = null;
		}

		reloadTimer = new Timer();
		LogUtil.d("response: " + response);
	}

	/**
	 * Reports the same 10000 code and message used when a request fails.
	 */
	public void timeout(){
		if(iAdListener != null){
			StrUtil.notifyNoAd(10000, "request ad failed!", iAdListener);
		}
	}
	/**
	 * NEW_TASK is needed when the context is not an Activity. The click URL and each tracking URL
	 * list go to WebViewActivity as extras.
	 */
	public void openLandView(Context context, AdEntity adEntity) {
		Intent intent = new Intent(context, WebViewActivity.class);
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		intent.putExtra("agg_open_url", adEntity.getClickurl());//点击地址
		intent.putExtra("agg_start_download_urls", adEntity.getDownload_urls());//点击下载开始
		intent.putExtra("agg_end_download_urls", adEntity.getDownloaded_urls()); //下载完成 
		intent.putExtra("agg_deep_link_urls", adEntity.getDeeplink_urls());
		intent.putExtra("agg_install_urls", adEntity.getInstall_urls());
		intent.putExtra("agg_installed_urls", adEntity.getInstalled_urls());
		context.startActivity(intent);
	}
	/**
	 * 下载APK类型的广告
	 */
	public void downloadApk() {
		// Start-download tracking fires before the download begins. On success, the downloaded and
		// install tracking fire and installAPK receives the installed URLs; progress, start and
		// failure callbacks do nothing.
		Toast.makeText(getContext(), "开始下载……", Toast.LENGTH_SHORT).show();
		// 点击APK
		doTracking(adEntity.getDownload_urls());
		// 开始下载
		DownloadHelper.downloadFile(getContext().getApplicationContext(), adEntity.getClickurl(), new OnDownloadListener() {
			
			@Override
			public void onDownloading(int progress) {
			}
			
			@Override
			public void onDownloadSuccess(String path) {
				doTracking(adEntity.getDownloaded_urls());//下载完成
				doTracking(adEntity.getInstall_urls());//准备安装
				AndroidUtil.installAPK(getContext().getApplicationContext(),
						path,adEntity.getInstalled_urls());
			}
			
			@Override
			public void onDownloadStart(String filePath) {
			}
			
			@Override
			public void onDownloadFailed() {
			}
		}, 0);
	}

	
	public void doOpenUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.getContext().startActivity(intent);
	}
	/**
	 * 增加跟踪
	 * @param urls
	 */
	public void doTracking(String[] urls){
		// A null list sends nothing; each URL gets its click-event placeholders filled by AggUtil
		// and is sent as a GET with an empty body.
		if(urls==null)return;
		urls = AggUtil.replaceClickEvents(urls, clickEvent).toArray(new String[0]);
        for (String url : urls) {
        	ReqManager.getExecutor().send(url, MethodName.GET, "");
		}
	}
	
	/**
	 * 点击事件
	 */
	public void openLink() {
		LogUtil.e("onClick report");
		new Random(100).nextInt();
		// Third-party click tracking fires before the response check, so it is sent even when
		// there is no click URL.
		doTracking(adEntity.getThclkurl()); // http tracking

		if (response != null && adEntity.getClickurl() != null) {
			// Nothing opens unless the ad is marked skipPreflight. Then adct 3 with the app
			// installed opens the filled-in deeplink and fires deeplink tracking, 2 downloads the
			// APK, and every other value, including 3 without the app, opens the landing page.
			if (adEntity.isSkipPreflight()) {
				if (adEntity.getAdct() == 3 &&  AggUtil.isInstall(getContext(), adEntity.getApp_package(), adEntity.getDeeplink())) {
					String deeplink = adEntity.getDeeplink();
					deeplink = AggUtil.replaceOne(deeplink, clickEvent);
					doOpenUrl(deeplink);
					doTracking(adEntity.getDeeplink_urls());	
				} else if (adEntity.getAdct() == 1) {
					openLandView(getContext(), adEntity);
				} else if (adEntity.getAdct() == 2) {
					downloadApk();
				}  else if (adEntity.getAdct() == 4) {
					openLandView(getContext(), adEntity);
				} else {
					LogUtil.d(" ad with no deepLink app install or adct unknown try open click url : " + adEntity.getClickurl());
					openLandView(getContext(), adEntity);
				}
			}
		} else {
			LogUtil.d("prefetch url: " + adEntity.getClickurl());
		}
	}
	
	public void setAggAdListener(IAdListener l) {
		iAdListener = l;
	}

	public void setInternalBrowser(boolean isInternalBrowser) {
		this.isInternalBrowser = isInternalBrowser;
	}
	
    
    /**
     * Notifies close before detaching from the parent, then stops the scheduler; shutdown still
     * lets already submitted tasks run.
     */
    public void destroy(){
    	if (iAdListener != null) {
			iAdListener.onADClose();
		}
    	
    	if (this.getParent() != null) {
			((ViewGroup) this.getParent()).removeView(this);
		}
    	scheduler.shutdown();
    }
	
	
	public abstract void doTracking();

	
	/**
	 * Prepends one hidden zero-size img for each imgtracking URL. When click tracking exists, it
	 * also adds a script and wraps the given HTML in a div whose onclick adds one script tag per
	 * URL. For URLs a and b, the div calls appendAddtionalClickTracks(['a','b']).
	 */
	public String addAdditionalTracking(String string,String[] htmlTracking,String[] thclkurl) {
		StringBuffer buff = new StringBuffer();
		
		boolean hasClick = false;
		if(adEntity.getImgtracking() != null && adEntity.getImgtracking().length !=0){
						
			String pattern = "<img height=\"0\" width=\"0\" style=\"display: none;\" src=\"{0}\" /> ";
			for (String track : adEntity.getImgtracking()) {
				buff.append(MessageFormat.format(pattern, track));
			}
		}
		
		
		
		// additional click tracking
		if(adEntity.getThclkurl() != null && adEntity.getThclkurl().length !=0){
			hasClick = true;

			String clickjs = "<script type=\"text/javascript\">function appendAddtionalClickTracks(url){"
					+"if(url == undefined || url.length ==0 ){return;}for(var i=0;i<url.length;i++){var script = document.createElement(\"script\");"
					+"script.src = url[i];document.getElementsByTagName('body')[0].appendChild(script);"
					+"}}</script>";
			buff.append(clickjs);
					
			StringBuffer urls = new StringBuffer();
			
			for(String track : adEntity.getThclkurl()){
				urls.append("'" + track + "',");
			}
			String prefixdiv = "<div onclick=\"appendAddtionalClickTracks([{0}])\">";
			
			// substring drops the comma left after the last URL.
			buff.append(MessageFormat.format(prefixdiv, urls.substring(0,urls.length()-1)));
			
		}
		
		string = buff.append(string).toString();
		
		// The closing div is added only when the opening div was written, so the markup stays
		// balanced.
		if(hasClick){
			string +="</div>";
		}
		
		
		return string;
	}
	
}
