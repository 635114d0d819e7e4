/*
 * Runs the ad rotation loop for one ad slot inside a RelativeLayout. Construction stores soft
 * references and the slot key, then reports a total-request tracking hit on a scheduler shared by
 * every instance. After initManager supplies the manager, rotateAd takes the next Ration and
 * handleAd checks the lock screen, connectivity and a per-channel daily limit kept in preferences
 * before passing the ration to AggAdapter.handleOne. Failures and exhausted rations end in noAd,
 * which routes to the listener that matches the ad type. Each request also sends a tracking URL
 * whose parameters come from the device, network and app fields built in getPublicParams.
 */
package com.seldeno.sdk.core.view;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.seldeno.sdk.ads.util.Configuration;
import com.seldeno.sdk.core.AggAdapter;
import com.seldeno.sdk.core.constants.AdMessage;
import com.seldeno.sdk.core.managers.AdsConfigManager;
import com.seldeno.sdk.core.managers.InitHelper;
import com.seldeno.sdk.core.managers.ReqManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.pi.IAdListenerManager;
import com.seldeno.sdk.core.pi.IRewardVidoListenerManager;
import com.seldeno.sdk.core.pi.ISplashManager;
import com.seldeno.sdk.core.pi.IVideoListener;
import com.seldeno.sdk.core.thread.InitAdRunnable;
import com.seldeno.sdk.core.util.AggUtil;
import com.seldeno.sdk.core.util.LogUtil;
import com.seldeno.sdk.core.util.PrefsUtil;
import com.seldeno.sdk.core.util.StringUtil;
import com.seldeno.sdk.core.util.TransFormUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Base class for Adsconfig view. You usually should not use it directly
 */
public abstract class BaseAdView<T extends AdsConfigManager> extends RelativeLayout {

    /**
     * 一天的24小时
     */
    private static final long DELTA = 1000*60*60*24;
    /**
     * A soft reference to this activity ; helps prevent memory leaks.
     */
    public SoftReference<Activity> activityReference;
    /**
     * 第一次请求的tokens
     */
    private String firstToken = "";

    /**
     * The key ; used to identify the ad slot in requests.
     */
    public String key;
    /**
     * Used to execute actions in the background.
     */
    public static ScheduledExecutorService scheduler;
    /**
     * Created with the no-argument constructor in initParams, so it is bound to the Looper of the
     * thread that built the view.
     */
    public Handler handler;
    /**
     * 是否用户关闭了广告
     */
    private boolean isClosed = false;
    /**
     * 是否停止了轮询
     */
    private boolean isStopped = false;
    /**
     * 管理当前广告平台adapter
     */
    private AggAdapter aggAdapter = null;
    /**
     * 最后管理当前广告平台adapter
     */
    private AggAdapter lastAggAdapter = null;

    /**
     * 请求token
     */

    public String token="";

    /**
     * 访问参数
     */
    public String publicParams = "";
    /**
     * Set false in initParams and true by closedAd; while true, rotateAd returns without choosing
     * a ration.
     */
    public boolean isTerminated;

    /**
     * onMeasure applies these caps only when they are positive; initParams sets both to 0.
     */
    private int maxWidth;
    private int maxHeight;

    /**
     * Controller class that oversees logic behind all ad networks.
     */
    public T adsConfigManager;
    /**
     * Soft reference to this view itself; addView goes through it and does nothing once the
     * reference is cleared.
     */
    public SoftReference<RelativeLayout> superViewReference;

    /**
     * 横屏、竖屏
     **/
    public int orientation = 1;

    /**
     * 视频监听
     */
    public IVideoListener videoListener;

    /**
     * 即将请求的平台
     */
    public Ration nextRation;
    /**
     * 当前显示的平台
     */
    public Ration activeRation;

    /**
     * Cached from the parent's measured size in onMeasure; keeps its previous value when the view
     * has no parent.
     */
    private int mParentWidth;

    private int mParentHeight;

    /**
     * The key is the first config value matching "SDK_KEY", or "" when there is none; the context
     * is cast to Activity, so inflating with any other Context throws ClassCastException.
     */
    public BaseAdView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        String key = getSDKKey(context);
        if (key == null) {
            key = "";
        }
        initParams((Activity) context, key);
    }

    /**
     * Leaves orientation at its default of 1.
     */
    public BaseAdView(final Activity activity, String key) {
        super(activity);

        initParams(activity, key);
    }

    /**
     * Constructor
     *
     * @param activity The activity from which this view is created
     * @param key      The app key used to reference this app
     */
    public BaseAdView(final Activity activity, int orientation, String key) {
        super(activity);
        // Orientation is assigned after initParams, so the background task started there can
        // already be running when this line executes.
        initParams(activity, key);
        this.orientation = orientation;

    }


    /**
     * Returns the first value AggUtil yields for the "SDK_KEY" keyword, or null when the iterable
     * is empty; the XML constructor turns null into "".
     */
    private String getSDKKey(Context context) {
        Iterator<String> iterator = AggUtil.getConfigValueByKeyWords(
                context, "SDK_KEY").iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    /**
     * The scheduler is static: the first instance creates a three-thread pool and later instances
     * reuse it. The tracking report then runs on that pool, not on the caller's thread.
     */
    private void initParams(Activity activity, String key) {
        InitHelper.getInstance(activity);
        activityReference = new SoftReference<Activity>(activity);
        superViewReference = new SoftReference<RelativeLayout>(this);
        this.key = key;
        isTerminated = false;
        handler = new Handler();

        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(3);
        }
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        maxWidth = 0;
        maxHeight = 0;

        //推送统计参数，并且拿到请求需要的token
        scheduler.execute(new Runnable() {

            @Override
            public void run() {
                pushOnTotal();
            }
        });
    }

    /**
     * 推送总请求统计数据
     */
    public void pushOnTotal() {
        // publicParams is built only while empty; if no TelephonyManager is available it stays
        // empty and this call retries it next time.
        if (TextUtils.isEmpty(publicParams)) {
            getPublicParams();
        }

        //统计总请求
        final long time = System.currentTimeMillis();

        // Token format is key, "||", IMEI, "|", timestamp, e.g. key "abc", IMEI "123", time 1000
        // gives "abc||123|1000"; only its MD5 goes into the URL.
        firstToken = key + "||" + AggUtil.getDeviceIMEI(getContext())
                + "|" + time;
        // The req value is publicParams plus "&adtype=" and getType(), Base64-encoded without line
        // breaks and then URI-encoded, because Base64 output can contain '+', '/' and '='.
        final String url = String.format(
                "http://tracker.example/tj/sdk?key=%s-%s-%s&rd=%s&req=%s&token=%s", key, "total", "req", time,
                Uri.encode(new String(Base64.encode((publicParams + "&adtype=" + getType()).getBytes(), Base64.NO_WRAP))), StringUtil.toMD5(firstToken));
        // The network call is queued as a separate task on the shared scheduler, so pushOnTotal
        // returns without waiting for it.
        scheduler.execute(new Runnable() {

            @Override
            public void run() {
                ReqManager.getInstance(getContext()).pullConfig(url);
            }
        });
    }

    /**
     * Call this when you want to request this view to load a new Ad right now
     */
    public void reloadAd() {
        // With no pending ration the manager is asked for the next one; otherwise the pending
        // ration is tried again.
        if (nextRation == null) {
            rotateAd();
        } else {
            handleAd();
        }
    }


    public void reloadConfig(boolean isDel) {
        LogUtil.d("重新获取广告位配置");
        // A zero delay runs InitAdRunnable on the scheduler as soon as a pool thread is free;
        // isDel is passed through unchanged.
        scheduler.schedule(new InitAdRunnable(this, isDel), 0, TimeUnit.SECONDS);
    }

    /**
     * Synchronized because it is entered from caller threads and from scheduler tasks (delayed
     * retries, rotateAd chains). Checks run in this order: stopped flag, missing ration, lock
     * screen or no network, daily limit, then dispatch.
     */
    private synchronized void handleAd() {
        if (isStopped) {
            LogUtil.d("stop required ad");
            return;
        }
        if (nextRation == null) {
            //没有可用的平台：配置没有取到，或者配置里没有平台；报告没有广告，只重新获取配置
            LogUtil.d("nextRation is null!");
            noAdWithNoRation(getType());
            reloadConfig(false);
            return;
        }

        //当前屏幕是否锁屏、检测当前网络是否可用
        if (isScreenLocked() || !AggUtil.isConnectInternet(getContext())) {
            LogUtil.d("screen is locked");
            // Retries every 5 seconds for as long as the screen stays locked or the network is
            // down.
            handleAdWithDelay(5);
            return;
        }

        //如果是二次轮询的时候，判断是否已经到限制的请求量
        if (getContext() != null && nextRation != null) {
            long now = System.currentTimeMillis();
            // The start timestamp key is channel name + ad type + "start"; its default is now, so
            // with no stored value the elapsed time is 0.
            long last = (Long) PrefsUtil.getParam(getContext(), nextRation
                    .getChannel_name() + nextRation.getAdtype() + "start", now);
            // After more than 24 hours since the start timestamp, the channel+adtype entry is
            // removed from the "share_times" preferences file; the start time is rewritten below
            // once the counter reads 0.
            if (now - last > DELTA) {
                //如果相差一天则清理掉今天请求的记录数量
                final Context context = getContext();
                final String name = nextRation
                        .getChannel_name() + nextRation.getAdtype();
                SharedPreferences.Editor e = context.getSharedPreferences("share_times",
                        Context.MODE_PRIVATE).edit();
                e.remove(name);
                e.commit();


            }
            //如果请求的请求量大于对应平台一天的限制请求量
            int timesAdImpr = (Integer) PrefsUtil.getParam(getContext(), nextRation
                    .getChannel_name() + nextRation.getAdtype(), 0);
            //如果为初始值，则记录时间
            if (timesAdImpr == 0) {
                PrefsUtil.setParam(getContext(), nextRation
                        .getChannel_name() + nextRation.getAdtype() + "start", now);
            }

            // A limit of 0 means unlimited. Example: limit 50 with a stored count of 50 skips this
            // channel, calling rotateAd again (which re-enters handleAd) or reporting no ad when
            // the manager has no ration left.
            if (timesAdImpr >= nextRation
                    .getDaily_imp_limit()
                    && nextRation.getDaily_imp_limit() != 0) {
                //判断当前的请求平台是否已经用完所有平台
                if (!adsConfigManager.hasNextRation()) {
                    noAd(nextRation.getServerAdType(), new AdMessage(10000, "NO AD"));
                } else {
                    rotateAd();
                }
                return;
            }

            // Loading the ad is delegated to AggAdapter.handleOne, which receives this view and
            // the ration.
            AggAdapter.handleOne(this, nextRation);
            return;
        }

        noAd(nextRation.getServerAdType(), new AdMessage(10000, "NO AD"));
    }

    /**
     * 延迟指定秒数后重新处理广告
     */
    private void handleAdWithDelay(int delaySeconds) {
        // Runs on the shared scheduler, so the retried handleAd executes off the UI thread.
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                handleAd();
            }
        }, delaySeconds, TimeUnit.SECONDS);
    }

    /**
     * 检测当前是否是锁屏幕状态
     */
    private boolean isScreenLocked() {
        // A missing KeyguardManager counts as unlocked.
        KeyguardManager keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null) {
            return keyguardManager.isKeyguardLocked();
        }
        return false;
    }

    public void destroy() {
        // Only the current adapter is cleaned here.
        AggAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.clean();
        }
    }

    /**
     * On the first call, while token is empty, the token sent by pushOnTotal is reused so both
     * hits share it; later calls build a fresh key||IMEI|time token. If pushOnTotal has not set
     * firstToken yet, token stays "" and the next call takes the first branch again.
     */
    public void countRequests(com.seldeno.sdk.core.model.Ration ration) {
        if (getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(publicParams)) {
            getPublicParams();
        }
        //计算token：广告位id、imei、时间戳
        if (TextUtils.isEmpty(token) && firstToken != null) {
            token = firstToken;
        } else {
            token = key + "||" + AggUtil.getDeviceIMEI(getContext())
                    + "|" + System.currentTimeMillis();
        }
        final long time = System.currentTimeMillis();
        // Same layout as the total-request URL, but the key segment names the ration's channel
        // instead of "total".
        final String url = String.format(
                "http://tracker.example/tj/sdk?key=%s-%s-%s&rd=%s&req=%s&token=%s", key, ration.getChannel_name(), "req", time, Uri.encode(new String(Base64.encode((publicParams + "&adtype=" + getType()).getBytes(), Base64.NO_WRAP))), StringUtil.toMD5(token));
        scheduler.execute(new Runnable() {

            @Override
            public void run() {
                ReqManager.getInstance(getContext()).pullConfig(url);
            }
        });
    }

    /**
     * 获取广告请求的公共参数（设备、网络与应用信息）
     */
    public void getPublicParams() {
        // Only the User-Agent and app name are URL-encoded; the other values are appended exactly
        // as AggUtil returns them. When TelephonyManager is null, publicParams keeps its old
        // value.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                //最终深度请求模版
                publicParams = "ua=" + URLEncoder.encode(Configuration.getInstance().get("User_Agent", ""), "utf-8")
                        + "&osv=" + Build.VERSION.SDK_INT +
                        "&brand=" + AggUtil.getDeviceBrand() +
                        "&model=" + AggUtil.getDeviceModel() +
                        "&pw=" + AggUtil.getScreenWidth(getContext()) +
                        "&ph=" + AggUtil.getScreenHeight(getContext()) +
                        "&carrier=" + AggUtil.getOperatorName(telephonyManager) +
                        "&conn=" + AggUtil.getConnType(getContext(), telephonyManager) +
                        "&os=0" +
                        "&uuid=" + AggUtil.getDeviceIMEI(getContext()) +
                        "&anid=" + AggUtil.getAndroidId(getContext()) +
                        "&mac=" + AggUtil.getLocalMacAddress(getContext()) +
                        "&adid=" + key +
                        "&appname=" + URLEncoder.encode(AggUtil.getAppName(getContext()), "utf-8") +
                        "&pkgname=" + AggUtil.getPackageName(getContext()) +
                        "&appv=" + AggUtil.getAPPVersionName(getContext()) +
                        "&stag=2.1.9";
            }

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            e.printStackTrace();
        }
    }

    /**
     * * 返回当前的广告类型
     *
     * @return 广告类型
     */
    public abstract int getType();

    /**
     * Keeps one previous adapter alive and cleans the one before it. Example: setting A, then B,
     * then C leaves current C, last B, and A cleaned.
     */
    public void setAdapter(AggAdapter adapter) {
        if (lastAggAdapter != null) {
            lastAggAdapter.clean();
            lastAggAdapter = null;
        }
        lastAggAdapter = aggAdapter;
        aggAdapter = adapter;
    }

    public AggAdapter getAdapter() {
        return aggAdapter;
    }

    public boolean isClosed() {
        return isClosed;
    }

    /**
     * 关闭广告
     *
     * @param isClosed
     */
    public void setClosed(boolean isClosed) {
        // Every call clears isStopped, whether the ad is being closed or reopened.
        this.isClosed = isClosed;
        isStopped = false;
        if (isClosed) {
            //关闭广告
            closedAd();
        }
    }

    private void closedAd() {

        // Removes the ad views and sets isTerminated, which makes later rotateAd calls return
        // early.
        removeAllViews();
        isTerminated = true;
    }

    public void rotateAd() {
        if (isTerminated) {
            LogUtil.e("isTerminated " + isTerminated);
            return;
        }

        // The manager may return null; handleAd then reports no ad and reloads the config.
        nextRation = adsConfigManager.nextRation();
        handleAd();
    }


    public void noAdWithNoRation(int type) {
        noAd(type, new AdMessage(10000, "次数已用完"));
    }

    /**
     * 返回当前广告的管理器
     *
     * @return 广告的管理器
     */
    public T getManager() {
        return adsConfigManager;
    }

    /**
     * The manager is assigned before reloadConfig because InitAdRunnable receives this view and
     * runs on another thread.
     */
    public void initManager(T manager) {
        adsConfigManager = manager;
        reloadConfig(true);
    }


    @Override
    public void addView(final View child) {
        // The override sends children through the soft reference. Existing views are removed at
        // once, and the child is added later on the UI thread with MATCH_PARENT size.
        RelativeLayout superView = superViewReference.get();
        if (superView == null) {
            return;
        }
        superView.removeAllViews();

        superView.post(new Runnable() {
            @Override
            public void run() {
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                superView.addView(child,
                        layoutParams);
            }
        });
        // activeRation is updated right away, before the posted add has run.
        activeRation = nextRation;
    }


    /**
     * 广告平台没有广告发放的时候调用该地方，用来进行轮播或者轮询使用
     *
     * @param cycle 轮播时间间隔
     */

    public void rotateDelay(int cycle) {
        // A cycle of 0 or less tries the next ration. When none is left, no ad is reported using
        // nextRation's type, or activeRation's when nextRation is null, and the config is
        // reloaded. A positive cycle only reloads the config.
        if (cycle <= 0) {
            //轮播时间间隔为0，则重新拿建立到所有平台映射关系进行轮询
            if (adsConfigManager.hasNextRation()) {
                rotateAd();
            } else {
                //所有轮询找完，仍然没有，则从头开始拿
                if (nextRation != null) {
                    noAdWithNoRation(nextRation.getServerAdType());
                } else if (activeRation != null) {
                    noAdWithNoRation(activeRation.getServerAdType());
                }
                reloadConfig(false);
            }
        } else {
            reloadConfig(false);
        }

    }

    /**
     * 通知对应的监听器没有广告
     *
     * @param adsType 广告平台的类型
     * @param msg     失败的原因
     */
    public void noAd(int adsType, AdMessage msg) {
        // The manager is cast to the listener interface for each converted type, so it must
        // implement the matching interface or a ClassCastException follows. Types 2, then 1/3/4,
        // then 5 go to the splash, ad and reward-video listeners; other values are ignored.
        switch (TransFormUtil.STYPE2CTYPE(adsType)) {
            case 2:
                if (((ISplashManager) adsConfigManager).getSplashAdListener() != null) {
                    ((ISplashManager) adsConfigManager).getSplashAdListener().onNoAD(msg);
                }
                break;
            case 1:
            case 3:
            case 4:
                if (((IAdListenerManager) adsConfigManager).getAdListener() != null) {
                    ((IAdListenerManager) adsConfigManager).getAdListener().onNoAD(msg);
                }
                break;
            case 5:
                if (((IRewardVidoListenerManager) adsConfigManager).getVideoListener() != null) {
                    ((IRewardVidoListenerManager) adsConfigManager).getVideoListener().onVideoLoadFail(msg.getMsg());
                }
                break;
            default:
                break;
        }

    }

    public void startBannerSlide() {
        // Requires a non-null activeRation. Only server ad type 1 schedules a reload.
        if (activeRation.getServerAdType() != 1) {
            return;
        }
        // The interval is in seconds: the manager's cycletime when extra config exists, otherwise
        // 15. postDelayed runs reloadAd on the UI thread.
        long rate;
        if (adsConfigManager.getExtra() != null) {
            rate = adsConfigManager.getExtra().cycletime;
        } else {
            rate = 15;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadAd();
            }
        }, rate * 1000);
    }

    /**
     * 根据父布局宽度和最大宽高限制重新计算View的长度和宽度值
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // widthSize and heightSize come from the incoming specs before any override. Example:
        // parent width 720 gives an AT_MOST 720 width spec, unless maxWidth is positive and the
        // incoming width exceeds it; then maxWidth replaces it.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            mParentWidth = parent.getMeasuredWidth();
            mParentHeight = parent.getMeasuredHeight();
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.AT_MOST;
        if (mParentWidth == 0) {
            if (adsConfigManager != null) {
                // With no parent width known, the manager's width is used instead; if there is no
                // manager, the incoming spec is kept.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(adsConfigManager.width, widthMode);
            }

        } else {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mParentWidth, widthMode);
        }

        int heightMode = MeasureSpec.AT_MOST;


        if (maxWidth > 0 && widthSize > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }
        if (maxHeight > 0 && heightSize > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, heightMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setVideoListener(IVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public IVideoListener getVideoListener() {
        return videoListener;
    }

    /*******
     * 方便获取对应的manager，因为泛型的限制
     * @return
     */
    public Object getManager_2() {
        // Returns the manager typed as Object, for callers that cannot use the generic T.
        return getManager();
    }
}
