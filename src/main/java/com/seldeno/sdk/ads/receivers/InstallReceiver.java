/*
 * registerBroadcast builds the receiver and registers it in one step. It listens for package
 * added, replaced and removed broadcasts on the package data scheme. onReceive takes the package
 * name from the intent's data and routes each action to one of the listener's three methods. The
 * receiver is returned, and that object is what must be unregistered with the same context.
 */
package com.seldeno.sdk.ads.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener which packages are installed, updated or removed.
 */
public class InstallReceiver extends BroadcastReceiver {
    private final InstallListener listener;

    public interface InstallListener {
        void onAddedPackage(String packageName);

        void onChangedPackage(String packageName);

        void onRemovedPackage(String packageName);
    }

    /**
     * Private, so the only way to get an instance is through registerBroadcast, which registers it
     * as it is made.
     */
    private InstallReceiver(InstallListener listener) {
        this.listener = listener;
    }

    public static InstallReceiver registerBroadcast(Context context, InstallListener listener) {
        InstallReceiver receiver = new InstallReceiver(listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI as their data; a filter without this scheme
        // would match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For package:com.example.app the scheme-specific part is com.example.app. An intent with
        // no data, or no name in it, is dropped.
        String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        if (packageName == null) return;
        switch (intent.getAction()) {
            // An update sends PACKAGE_REMOVED and PACKAGE_ADDED with EXTRA_REPLACING set, as well
            // as PACKAGE_REPLACED. The extra is not read here, so one update reaches all three
            // listener methods.
            case Intent.ACTION_PACKAGE_ADDED:
                listener.onAddedPackage(packageName);
                break;
            case Intent.ACTION_PACKAGE_REPLACED:
                listener.onChangedPackage(packageName);
                break;
            case Intent.ACTION_PACKAGE_REMOVED:
                listener.onRemovedPackage(packageName);
                break;
            default:
                break;
        }
    }
}
