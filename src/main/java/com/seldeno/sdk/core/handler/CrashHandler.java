/*
 * Collects crash reports. uncaughtException gathers package and device details, the time, and
 * Base64 copies of the exception text and stack trace into deviceInfo. It turns these into a JSON
 * object, posts it from an ErrorReportThread and waits for that thread. It then passes the crash
 * on to the handler that was the default when the singleton was built. The application field must
 * be set before a crash, because the package lookup reads it first.
 */
package com.seldeno.sdk.core.handler;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.seldeno.sdk.ads.util.Configuration;
import com.seldeno.sdk.core.managers.ReqManager;
import com.seldeno.sdk.core.util.AggUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 异常捕获
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Application application;
    /**
     * Captured once, in the constructor; every crash ends by being handed to it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;
    /**
     * Reused across calls, so each crash overwrites the same keys, and any key not set again keeps
     * its earlier value.
     */
    private HashMap<String, String> deviceInfo = new HashMap<>();
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");


    private CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获取系统默认的UncaughtException处理器
    }

    /**
     * 获取CrashHandler实例
     */
    public static CrashHandler getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null)
                    instance = new CrashHandler();
            }
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        PackageManager pm = application.getPackageManager();
        PackageInfo pi = null;
        try {
            // If this throws NameNotFoundException, model, brand and deviceid are skipped as well,
            // because they follow in the same try.
            pi = pm.getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                deviceInfo.put("packgename", pi.packageName);
                deviceInfo.put("androidsdk", android.os.Build.VERSION.RELEASE);
            }
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("brand", Build.BRAND);
            deviceInfo.put("deviceid", AggUtil.getDeviceIMEI(application));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        StringBuffer sb = new StringBuffer();
        String time = dateFormat.format(new Date());
        deviceInfo.put("time", time);

        if (throwable != null) {
            String errorType = throwable.toString();
            // NO_WRAP gives a single Base64 line with no line breaks; getBytes uses the platform's
            // default charset.
            deviceInfo.put("errortype", android.util.Base64.encodeToString(errorType.getBytes(), android.util.Base64.NO_WRAP));
            StackTraceElement[] ste = throwable.getStackTrace();
            for (StackTraceElement stackTraceElement : ste) {
                // Each frame becomes one line, e.g. two frames give "  at A\n  at B\n".
                sb.append("  at " + stackTraceElement.toString() + "\n");
            }
            Throwable cause = throwable.getCause();
            // Only the first cause is written, with its frames indented by four spaces instead of
            // two.
            if (cause != null) {
                sb.append("Caused by: " + cause.toString() + "\n");
                StackTraceElement[] steCause = cause.getStackTrace();
                for (StackTraceElement stackTraceElement : steCause) {
                    sb.append("    at " + stackTraceElement.toString() + "\n");
                }
            }
        }
        String errorReason = sb.toString();
        // With a null throwable, sb stays empty and errortype is not set on this call.
        deviceInfo.put("errorreason", android.util.Base64.encodeToString(errorReason.getBytes(), android.util.Base64.NO_WRAP));

        if (application != null) {
            JsonObject map = new JsonObject();
            for (String key : deviceInfo.keySet()) {
                // A null value is sent as an empty string, so every JSON value is a string.
                String value = deviceInfo.get(key) != null ? deviceInfo.get(key) : "";
                JsonPrimitive mdata = new JsonPrimitive(value);
                map.add(key, mdata);
            }

            // The report is posted on its own thread, and the default handler, which ends the
            // process, runs once the request is done.
            ErrorReportThread reportThread = new ErrorReportThread(this, map);
            reportThread.start();
            try {
                reportThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the default handler below still runs.
                Thread.currentThread().interrupt();
            }
        }

        defaultHandler.uncaughtException(thread, throwable);

    }

    class ErrorReportThread extends Thread {
        final CrashHandler crashHandler;
        final JsonObject report;
        /**
         * The report address is read from Configuration under ERROR_REPORT_URL, with a built-in
         * default.
         */
        private String errStackLogURL = Configuration.getInstance().get("ERROR_REPORT_URL", "https://report.example/sdk/err");

        ErrorReportThread(CrashHandler crashHandler, JsonObject errorReport) {
            this.crashHandler = crashHandler;
            this.report = errorReport;
        }

        @Override
        public void run() {
            // Posts the JSON text of the report to that address through ReqManager.
            ReqManager.getInstance(crashHandler.application).post(errStackLogURL, report.toString());
        }
    }
}
