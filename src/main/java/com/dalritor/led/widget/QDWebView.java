package com.dalritor.led.widget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.dalritor.led.R;

import app.util.StrUtil;
import d.g.a.k.c_2;
import d.g.a.k.f_2;

/**
 * WebView preset for in-app pages: JavaScript and DOM storage on, pinch zoom, no HTTP cache, and a
 * user agent that names the app build, Android level, screen size and scale.
 */
public class QDWebView extends QMUIWebView {
    public QDWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int sdkInt  = Build.VERSION.SDK_INT;
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setTextZoom(100);
        // Mixed-content mode needs API 21, so older devices keep the WebView default.
        if (sdkInt >= 21)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // UA
        float density = c_2.a;
        String resolution = context.getResources().getDisplayMetrics().widthPixels + "x" + c_2.c(context);

        StringBuilder builder = StrUtil.newStringBuilder("QMUIDemo/");
        // The version name is cached in a static field, so only the first instance queries the
        // PackageManager; when the lookup fails it stays null and the next instance retries.
        if (f_2.a == null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                f_2.a = packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing version becomes an empty string, so the token reads "QMUIDemo/ (Android; ..."
        // rather than "QMUIDemo/null".
        String version = (null == f_2.a ? "" : f_2.a);
        String addUa = builder.append(version).append(" (Android; ").append(sdkInt).append("; Screen/").append(resolution)
                .append("; Scale/").append(context.getResources().getDisplayMetrics().density).append(")").toString();
        String originalUA = this.getSettings().getUserAgentString();
        // The token is only appended when absent, so settings that already carry it do not get it
        // twice. A null agent would be written as "null <token>".
        if (originalUA == null || !originalUA.contains(addUa)) {
            this.getSettings().setUserAgentString(originalUA + " " + addUa);
        }
    }

    public QDWebView(Context context) {
        this(context, null);
    }

    public QDWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @Override
    public int i(float a) {
        // Converts the topbar height attribute by dividing by the given factor, e.g. 168 / 3.0
        // gives 56.
        return (int) (d.g.a.b.i(this.getContext(), R.attr.qmui_topbar_height) / a);
    }
}
