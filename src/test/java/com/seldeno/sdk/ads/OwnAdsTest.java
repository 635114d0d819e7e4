/*
 * Exercises the SDK's own-server ads from request to tracker under Robolectric. setUp writes five
 * slots, own1 to own5, one per ad type 1 to 5, each with a single channel-60 ration keyed slot1 to
 * slot5. It serves that file, puts the device on wifi and gives the activity an empty FrameLayout
 * root. Each test adds an ad view to root and waits through await until listener events and server
 * hits appear. It then drives clicks, timers or the video player and checks the started intents
 * and tracker requests. The server's clickAction, noAds and returnCode fields are set before a
 * view is created, which picks the server's reply, and tearDown closes the server.
 */
package com.seldeno.sdk.ads;

import static com.dalritor.led.SplashTemplatesTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldeno.sdk.ads.activity.InstallActivity;
import com.seldeno.sdk.ads.activity.RewardVideoActivity;
import com.seldeno.sdk.ads.activity.WebViewActivity;
import com.seldeno.sdk.ads.models.bean.ADSize;
import com.seldeno.sdk.ads.util.Configuration;
import com.seldeno.sdk.ads.util.EntityGenerator;
import com.seldeno.sdk.ads.util.RequestExecutor;
import com.seldeno.sdk.ads.view.NativeAD;
import com.seldeno.sdk.ads.view.Splash;
import com.seldeno.sdk.core.ads.banner.BannerView;
import com.seldeno.sdk.core.ads.interstitial.InterstitialView;
import com.seldeno.sdk.core.ads.nativ.NativeADView;
import com.seldeno.sdk.core.ads.rewardvideo.ReWardVideoHandler;
import com.seldeno.sdk.core.ads.rewardvideo.ReWardVideoView;
import com.seldeno.sdk.core.ads.splash.SplashView;
import com.seldeno.sdk.core.constants.AdMessage;
import com.seldeno.sdk.core.managers.InitHelper;
import com.seldeno.sdk.core.pi.IAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

import com.seldeno.sdk.SdkTests;

import standin.SdkServer;

/**
 * The SDK's own-server ads, requested from the server stand-in through a ration of channel 60.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnAdsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SdkServer server;
    private Activity activity;
    private FrameLayout root;
    /**
     * The list is synchronized because await reads it in a loop while callbacks add to it.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Each callback appends a short tag, and onNoAD adds the error code, so tests compare events
     * as an ordered list. onADLeftApplication records nothing.
     */
    private final IAdListener listener = new IAdListener() {
        public void onADPresent() { events.add("present"); }

        public void onNoAD(AdMessage m) { events.add("noAD " + m.getCode()); }

        public void onADClicked() { events.add("clicked"); }

        public void onADDismissed() { events.add("dismissed"); }

        public void onADClose() { events.add("closed"); }

        public void onADReceive() { events.add("received"); }

        public void onADLeftApplication() { }
    };

    @Before
    public void setUp() throws Exception {
        // Builds single-quoted JSON, which serve turns into double quotes. For type 1 the entry is
        // 'own1' with 'key1': 'slot1' and 'adtype': 1, entries are joined by commas, and type 5
        // closes the object.
        StringBuilder slots = new StringBuilder("{");
        for (int type = 1; type <= 5; type++) {
            slots.append("'own").append(type).append("': {'width': 640, 'height': 200, 'rations': [{'key1': 'slot")
                    .append(type).append("', 'adtype': ").append(type).append(", 'channel_id': 60, 'channel_name': 'own', 'priority': 1}]}")
                    .append(type < 5 ? "," : "}");
        }
        server = SdkTests.serve(folder, slots.toString());
        activity = Robolectric.setupActivity(Activity.class);
        SdkTests.onWifi(activity);
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Polls up to 750 times, each time running main-looper work and then sleeping 20 ms, which is
     * roughly 15 seconds of real time. The sleep gives network work off the main thread time to
     * finish. On timeout the message lists the events and every path the server saw.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out: " + events + " " + hitPaths(), done.getAsBoolean());
    }

    private List<String> hitPaths() {
        List<String> paths = new ArrayList<>();
        // hits("/") is used as the list of all requests, each printed as method, host and path.
        for (SdkServer.Hit hit : server.hits("/")) paths.add(hit.method + " " + hit.url.getHost() + hit.url.getPath());
        return paths;
    }

    private boolean hit(String path) {
        return !server.hits(path).isEmpty();
    }

    private void show(View view) {
        // -1 is MATCH_PARENT, so the view fills root in both directions.
        root.addView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * Adds the view and returns it with its own type, so a test can build, show and keep it in one
     * expression.
     */
    private <T extends View> T view(T view, String slot) {
        show(view);
        return view;
    }

    private View contentImage(View view) {
        return view.findViewById(com.seldeno.sdk.R.id.content_image);
    }

    @Test
    public void bannerShowsTheAdAsHtmlWithItsTrackers() throws Exception {
        BannerView view = view(new BannerView(activity, "own1"), "own1");
        view.setAggAdListener(listener);
        await(() -> events.contains("present"));
        android.webkit.WebView web = findWebView(view);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The HTML must carry both the image URL and the impression tracker for slot1.
        assertTrue(html, html.contains(server.url("/ad.png")) && html.contains(server.url("/track/impression?slot=slot1")));
        // The exact list means received came before present and that nothing else was reported.
        assertEquals(List.of("received", "present"), events);
    }

    /**
     * Searches depth-first for the first WebView that has loaded data with a base URL. WebViews
     * that loaded nothing are passed over, and the result is null if none is found.
     */
    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) view).getLastLoadDataWithBaseURL() != null) return (android.webkit.WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void splashCountsDownOverItsImageAndFiresItsImpression() throws Exception {
        SplashView view = view(new SplashView(activity, "own2"), "own2");
        view.setSplashAdListener(new com.seldeno.sdk.core.ads.splash.ISplashAdListener() {
            public void onADPresent() { events.add("present"); }
            public void onNoAD(AdMessage m) { events.add("noAD " + m.getCode()); }
            public void onADClicked() { events.add("clicked"); }
            public void onADDismissed() { events.add("dismissed"); }
            public void onADTick(long left) { events.add("tick"); }
        });
        await(() -> events.contains("present") && hit("/track/impression"));
        assertNotNull(((android.widget.ImageView) contentImage(view)).getDrawable());
        android.widget.TextView countdown = view.findViewById(com.seldeno.sdk.R.id.countdown);
        String first = countdown.getText().toString();
        // One second of looper time must change a non-empty countdown text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(first + " then " + countdown.getText(), !first.isEmpty() && !first.contentEquals(countdown.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After six more seconds the list holds only present and dismissed, so no onADTick was
        // reported.
        assertEquals(List.of("present", "dismissed"), events);
    }

    private InterstitialView interstitial() throws Exception {
        InterstitialView view = view(new InterstitialView(activity, "own4"), "own4");
        view.setAggAdListener(listener);
        await(() -> events.contains("present") && hit("/track/impression"));
        return view;
    }

    /**
     * Searches all of root instead of the interstitial view itself.
     */
    private View shownInterstitialImage() {
        return contentImage(root);
    }

    @Test
    public void interstitialClickOpensTheLandingPageAndCloseReachesTheCaller() throws Exception {
        // With clickAction 1, a click is expected to open the landing page in WebViewActivity.
        server.clickAction = 1;
        interstitial();
        View image = shownInterstitialImage();
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 90, 0));
        // A vertical drag of 80 pixels, from y 10 to y 90, that ends in UP must neither start an
        // activity nor report clicked.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 90, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the intent in the queue, so the later await and get can still see it.
        assertNull("a drag opened a page", shadowOf(activity.getApplication()).peekNextStartedActivity());
        assertFalse(events.contains("clicked"));
        image.performClick();
        // The click tracker and the started page are waited for together, since either one can
        // arrive first.
        await(() -> hit("/track/click") && shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString(), page.getExtras().toString().contains(server.url("/landing.html")));
        root.findViewById(com.seldeno.sdk.R.id.dialog_close_btn).performClick();
        await(() -> events.contains("closed"));
        // After closed, root is empty, so closing removed the interstitial's views.
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void nativeClickDownloadsTheApkThenInstallsIt() throws Exception {
        // With clickAction 2, a click is expected to download an APK and then start
        // InstallActivity.
        server.clickAction = 2;
        NativeADView view = view(new NativeADView(activity, "own3"), "own3");
        view.setAggAdListener(listener);
        await(() -> events.contains("present") && hit("/track/impression"));
        ((View) find(view, "AD slot3").getParent()).performClick();
        await(() -> hit("/app.apk") && hit("/track/downloaded") && hit("/track/install")
                && shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(InstallActivity.class.getName(), install.getComponent().getClassName());
        assertTrue(install.getStringExtra(InstallActivity.INSTALL_APK_PATH_KEY).endsWith(".apk"));
        // The first URL handed to the installer is the installed tracker for slot3.
        assertEquals(server.url("/track/installed?slot=slot3"), install.getStringArrayExtra(InstallActivity.INSTALL_URL_KEY)[0]);
    }

    @Test
    public void aClickOnADeepLinkOpensTheInstalledApp() throws Exception {
        server.clickAction = 3;
        android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
        app.packageName = "com.example.adapp";
        // With this package installed, clickAction 3 opens the deep link instead of a page.
        shadowOf(activity.getPackageManager()).installPackage(app);
        interstitial();
        shownInterstitialImage().performClick();
        await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null && hit("/track/deeplink"));
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("ledad://open/slot4", open.getDataString());
    }

    @Test
    public void rewardVideoDownloadsPlaysAndReports() throws Exception {
        // A handler that never loaded anything returns false from show().
        assertFalse("nothing loaded", new ReWardVideoHandler().show());
        List<String> video = Collections.synchronizedList(new ArrayList<>());
        ReWardVideoView view = new ReWardVideoView(activity, "own5", new com.seldeno.sdk.core.pi.RewardVideoProxyListener() {
            public void onVideoCached(String key) { video.add("cached"); }
            public void onShowFail(String msg) { video.add("showFail"); }
            public void onVideoLoadSuccess() { video.add("loaded"); }
            public void onVideoLoadFail(String msg) { video.add("loadFail " + msg); }
            public void onVideoAdClicked() { video.add("clicked"); }
            public void onVideoComplete(String info) { video.add("complete"); }
            public void onAdShow() { video.add("shown"); }
            public void onAdClose() { video.add("closed"); }
        });
        // The video is cached only after the mp4 has been fetched from the server.
        await(() -> video.contains("cached"));
        assertTrue(hit("/ad.mp4"));
        assertTrue(view.show());
        Intent play = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), play.getComponent().getClassName());
        // Robolectric only records started activities, so the test builds RewardVideoActivity
        // itself from the recorded intent.
        org.robolectric.android.controller.ActivityController<RewardVideoActivity> controller = Robolectric.buildActivity(RewardVideoActivity.class, play).setup();
        RewardVideoActivity player = controller.get();
        // Robolectric's VideoView plays nothing; the test plays the video system's part: the
        // file is prepared, renders, and plays to its end.
        org.robolectric.shadows.ShadowVideoView videoView = shadowOf((android.widget.VideoView) player.findViewById(com.seldeno.sdk.R.id.videoview));
        assertTrue(videoView.getVideoURIString().startsWith("content://com.dalritor.led.AggFileProvider/"));
        android.media.MediaPlayer media = new android.media.MediaPlayer();
        // The duration is set before onPrepared so the player sees a 3000 ms video.
        videoView.setDuration(3000);
        videoView.getOnPreparedListener().onPrepared(media);
        shadowOf(media).invokeInfoListener(android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        videoView.getOnCompletionListener().onCompletion(media);
        // Both trackers are requested off the main thread, so they are waited for after
        // completion.
        await(() -> hit("/track/video-impression") && hit("/track/play-start"));
        player.findViewById(com.seldeno.sdk.R.id.bottom_container).performClick();
        Intent page = shadowOf(player).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url("/landing.html"), page.getStringExtra("agg_open_url"));
        player.findViewById(com.seldeno.sdk.R.id.close).performClick();
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
        // The full callback order: loaded before cached, and closed last.
        assertEquals(List.of("loaded", "cached", "shown", "complete", "clicked", "closed"), video);
    }

    @Test
    public void anEmptyAdsListOrABadReplyEndsInNoAd() throws Exception {
        server.noAds = true;
        // With an empty ads list, postRequest returns null.
        assertNull(new RequestExecutor().postRequest(EntityGenerator.getInstance(activity).getAdsRequest(activity, "slot1", "", "1", new ADSize(640, 200), false)));
        BannerView view = view(new BannerView(activity, "own1"), "own1");
        view.setAggAdListener(listener);
        // The empty list and, below, the 500 reply both end in onNoAD with code 10000.
        await(() -> events.contains("noAD 10000"));

        // The events are cleared so the second wait cannot be satisfied by the first noAD.
        events.clear();
        server.noAds = false;
        server.returnCode = "500";
        NativeADView nativeAd = view(new NativeADView(activity, "own3"), "own3");
        nativeAd.setAggAdListener(listener);
        await(() -> events.contains("noAD 10000"));
    }

    @Test
    public void anAdRequestIsBuiltOffTheMainThreadWithoutPermissionsOrUserAgent() throws Exception {
        // Removes the cached User_Agent and clears the EntityGenerator singleton so the request is
        // built fresh. The finally block clears the singleton again and restores the agent.
        Map<String, Object> settings = ReflectionHelpers.getStaticField(Configuration.class, "ram_caches");
        Object userAgent = settings.remove("User_Agent");
        ReflectionHelpers.setStaticField(EntityGenerator.class, "instance", null);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(activity.getSystemService(android.telephony.TelephonyManager.class)).setReadPhoneStatePermission(false);
        Context app = activity.getApplicationContext();
        try {
            // supplyAsync runs the build on the common pool, off the main thread. With every
            // permission denied, the UA comes back as "".
            assertEquals("", CompletableFuture.supplyAsync(() -> EntityGenerator.getInstance(app)
                    .getAdsRequest(app, "slot1", "", "1", new ADSize(640, 200), true)).get().getDevice().getUa());
        } finally {
            ReflectionHelpers.setStaticField(EntityGenerator.class, "instance", null);
            if (userAgent != null) settings.put("User_Agent", userAgent);
        }
    }

    @Test
    public void adViewsWorkWithAnyContextAndDestroyOnlyThemselves() throws Exception {
        // Built on the application context instead of the activity.
        NativeAD nativeAd = new NativeAD(activity.getApplicationContext(), "slot3", false, false);
        nativeAd.setAggAdListener(listener);
        show(nativeAd);
        await(() -> ((android.widget.ImageView) contentImage(nativeAd)).getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idle();

        View sibling = new View(activity);
        root.addView(sibling);
        nativeAd.destroy();
        assertEquals(1, root.getChildCount());
        assertSame(sibling, root.getChildAt(0));
        // destroy leaves the sibling added after it as root's only child and shuts down the view's
        // scheduler.
        assertTrue(nativeAd.scheduler.isShutdown());
    }

    @Test
    public void aSplashWithoutListenerSurvivesAClickAndTheReturn() throws Exception {
        // A Splash with an empty table and no listener.
        Splash splash = new Splash(activity, "slot2", new Hashtable<>());
        show(splash);
        await(() -> ((android.widget.ImageView) contentImage(splash)).getDrawable() != null);
        contentImage(splash).performClick();
        InitHelper.MyActivityLifecycleCallbacks callbacks = InitHelper.getInstance(activity).getActivityLifecycleCallbacks();
        // Pausing and resuming through the SDK's lifecycle callbacks plays the user leaving after
        // the click and coming back. The click tracker must still be requested.
        callbacks.onActivityPaused(activity);
        callbacks.onActivityResumed(activity);
        await(() -> hit("/track/click"));
    }
}
