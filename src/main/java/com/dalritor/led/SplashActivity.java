package com.dalritor.led;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.ads.csj.stat.AdConfigFetcher;
import app.main.PrivacyDialogOkListener;
import app.main.SplashPrivacyCallback;
import app.main.SplashStartTask;
import app.ui.settings.AgreeClickListener;
import app.ui.settings.FirstRunDialog;

/**
 * The launcher. It puts the app's resource files in place; on first open it asks for privacy
 * consent, and later it fetches the ad choice and shows the network's splash ad, or not, before
 * the templates screen.
 */
public class SplashActivity extends Activity {
    /** Set by a click on the ad, which leaves the app: the jump waits for the return. */
    public boolean pendingJump;
    /** An ad choice was fetched. */
    public boolean adShown;
    /** The fetched choice: ads on. */
    public boolean adCompleted;
    public SharedPreferences prefs;
    public ViewGroup splashContainer;
    public TTAdNative adNative;
    private boolean resumed;
    private boolean jumped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.activity_splash);
        prefs = getSharedPreferences("appconfig", MODE_PRIVATE);
        // Read once before the thread starts, so the dialog and the thread agree on first open.
        boolean firstOpen = prefs.getBoolean("isFirstOpen", true);
        // On first open the thread only copies files; nothing in this method fetches ads or goes
        // on to the templates screen.
        if (firstOpen) showPrivacyDialog();
        // Copying files and fetching the ad choice both block, so they run off the UI thread.
        new Thread(() -> {
            unzipResources();
            if (firstOpen) return;
            AdConfigFetcher fetcher = new AdConfigFetcher(new SplashPrivacyCallback(this, prefs.edit()));
            fetcher.start();
            try {
                // Waits for the fetch before the ad or jump step on the UI thread. An interrupt
                // skips the wait but still goes on.
                fetcher.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            runOnUiThread(new SplashStartTask(this));
        }).start();
    }

    private void showPrivacyDialog() {
        FirstRunDialog dialog = new FirstRunDialog(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        FirstRunDialog.FirstRunDialogBuilder builder = new FirstRunDialog.FirstRunDialogBuilder(this);
        builder.positiveListener = new PrivacyDialogOkListener(this, prefs.edit());
        dialog.setContentView(R.layout.dialog_privacy);
        dialog.findViewById(R.id.agree).setOnClickListener(new AgreeClickListener(builder, dialog));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Copies the app's resource files (fonts, images, template videos) from its assets to
     * resource/ in its external files folder once, then sets the "unzip" flag.
     */
    private void unzipResources() {
        // Set only after a full copy, so a failed copy is tried again on the next launch.
        if (prefs.getBoolean("unzip", false)) return;
        try {
            copyAsset("resource", new File(getExternalFilesDir(null), "resource"));
            prefs.edit().putBoolean("unzip", true).apply();
        } catch (IOException e) {
            Log.e("SplashActivity", "cannot put the resource files in place", e);
        }
    }

    private void copyAsset(String path, File target) throws IOException {
        String[] children = getAssets().list(path);
        // list() gives no children for a file, so a path with children is treated as a folder and
        // copied entry by entry.
        if (children != null && children.length > 0) {
            for (String child : children) copyAsset(path + "/" + child, new File(target, child));
            return;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = getAssets().open(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read returns -1 at the end.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    /** Goes to the templates screen after a second. */
    public void delayJumpToTemplates() {
        splashContainer.postDelayed(this::jumpToTemplatesIfOnline, 1000);
    }

    /** Goes to the templates screen while this screen is in front, else once it is back. */
    public void jumpToTemplatesIfOnline() {
        // Called while paused, as after an ad click leaves the app, it waits for onResume.
        if (!resumed) {
            pendingJump = true;
            return;
        }
        // Both the ad callbacks and onResume can call this, so jumped keeps it to one start.
        if (jumped) return;
        jumped = true;
        startActivity(new Intent(this, TemplatesActivity.class));
        finish();
    }

    /** The splash ad failed or timed out. */
    public void onADDismissed() {
        jumpToTemplatesIfOnline();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (pendingJump) jumpToTemplatesIfOnline();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }
}
