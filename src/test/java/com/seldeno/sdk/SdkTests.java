package com.seldeno.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.SdkServer;

/**
 * What the SDK's tests share: the server stand-in on a rations file, pointed to by the SDK, and a
 * device on wifi.
 */
public final class SdkTests {
    private SdkTests() {
    }

    /** The rations are JSON written with single quotes. */
    public static SdkServer serve(TemporaryFolder folder, String rations) throws IOException {
        // newFile fails if the name already exists, so serve can be called only once per folder.
        Path file = folder.newFile("rations.json").toPath();
        // Every single quote becomes a double quote, so values can't contain one. For example,
        // {'a': 1} is written as {"a": 1}.
        Files.write(file, rations.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        SdkServer server = SdkServer.start(file);
        server.useForSdk();
        return server;
    }

    public static void onWifi(Activity activity) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set directly, so code reading getTypeName sees "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
    }
}
