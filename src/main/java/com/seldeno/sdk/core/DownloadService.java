/*
 * Bound service that sends queued URLs once a package is installed or updated. Install broadcasts
 * reach onAddedPackage and onChangedPackage through the InstallReceiver registered in onCreate and
 * unregistered in onDestroy. For a package name found in pendingUrls, each URL is sent as a GET
 * through ReqManager's executor, and the entry is then removed. Clients reach pendingUrls through
 * LocalBinder.getService.
 */
package com.seldeno.sdk.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.seldeno.sdk.ads.receivers.InstallReceiver;
import com.seldeno.sdk.core.constants.MethodName;
import com.seldeno.sdk.core.managers.ReqManager;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadService extends Service implements InstallReceiver.InstallListener {
    /**
     * 监听安装广播
     */
    private InstallReceiver installReceiver;

    /**
     * Keyed by package name, with the URLs to send once that package appears.
     */
    public ConcurrentHashMap<String, String[]> pendingUrls = new ConcurrentHashMap<>();


    //实现安装广播回调函数
    @Override
    public void onAddedPackage(String packageName) {

        String[] tagUrls = pendingUrls.get(packageName);
        if (tagUrls != null) {
            for (String tagUrl : tagUrls) {
                ReqManager.getExecutor().send(tagUrl, MethodName.GET, "");
            }

            // Removing the entry after sending means a repeat broadcast for the same package sends
            // nothing.
            pendingUrls.remove(packageName);
        }
    }

    public final class LocalBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private LocalBinder binder;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new LocalBinder, but every binder returns this same service.
        binder = new LocalBinder();
        return binder;
    }

    @Override
    public void onChangedPackage(String packageName) {
        // An updated package is handled exactly like a new install.
        onAddedPackage(packageName);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //注册安装广播
        installReceiver = InstallReceiver.registerBroadcast(this, this);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that onCreate registered, so this service gets no more
        // broadcasts after destruction.
        unregisterReceiver(installReceiver);
        super.onDestroy();
    }

    @Override
    public void onRemovedPackage(String packageName) {
    }
}
