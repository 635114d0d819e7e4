/*
 * Runs every ad view kind (banner, splash, native, interstitial and reward video, ad types 1 to 5)
 * for channels 1410 and 51 under Robolectric, with config served by a local SdkServer that setUp
 * fills with one slot per type and network plus three slots of several rations. Each test builds a
 * view for a slot name, pumps the main looper until a given event appears, clicks labels found by
 * text in the view tree or the latest dialog, and compares the Events list with an exact expected
 * sequence. JUnit makes a new test object per method, so events starts empty in each test.
 */
package com.seldeno.sdk.channel;

import static com.dalritor.led.SplashTemplatesTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seldeno.sdk.core.ads.banner.BannerView;
import com.seldeno.sdk.core.ads.interstitial.InterstitialView;
import com.seldeno.sdk.core.ads.nativ.NativeADView;
import com.seldeno.sdk.core.ads.rewardvideo.ReWardVideoView;
import com.seldeno.sdk.core.ads.splash.ISplashAdListener;
import com.seldeno.sdk.core.ads.splash.SplashView;
import com.seldeno.sdk.core.constants.AdMessage;
import com.seldeno.sdk.core.pi.IAdListener;
import com.seldeno.sdk.core.pi.RewardVideoProxyListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.dalritor.led.SplashTemplatesTest;
import com.seldeno.sdk.SdkTests;

import standin.SdkServer;

/**
 * Each ad kind of each network, from a ration in the config stand-in through the network's
 * stand-in to the host's listener; and a network error moving on.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdsTest {
    /** channel_id 1410 is CSJ, 51 GDT; the ration's code is channel_id * 100 + ad type. */
    private static String ration(int channel, int type, String codeId, int priority) {
        // Builds one ration as single-quoted JSON, with codeId in key2; an empty codeId is what
        // makes the first rations of the fallback and error slots fail. For example ration(51, 4,
        // "", 1) is an interstitial ration of channel 51, code 5104, tried first in its slot.
        return "{'key1': 'app', 'key2': '" + codeId + "', 'adtype': " + type + ", 'channel_id': " + channel
                + ", 'channel_name': 'c" + channel + "', 'priority': " + priority + "}";
    }

    private static String slot(String... rations) {
        // Wraps rations in one slot of size 640 by 200; within it the ration with the lower
        // priority number is tried first, as B before A in SdkCoreTest shows.
        return "{'extra': {'cycletime': 600}, 'width': 640, 'height': 200, 'rations': [" + String.join(",", rations) + "]}";
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SdkServer server;
    private Activity activity;
    private FrameLayout root;
    private final Events events = new Events();

    /** Every event the host's listeners get, in order. */
    static class Events implements IAdListener, ISplashAdListener, RewardVideoProxyListener {
        /**
         * Synchronized so that adds from callbacks and the contains checks in await do not race.
         */
        final List<String> seen = Collections.synchronizedList(new ArrayList<>());

        public void onADPresent() { seen.add("present"); }

        public void onNoAD(AdMessage m) { seen.add("noAD " + m.getCode()); }

        public void onADClicked() { seen.add("clicked"); }

        public void onADDismissed() { seen.add("dismissed"); }

        public void onADTick(long left) { }

        public void onADClose() { seen.add("closed"); }

        public void onADReceive() { seen.add("received"); }

        public void onADLeftApplication() { }

        public void onVideoCached(String key) { seen.add("cached"); }

        public void onShowFail(String msg) { seen.add("showFail"); }

        public void onVideoLoadSuccess() { seen.add("loaded"); }

        public void onVideoLoadFail(String msg) { seen.add("loadFail"); }

        public void onVideoAdClicked() { seen.add("clicked"); }

        public void onVideoComplete(String info) { seen.add("complete"); }

        public void onAdShow() { seen.add("shown"); }

        public void onAdClose() { seen.add("closed"); }
    }

    @Before
    public void setUp() throws Exception {
        // One config object keyed by slot name: csj1 to csj5 and gdt1 to gdt5 each hold a single
        // ration of that ad type, where, as the tests use them, 1 is banner, 2 splash, 3 native, 4
        // interstitial and 5 reward video.
        StringBuilder slots = new StringBuilder("{");
        for (int type = 1; type <= 5; type++) {
            slots.append("'csj").append(type).append("': ").append(slot(ration(1410, type, "code", 1))).append(',');
            slots.append("'gdt").append(type).append("': ").append(slot(ration(51, type, "placement", 1))).append(',');
        }
        // fallback tries a csj banner with an empty code first and must fall through to the gdt
        // ration at priority 2.
        slots.append("'fallback': ").append(slot(ration(1410, 1, "", 1), ration(51, 1, "placement", 2))).append(',');
        // error has no second ration, so its failure ends in a no-ad message.
        slots.append("'error': ").append(slot(ration(51, 1, "", 1))).append(',');
        // fallback4 repeats the fall-through for interstitials the other way round, from gdt to
        // csj.
        slots.append("'fallback4': ").append(slot(ration(51, 4, "", 1), ration(1410, 4, "code", 2))).append('}');
        // The server must be running with this config before any view asks for it; tearDown closes
        // it after each test.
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

    private void show(View view) {
        // Both -1 values are MATCH_PARENT, so the ad view gets the root's full size.
        root.addView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    private void await(String event) throws InterruptedException {
        // Polls up to 300 times, idling the main looper to run posted callbacks and sleeping 20 ms
        // so background loads can go on, about six seconds plus idle time; on timeout the message
        // lists what was seen.
        for (int i = 0; i < 300 && !events.seen.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(event + " not in " + events.seen, events.seen.contains(event));
    }

    private void pass(long seconds) {
        // Advances the paused main looper's clock by the given seconds, running delayed posts that
        // fall due, such as a splash ad's time-over close, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void click(View root, String text) {
        find(root, text).performClick();
        // Runs what the click posted to the main thread before the caller checks events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View dialog() {
        // Interstitials show in a Dialog, so their AD and X labels are looked up in its decor view
        // instead of root; this needs a dialog to have been shown, as getLatestDialog gives null
        // otherwise.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    private void banner(String slot, List<String> expected) throws Exception {
        BannerView view = new BannerView(activity, slot);
        view.setAggAdListener(events);
        show(view);
        await("present");
        // The ad view's clickable labels: AD gives clicked and X gives closed.
        click(view, "AD");
        click(view, "X");
        assertEquals(expected, events.seen);
    }

    @Test
    public void csjBanner() throws Exception {
        banner("csj1", List.of("received", "present", "clicked", "closed"));
    }

    @Test
    public void gdtBanner() throws Exception {
        banner("gdt1", List.of("received", "present", "clicked", "closed"));
    }

    private void splash(String slot, List<String> expected) throws Exception {
        SplashView view = new SplashView(activity, slot);
        view.setSplashAdListener(events);
        show(view);
        await("present");
        // Searches from root so the AD label is found wherever the splash view placed its ad; no
        // Skip is clicked, so dismissed comes only from the time-over close that pass(4) lets
        // fire.
        click(root, "AD");
        pass(4);
        assertEquals(expected, events.seen);
    }

    @Test
    public void csjSplash() throws Exception {
        splash("csj2", List.of("present", "clicked", "dismissed"));
    }

    @Test
    public void gdtSplash() throws Exception {
        splash("gdt2", List.of("present", "clicked", "dismissed"));
    }

    private void nativeAd(String slot, String close, List<String> expected) throws Exception {
        NativeADView view = new NativeADView(activity, slot);
        view.setAggAdListener(events);
        show(view);
        await("present");
        click(view, "AD");
        // A null close skips the second click, for a native ad without a close label, as in
        // gdtNative.
        if (close != null) click(view, close);
        assertEquals(expected, events.seen);
    }

    @Test
    public void csjNative() throws Exception {
        nativeAd("csj3", "X", List.of("received", "present", "clicked", "closed"));
    }

    @Test
    public void gdtNative() throws Exception {
        nativeAd("gdt3", null, List.of("received", "present", "clicked"));
        // The info block shows once AQuery has loaded the ad's image.
        SplashTemplatesTest.await(() -> find(root, "Placeholder").isShown());
        assertTrue(find(root, "A placeholder native ad").isShown());
    }

    private void interstitial(String slot) throws Exception {
        InterstitialView view = new InterstitialView(activity, slot);
        view.setAggAdListener(events);
        show(view);
        await("present");
        // dialog() is called anew for each click, taking the most recent dialog each time.
        click(dialog(), "AD");
        click(dialog(), "X");
        assertEquals(List.of("received", "present", "clicked", "closed"), events.seen);
    }

    @Test
    public void csjInterstitial() throws Exception {
        interstitial("csj4");
    }

    @Test
    public void gdtInterstitial() throws Exception {
        interstitial("gdt4");
    }

    private void rewardVideo(String slot, List<String> expected) throws Exception {
        // Not added to the screen, as ReWardVideoHandler leaves it.
        ReWardVideoView view = new ReWardVideoView(activity, slot, events);
        // The view starts loading as soon as it is built; show() is called only after cached and
        // must report true.
        await("cached");
        assertTrue(view.show());
        await("shown");
        // Lets the video run out by the looper clock, giving complete and closed without any
        // click.
        pass(4);
        assertEquals(expected, events.seen);
    }

    @Test
    public void csjRewardVideo() throws Exception {
        rewardVideo("csj5", List.of("cached", "shown", "complete", "closed"));
    }

    @Test
    public void gdtRewardVideo() throws Exception {
        // Only the gdt reward video reports loaded before cached.
        rewardVideo("gdt5", List.of("loaded", "cached", "shown", "complete", "closed"));
    }

    @Test
    public void aNetworkErrorMovesOnOrEndsInNoAd() throws Exception {
        BannerView fallback = new BannerView(activity, "fallback");
        fallback.setAggAdListener(events);
        show(fallback);
        await("present");
        // The csj banner with an empty code fails, yet the listener sees only received and
        // present, from the gdt ration it fell back to.
        assertEquals(List.of("received", "present"), events.seen);

        // Cleared so the next assertion holds only the error slot's events.
        events.seen.clear();
        // This banner is never added to the screen; it still loads, and its single failing ration
        // ends in no-ad code 10000.
        new BannerView(activity, "error").setAggAdListener(events);
        await("noAD 10000");
        assertEquals(List.of("noAD 10000"), events.seen);

        // Without a listener, too, the next network is tried.
        show(new InterstitialView(activity, "fallback4"));
        // Waits until the latest dialog shows the AD label, which comes from the csj interstitial
        // at priority 2 once the gdt one has failed.
        SplashTemplatesTest.await(() -> ShadowDialog.getLatestDialog() != null && find(dialog(), "AD") != null);
    }
}
