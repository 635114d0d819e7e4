package com.dalritor.led;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import standin.SdkServer;

/**
 * The README's start: does the host's part under Robolectric and no more. It starts the launcher
 * activity from the manifest, lets its looper run, starts each activity the app asks to start,
 * and writes a PNG of each screen it reaches, and of a dialog over it, to target/screens. The
 * servers the app calls are the loopback stand-in. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // SdkServer starts from this file, which here is the empty object "{}".
        Path rations = Files.createTempFile("rations", ".json");
        Files.write(rations, "{}".getBytes());
        File screens = new File("target/screens");
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        try (SdkServer server = SdkServer.start(rations)) {
            // This is set before the first activity, so its first requests already reach this
            // server.
            server.useForSdk();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Ten steps at most, so an app that keeps starting activities still ends the run.
            for (int step = 1; intent != null && step <= 10; step++) {
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // 50 rounds of 100 ms of looper time, about 5 s. The short real sleeps let
                // background threads post back.
                for (int i = 0; i < 50; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(10);
                }
                String name = step + "-" + activity.getClass().getSimpleName();
                write(activity.getWindow().getDecorView(), new File(screens, name + ".png"));
                Dialog dialog = ShadowDialog.getLatestDialog();
                // getLatestDialog may return a dialog from an earlier screen, so only a showing
                // one is drawn.
                if (dialog != null && dialog.isShowing()) write(dialog.getWindow().getDecorView(), new File(screens, name + "-dialog.png"));
                // The next step builds the activity this one started; when there is none, the loop
                // ends.
                intent = shadowOf(app).getNextStartedActivity();
                System.out.println("screen " + name + (intent == null ? "; the app starts nothing more" : "; it starts " + intent.getComponent().getShortClassName()));
            }
        }
    }

    private static void write(View view, File file) throws Exception {
        // A view never laid out has width 0, which createBitmap rejects, so the bitmap is at least
        // 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
