/*
 * Runs the splash and templates screens under Robolectric against a local SdkServer started for
 * each test and closed after it. setUp points the SDK at that server, opens the appconfig
 * preferences and resets ConfigDialogHolder's static fields, which outlive a single test. await,
 * pass and find, also used by the marquee test, step the main looper in real or fake time and
 * search view trees; laterOpen skips the first-open path and sets what the server answers for ads.
 */
package com.dalritor.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.csj.ConfigDialogHolder;
import app.ads.csj.ExpressAdInteractionListener;
import app.ads.csj.NativeAdLoadListener;
import standin.SdkServer;

/**
 * The app's start: first open, the ad choice and the splash ad, then the templates list and a tap
 * on a template with and without the reward video gate.
 */
@RunWith(RobolectricTestRunner.class)
// A screen tall enough for the whole templates list.
@Config(qualifiers = "h1400dp")
public class SplashTemplatesTest {
    private SdkServer server;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The server starts from a rations file that holds an empty JSON object.
        Path rations = Files.createTempFile("rations", ".json");
        Files.write(rations, "{}".getBytes());
        server = SdkServer.start(rations);
        server.useForSdk();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("appconfig", 0);
        ConfigDialogHolder.adShown = false;
        ConfigDialogHolder.cachedRewardAd = null;
        ConfigDialogHolder.rewardRequested = false;
    }

    @After
    public void tearDown() {
        server.close();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of running due main-looper tasks and sleeping 20 ms of real time,
        // about 5 s, so work on other threads can finish; the check after the loop fails with
        // timed out when the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void pass(long millis) {
        // Moves the looper's fake clock forward and runs each task due in that span; no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static TextView find(View view, String text) {
        // Depth-first in child order, so the first match wins; contentEquals compares with any
        // CharSequence, styled text included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // start or null, unlike peekNextStartedActivity.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstOpenAsksConsentThenOpensTemplates() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Agreeing records both consent flags and closes the dialog; the unzip flag comes later,
        // so it is awaited.
        dialog.findViewById(R.id.agree).performClick();
        assertFalse(prefs.getBoolean("isFirstOpen", true));
        assertTrue(prefs.getBoolean("isAllowedPrivacy", false));
        assertFalse(dialog.isShowing());
        await(() -> prefs.getBoolean("unzip", false));
        assertTrue(new File(app.getExternalFilesDir("resource/font"), "DejaVuSansMono.ttf").isFile());
        pass(1000);
        assertEquals(TemplatesActivity.class.getName(), target(started()));
        // The expression is null only when no /set request arrived, so the first open must not
        // make that request.
        assertNull(server.hits("/set").isEmpty() ? null : "fetched");
    }

    private SplashActivity laterOpen(String adChoice) throws Exception {
        // Marks the first open as done so the consent dialog is skipped and sets the server's
        // answer; the wait covers both the /set request and the splash's adShown flag.
        prefs.edit().putBoolean("isFirstOpen", false).commit();
        server.adChoice = adChoice;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> !server.hits("/set").isEmpty() && splash.adShown);
        assertEquals("stat.example", server.hits("/set").get(0).url.getHost());
        return splash;
    }

    @Test
    public void withAdsOnTheSplashAdShowsUntilSkipped() throws Exception {
        SplashActivity splash = laterOpen("1");
        // The container holds one child before an ad is added, as the ads-off test checks, so a
        // second child means the ad view arrived.
        await(() -> splash.splashContainer.getChildCount() > 1);
        assertTrue(ConfigDialogHolder.adShown);
        // No screen starts while the ad shows; only Skip or the time running out moves on.
        assertNull(started());
        find(splash.splashContainer, "Skip").performClick();
        assertEquals(TemplatesActivity.class.getName(), target(started()));
    }

    @Test
    public void withAdsOnTheSplashAdEndsByTimeOver() throws Exception {
        SplashActivity splash = laterOpen("1");
        await(() -> splash.splashContainer.getChildCount() > 1);
        // 4000 ms of fake time with no tap is enough for the splash to move on.
        pass(4000);
        assertEquals(TemplatesActivity.class.getName(), target(started()));
    }

    @Test
    public void withAdsOffOrABadAnswerTemplatesOpenDirectly() throws Exception {
        SplashActivity splash = laterOpen("0");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertFalse(ConfigDialogHolder.adShown);
        assertEquals(1, splash.splashContainer.getChildCount());
        assertEquals(TemplatesActivity.class.getName(), target(started()));

        // An empty answer must also lead straight to the templates, with adCompleted left false.
        server.adChoice = "";
        SplashActivity unanswered = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertFalse(unanswered.adCompleted);
        assertEquals(TemplatesActivity.class.getName(), target(started()));
    }

    private TemplatesActivity templates() throws Exception {
        TemplatesActivity activity = Robolectric.buildActivity(TemplatesActivity.class).setup().get();
        pass(100);
        return activity;
    }

    @Test
    public void theListShowsPreviewsAndAdRows() throws Exception {
        // With adShown true the list has eight rows, six templates plus ad rows, among them rows 3
        // and 5; with it false, as setUp leaves it, six.
        ConfigDialogHolder.adShown = true;
        TemplatesActivity activity = templates();
        RecyclerView list = activity.findViewById(R.id.template_list);
        assertEquals(8, list.getAdapter().getItemCount());
        await(() -> find(list.getChildAt(3), "AD") != null && find(list.getChildAt(5), "AD") != null);
        pass(100);
        View adRow = list.getChildAt(3), ad = find(adRow, "AD");
        // The ad row spans the list's width and its ad view has a real size after layout.
        assertEquals(list.getWidth(), adRow.getWidth());
        assertTrue(ad.getWidth() + "x" + ad.getHeight(), ad.getWidth() > 0 && ad.getHeight() > 0);
        assertNotNull(find(activity.splashContainer, "AD"));
        com.dalritor.led.view.MarqueeViewH first = list.getChildAt(0).findViewById(R.id.marquee);
        assertFalse(first.isStatic);
        assertEquals(Color.RED, first.getConfig().getFontColor());

        // An ad that fails to render is loaded again 15 s later.
        FrameLayout container = adRow.findViewById(R.id.native_ad);
        // Emptying the container first means the await can only pass on an ad loaded again after
        // the failure.
        container.removeAllViews();
        new ExpressAdInteractionListener(new NativeAdLoadListener(container)).onRenderFail(container, "render failed", 1);
        pass(15000);
        await(() -> find(container, "AD") != null);
    }

    @Test
    public void withAdsOffSixTemplatesShowSixStylesAndATapOpensOneWithoutTheGate() throws Exception {
        TemplatesActivity activity = templates();
        RecyclerView list = activity.findViewById(R.id.template_list);
        assertEquals(6, list.getAdapter().getItemCount());
        java.util.Set<String> styles = new java.util.HashSet<>();
        for (int i = 0; i < 6; i++) {
            ConfigH c = ((com.dalritor.led.view.MarqueeViewH) list.getChildAt(i).findViewById(R.id.marquee)).getConfig();
            // One key per template from its flags, background color and video name; six distinct
            // keys mean six distinct styles.
            styles.add(c.isLight() + " " + c.isDyEffect() + " " + c.isFlash() + " " + c.isEdge() + " " + c.isShadow() + " " + c.getBgColor() + " " + c.getVideoName());
        }
        assertEquals(styles.toString(), 6, styles.size());
        // A row bound again, to its own template or another, takes only that template's style.
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(1));
        com.dalritor.led.view.MarqueeViewH preview = row.itemView.findViewById(R.id.marquee);
        // Binding template 1 into the holder gives its speed of 450, binding template 0 then
        // clears the dynamic effect and the video name, and the last bind to 1 restores the row.
        list.getAdapter().onBindViewHolder(row, 1);
        assertEquals(450, preview.getConfig().getSpeed());
        list.getAdapter().onBindViewHolder(row, 0);
        assertFalse(preview.getConfig().isDyEffect());
        assertEquals("", preview.getConfig().getVideoName());
        list.getAdapter().onBindViewHolder(row, 1);
        list.getChildAt(0).findViewById(R.id.marquee).performClick();
        Intent main = started();
        assertEquals(MainActivity.class.getName(), target(main));
        ConfigH config = (ConfigH) main.getSerializableExtra(TemplatesActivity.EXTRA_CONFIG);
        assertTrue(config.isLight());
        // With adShown false the tap opens MainActivity at once and counts one use from zero.
        assertEquals(1, prefs.getInt("useTimes", 0));
    }

    @Test
    public void aTapAfterTwoUsesShowsTheRewardVideoFirst() throws Exception {
        ConfigDialogHolder.adShown = true;
        // Two earlier uses turn on the reward gate for the next tap; the test waits for the reward
        // ad to be cached before tapping.
        prefs.edit().putInt("useTimes", 2).commit();
        TemplatesActivity activity = templates();
        await(() -> ConfigDialogHolder.cachedRewardAd != null);
        RecyclerView list = activity.findViewById(R.id.template_list);
        list.getChildAt(1).findViewById(R.id.marquee).performClick();
        // The gate shows a dialog and starts nothing until 4000 ms of fake time pass; then
        // MainActivity gets template 1's config, whose video name is 2.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(started());
        pass(4000);
        Intent main = started();
        assertEquals(MainActivity.class.getName(), target(main));
        assertEquals("2", ((ConfigH) main.getSerializableExtra(TemplatesActivity.EXTRA_CONFIG)).getVideoName());
    }
}
