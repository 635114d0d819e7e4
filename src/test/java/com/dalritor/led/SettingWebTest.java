/*
 * Builds the settings screen under Robolectric, clicks each of its buttons and checks the result:
 * the clipboard text, the intents the feedback and page buttons start, and, through opensPage,
 * that the web screen loads the given URL and that its back button finishes it.
 */
package com.dalritor.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screen's buttons, and the web page screen they open.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingWebTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new settings screen, so every click starts from a fresh one.
     */
    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void copyPutsTheQqNumberOnTheClipboard() {
        settings().findViewById(R.id.copy_qq).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void feedbackWritesAnEmailWithTheDeviceLines() {
        settings().findViewById(R.id.feedback).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the newest
        // start.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // No mail app handles mailto here, so the same mail goes through a chooser.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("LED Marquee", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("API Level: " + Build.VERSION.SDK_INT));
        // The version must end its line, so the check also fails when more text follows it there.
        assertTrue(body, body.contains("APP版本: 1.0\n"));
        // The manufacturer appears with its first letter raised to upper case.
        assertTrue(body, body.contains(Character.toUpperCase(Build.MANUFACTURER.charAt(0)) + Build.MANUFACTURER.substring(1)));
    }

    private void opensPage(int button, String url, String title) {
        settings().findViewById(button).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals(title, page.getStringExtra(WebActivity.EXTRA_TITLE));
        // The web screen is built from the very intent the button started, so its extras reach it
        // as the app passes them.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        // The shadow keeps the last URL given to the WebView, which must be the one from the
        // extra.
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void privacyPolicyAndUserAgreementOpenInTheWebScreen() {
        opensPage(R.id.privacy_policy, "http://pages.example/game/ysxy/ledyszc2.html", "隐私政策");
        opensPage(R.id.user_agreement, "http://pages.example/game/ysxy/ledyhxy2.html", "用户协议");
    }

    @Test
    public void backFinishesSettings() {
        SettingActivity activity = settings();
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
