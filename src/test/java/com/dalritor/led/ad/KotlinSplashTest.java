/*
 * Drives the splash activity under Robolectric through each way a launch can go: a first launch
 * with the consent dialog, later launches where the permission answer decides between the
 * templates screen and the splash ad, and a launch whose ad SDK start fails. launch sets the
 * first-launch flag and then builds the activity, answer replies to the activity's latest
 * permission request, and started takes the next activity the application was asked to open. Each
 * test asserts only after calls to pass, so the activity has been given that much time.
 */
package com.dalritor.led.ad;

import static com.dalritor.led.SplashTemplatesTest.find;
import static com.dalritor.led.SplashTemplatesTest.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.common.base.util.AppUtils;
import com.dalritor.led.R;
import com.dalritor.led.TemplatesActivity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Kotlin splash, started as the host starts it: consent on first launch, then the permission
 * request, whose result leads to the templates screen or to the network's splash ad.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinSplashTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The ad SDK stand-in's state outlives a test; each starts uninitialised, as a new process.
        TTAdSdk.init(app, new TTAdConfig.Builder().appId("").build());
    }

    /**
     * The flag has to be stored before setup(), because setup() runs create, start and resume, and
     * the consent dialog is already showing when it returns.
     */
    private SplashActivity launch(boolean firstLaunch) {
        AppUtils.setFirstLaunch(app, firstLaunch);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Gives the same result to every permission in the latest request, so a request for two
     * permissions gets two equal results. A launch that made no request leaves request null, so
     * only launches that asked may call this.
     */
    private void answer(SplashActivity splash, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        pass(100);
    }

    /**
     * getNextStartedActivity removes the intent it returns from the queue. A second call therefore
     * gives the following start, and null means nothing more was started.
     */
    private String started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchAsksConsentThenStartsTheSdksAndAsksPermissions() {
        SplashActivity splash = launch(true);
        // The latest dialog is Robolectric state that is cleared between tests, so this is the
        // dialog shown while the activity was set up.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Until consent is given no permission is asked. The request only follows the positive
        // button.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(100);
        // The flag is cleared and both SDKs report started only after the click, so accepting
        // consent is what starts them.
        assertFalse(AppUtils.isFirstLaunch(app));
        assertTrue(TTAdSdk.isInitSuccess());
        assertTrue(UMConfigure.getInitStatus());
        // The request only has to include READ_PHONE_STATE. Other permissions may be asked
        // alongside it.
        assertTrue(java.util.Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void aRefusedPermissionOpensTheTemplates() {
        SplashActivity splash = launch(false);
        // On a later launch no consent dialog appears, and a permission request must already exist
        // for answer to reply to.
        assertNull(ShadowDialog.getLatestDialog());
        answer(splash, PackageManager.PERMISSION_DENIED);
        assertEquals(TemplatesActivity.class.getName(), started());
        // A refusal both opens the templates screen and finishes the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aGrantedPermissionShowsTheSplashAdWhoseCloseOpensTheTemplates() {
        SplashActivity splash = launch(false);
        answer(splash, PackageManager.PERMISSION_GRANTED);
        pass(600);
        ViewGroup container = splash.findViewById(R.id.activity_splash);
        View ad = (View) find(container, "AD").getParent();
        // The sizes are compared as "WxH" strings, so a failure shows both sizes. Passing means
        // the ad's parent fills the whole splash container.
        assertEquals(container.getWidth() + "x" + container.getHeight(), ad.getWidth() + "x" + ad.getHeight());
        find(container, "Skip").performClick();
        assertEquals(TemplatesActivity.class.getName(), started());
    }

    @Test
    public void aLaterLaunchStartsTheSdksAndShowsTheAdUntilTimeOver() {
        // With both permissions already granted, no request is made, and the SDK starts without
        // any answer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = launch(false);
        assertNull(shadowOf(splash).getLastRequestedPermission());
        pass(600);
        assertTrue(TTAdSdk.isInitSuccess());
        assertNotNull(find(splash.findViewById(R.id.activity_splash), "AD"));
        // While the ad is on screen nothing is started. Only after pass(4000) has the ad's time
        // run out.
        assertEquals(null, started());
        pass(4000);
        assertEquals(TemplatesActivity.class.getName(), started());
    }

    @Test
    public void anSdkThatFailsToStartOpensTheTemplatesAfterTheWait() {
        SplashActivity splash = launch(false);
        // The SDK's start fails while the permissions are asked.
        TTAdSdk.init(app, new TTAdConfig.Builder().appId("").build());
        // The grant arrives after the SDK was re-initialised, so the splash then waits on an SDK
        // that did not start.
        answer(splash, PackageManager.PERMISSION_GRANTED);
        pass(4000);
        // After 4000 the splash has not yet given up. Only after 2000 more, 6000 in all, does it
        // open the templates.
        assertFalse(splash.isFinishing());
        pass(2000);
        assertEquals(TemplatesActivity.class.getName(), started());
    }
}
