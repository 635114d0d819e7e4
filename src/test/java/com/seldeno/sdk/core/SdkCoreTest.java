/*
 * Tests the aggregator core under Robolectric without real ad networks: RecordingAdapter is
 * registered for the codes of channels 90 and 91, so a ration handed to a network only lands in a
 * static list, while a local SdkServer serves the RATIONS config and records every request. Tests
 * build BannerViews, poll the main looper with await until an adapter or report appears, and read
 * reports back by path from server.hits, decoding their query with query. Besides ration order,
 * config caching, daily caps and no-ad codes, the file checks DownloadHelper, the ThreadExecutor
 * pool and CrashHandler's report on a crash.
 */
package com.seldeno.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import com.seldeno.sdk.core.ads.banner.BannerView;
import com.seldeno.sdk.core.constants.AdMessage;
import com.seldeno.sdk.core.handler.CrashHandler;
import com.seldeno.sdk.core.managers.ChannelRegistryManager;
import com.seldeno.sdk.core.model.Ration;
import com.seldeno.sdk.core.net.ThreadExecutor;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.pi.OnDownloadListener;
import com.seldeno.sdk.core.util.AndroidUtil;
import com.seldeno.sdk.core.util.DownloadHelper;
import com.seldeno.sdk.core.util.PrefsUtil;
import com.seldeno.sdk.core.util.StringUtil;
import com.seldeno.sdk.core.view.BaseAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.BooleanSupplier;

import com.seldeno.sdk.SdkTests;

import standin.SdkServer;

/**
 * The aggregator as a BannerView joins it: config from the server stand-in, rations handed to the
 * adapter registered for their code, and the reports the code sends.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    /** Codes of channel 90 (banner type 1) and 91 served by the recording adapter; 99 by none. */
    private static final int CODE_A = 9001;
    /**
     * Both codes follow channel_id * 100 + adtype for banners: 90 * 100 + 1 = 9001 for A and 91 *
     * 100 + 1 = 9101 for B; channel 99 gives 9901, which nothing registers.
     */
    private static final int CODE_B = 9101;
    /**
     * slot puts B at priority 1 ahead of A at 2 and caps A at one impression; unsupported puts
     * channel 99, which has no adapter, ahead of B.
     */
    private static final String RATIONS = "{'slot': {'extra': {'cycletime': 15}, 'width': 640, 'height': 100, 'rations': ["
            + "{'key1': 'app', 'key2': 'a', 'adtype': 1, 'channel_id': 90, 'channel_name': 'A', 'priority': 2, 'daily_imp_limit': 1},"
            + "{'key1': 'app', 'key2': 'b', 'adtype': 1, 'channel_id': 91, 'channel_name': 'B', 'priority': 1}]},"
            + "'unsupported': {'width': 640, 'height': 100, 'rations': ["
            + "{'adtype': 1, 'channel_id': 99, 'channel_name': 'X', 'priority': 1},"
            + "{'adtype': 1, 'channel_id': 91, 'channel_name': 'B', 'priority': 2}]}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SdkServer server;
    private Activity activity;

    /** The no-ad messages a host's listener gets. */
    static class NoAdListener implements IAdListener {
        final List<AdMessage> noAds = Collections.synchronizedList(new ArrayList<>());

        public void onADPresent() { }

        public void onNoAD(AdMessage message) {
            noAds.add(message);
        }

        public void onADClicked() { }

        public void onADDismissed() { }

        public void onADClose() { }

        public void onADReceive() { }

        public void onADLeftApplication() { }
    }

    /** An adapter that records the rations it is handed. */
    public static class RecordingAdapter extends AggAdapter<BannerView> {
        /**
         * Static because the core, not the test, creates the instances; it outlives each test,
         * which is why setUp clears it.
         */
        static final List<RecordingAdapter> handled = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void handle() {
            handled.add(this);
        }

        @Override
        public void initAdapter(BannerView view, Ration ration) {
        }

        @Override
        public int networkType() {
            // Both codes share this class, so every recorded adapter reports 9101; the fill test
            // expects adtype=9101 in its reports' req to match.
            return CODE_B;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = SdkTests.serve(folder, RATIONS);
        // A model name out of ASCII, which the reports carry in Base64.
        ShadowBuild.setModel("小米手机青春版");
        activity = Robolectric.setupActivity(Activity.class);
        SdkTests.onWifi(activity);
        // Maps both codes to RecordingAdapter before any view exists, so the first ration handed
        // out already finds it.
        ChannelRegistryManager.getInstance(activity).registerClass(CODE_A, RecordingAdapter.class);
        ChannelRegistryManager.getInstance(activity).registerClass(CODE_B, RecordingAdapter.class);
        // Cleared after registration and before any view is built, so counts such as
        // handled.size() == 1 refer to this test only.
        RecordingAdapter.handled.clear();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart, about five seconds, idling the main looper each
        // round so posted work runs.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private List<String> handledChannels() {
        List<String> names = new ArrayList<>();
        // Iterating a synchronized list needs its lock held by hand; the names are copied out so
        // the assertions run outside it.
        synchronized (RecordingAdapter.handled) {
            for (RecordingAdapter adapter : RecordingAdapter.handled) names.add(adapter.ration.getChannel_name());
        }
        return names;
    }

    @Test
    public void rationsGoToTheirAdapterByPriorityAndWrapRound() throws Exception {
        BannerView view = new BannerView(activity, "slot");
        // The view hands out B, priority 1, on its own; each rotateAd then takes the next ration,
        // A, and wraps round to B.
        await(() -> RecordingAdapter.handled.size() == 1);
        view.rotateAd();
        view.rotateAd();
        assertEquals(List.of("B", "A", "B"), handledChannels());
        // All three hand-outs came from a single config fetch.
        assertEquals(1, server.hits("/fresh.s").size());
        assertEquals(640, view.getManager().width);
        await(() -> server.hits("/tj/sdk").size() >= 4);
        List<String> keys = new ArrayList<>();
        for (SdkServer.Hit hit : server.hits("/tj/sdk")) keys.add(hit.url.getHost() + " " + query(hit, "key"));
        // Hand-outs send a req report per channel plus a slot total; containsAll ignores their
        // order and any extra reports.
        assertTrue(keys.toString(), keys.containsAll(List.of("tracker.example slot-total-req", "tracker.example slot-B-req", "tracker.example slot-A-req")));
        // req is the whole parameter block in Base64 on one line, whatever characters it holds.
        String req = Base64.encodeToString((view.publicParams + "&adtype=1").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // The first report carries adtype 1, the slot's ad type, not the adapter's 9101.
        assertEquals(req, query(server.hits("/tj/sdk").get(0), "req"));
    }

    @Test
    public void configIsCachedForThreeMinutes() throws Exception {
        new BannerView(activity, "slot");
        await(() -> RecordingAdapter.handled.size() == 1);
        ScheduledExecutorService scheduler = BaseAdView.scheduler;
        new BannerView(activity, "slot");
        await(() -> RecordingAdapter.handled.size() == 2);
        // The static scheduler made by the first view is reused by the second, not replaced.
        assertSame(scheduler, BaseAdView.scheduler);
        assertEquals(1, server.hits("/fresh.s").size());

        // Backdates the slot's last fetch by 181 000 ms, one second past three minutes, so the
        // next view treats the cached config as expired and fetches again.
        activity.getSharedPreferences("slot", 0).edit().putLong("last_config_time", System.currentTimeMillis() - 181_000).commit();
        new BannerView(activity, "slot");
        await(() -> RecordingAdapter.handled.size() == 3);
        assertEquals(2, server.hits("/fresh.s").size());
    }

    @Test
    public void aSlotWithoutConfigGivesNoAdOnce() throws Exception {
        NoAdListener listener = new NoAdListener();
        // unknown has no entry in the config.
        new BannerView(activity, "unknown").setAggAdListener(listener);
        await(() -> !listener.noAds.isEmpty());
        // Waits a little longer so that a second, late no-ad message would be caught.
        Thread.sleep(300);
        assertEquals(1, listener.noAds.size());
        // A slot missing from the config leads to a second fetch, and still to just one message.
        assertEquals(2, server.hits("/fresh.s").size());
    }

    @Test
    public void aRationAtItsDailyCapIsSkipped() throws Exception {
        // Sets A's stored count under key A9001, channel name plus code, to 1, equal to its
        // daily_imp_limit; the fill test shows the same key form, B9101, counting up.
        PrefsUtil.put(activity, "A" + CODE_A, 1);
        BannerView view = new BannerView(activity, "slot");
        NoAdListener listener = new NoAdListener();
        view.setAggAdListener(listener);
        await(() -> RecordingAdapter.handled.size() == 1);
        // Rotating past B reaches capped A, which is skipped; instead of wrapping to B again, the
        // listener gets no-ad code 10000.
        view.rotateAd();
        assertEquals(List.of("B"), handledChannels());
        assertEquals(10000, listener.noAds.get(0).getCode());
    }

    @Test
    public void anUnsupportedCodeGivesNoAd10000() throws Exception {
        NoAdListener listener = new NoAdListener();
        new BannerView(activity, "unsupported").setAggAdListener(listener);
        await(() -> !listener.noAds.isEmpty());
        // Channel 99's ration comes first but has no adapter, so the listener gets 10000, and B at
        // priority 2 is still handed to its adapter.
        assertEquals(10000, listener.noAds.get(0).getCode());
        assertEquals(List.of("B"), handledChannels());
    }

    @Test
    public void fillShowAndClickEachSendTheirReport() throws Exception {
        BannerView view = new BannerView(activity, "slot");
        await(() -> RecordingAdapter.handled.size() == 1);
        RecordingAdapter adapter = RecordingAdapter.handled.get(0);
        // Reports carry publicParams and the token, which the view fills in after it is built, so
        // the pushes wait until both are set.
        await(() -> !view.publicParams.isEmpty() && !view.token.isEmpty());
        adapter.pushOnFill(view, adapter.ration);
        adapter.pushOnShow(view, adapter.ration);
        adapter.pushOnclick(view, adapter.ration);
        // Five reports: the total and B req from the hand-out, then res, view and click from the
        // three pushes.
        await(() -> server.hits("/tj/sdk").size() >= 5);
        for (String event : List.of("res", "view", "click")) {
            SdkServer.Hit hit = null;
            // Keeps the last hit whose key matches, so a repeated report is checked by its newest
            // copy.
            for (SdkServer.Hit h : server.hits("/tj/sdk")) if (("slot-B-" + event).equals(query(h, "key"))) hit = h;
            assertEquals(event, "tracking.example", hit.url.getHost());
            // Only the view report encodes req in URL-safe Base64; every one is on a single line
            // and carries the adapter's code as adtype.
            int flags = event.equals("view") ? Base64.URL_SAFE : Base64.DEFAULT;
            assertEquals(Base64.encodeToString((view.publicParams + "&adtype=" + CODE_B).getBytes(StandardCharsets.UTF_8), flags | Base64.NO_WRAP), query(hit, "req"));
            // The token is sent as its MD5 hash.
            assertEquals(StringUtil.toMD5(view.token), query(hit, "token"));
        }
        // The pushes raise B's stored count, the one the daily cap reads, from 0 to 1.
        assertEquals(1, PrefsUtil.get(activity, "B" + CODE_B, 0));
        // publicParams must begin with a non-empty ua value.
        assertTrue(view.publicParams, view.publicParams.matches("ua=[^&]+&.*"));
    }

    /** What a download reports: its failure, or the path it ends at. */
    static class Download implements OnDownloadListener {
        final List<String> ends = Collections.synchronizedList(new ArrayList<>());

        public void onDownloadStart(String fileName) { }

        public void onDownloading(int progress) { }

        public void onDownloadSuccess(String path) { ends.add(path); }

        public void onDownloadFailed() { ends.add("failed"); }
    }

    @Test
    public void aDownloadEndsInFailureOrInPlaceOfAnOutdatedApk() throws Exception {
        Download missing = new Download();
        // A path the server has nothing at ends in onDownloadFailed, with no path reported.
        DownloadHelper.downloadFile(activity, server.url("/missing/ad.mp4"), missing, 1);
        await(() -> !missing.ends.isEmpty());
        assertEquals(List.of("failed"), missing.ends);

        String url = server.url("/app.apk");
        // The file is named after the URL that is fetched, which carries the SDK's version.
        File outdated = new File(AndroidUtil.isExistDir(activity, "/aggsdk_down/"), StringUtil.pathToIntMD5(url + "?sdk_version=2.1.9") + "true.apk");
        // A one-byte file already at the target path; the download must overwrite it with the
        // served body rather than take it as finished.
        Files.write(outdated.toPath(), new byte[] {1});
        Download apk = new Download();
        DownloadHelper.downloadFile(activity, url, apk, 0);
        await(() -> !apk.ends.isEmpty());
        // Success reports that same path, now holding the server's ok body.
        assertEquals(List.of(outdated.getPath()), apk.ends);
        assertEquals("ok", new String(Files.readAllBytes(outdated.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFullRequestPoolRefusesATask() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        boolean added = true;
        try {
            // Fills the pool with up to 16 tasks that block on the latch until addTask refuses
            // one; the test needs a refusal within those 16.
            for (int i = 0; i < 16 && added; i++) {
                added = ThreadExecutor.getInstance().addTask(() -> {
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                });
            }
        } finally {
            // Released in finally so the blocked pool threads end even if the loop throws.
            release.countDown();
        }
        assertFalse(added);
    }

    @Test
    public void aCrashIsReportedBeforeItGoesOn() throws Exception {
        new BannerView(activity, "slot");
        CrashHandler handler = CrashHandler.getInstance();
        handler.application = activity.getApplication();
        Thread.UncaughtExceptionHandler previous = ReflectionHelpers.getField(handler, "defaultHandler");
        List<Integer> reportsWhenPassedOn = new ArrayList<>();
        // Swaps the handler the crash is passed on to for one that notes how many /sdk/err reports
        // the server holds at that moment; the old one is restored in finally.
        ReflectionHelpers.setField(handler, "defaultHandler", (Thread.UncaughtExceptionHandler) (t, e) -> reportsWhenPassedOn.add(server.hits("/sdk/err").size()));
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        } finally {
            ReflectionHelpers.setField(handler, "defaultHandler", previous);
        }
        // Exactly one pass-on, made after one error report arrived: the report is sent before the
        // crash goes on to the previous handler.
        assertEquals(List.of(1), reportsWhenPassedOn);
    }

    private static String query(SdkServer.Hit hit, String name) {
        // Splits the raw query on & and URL-decodes the first value with that name, or gives null;
        // query(hit, "key") on key=slot-B-res&req=... gives slot-B-res.
        for (String pair : hit.url.getRawQuery().split("&")) {
            if (pair.startsWith(name + "=")) return java.net.URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        }
        return null;
    }
}
