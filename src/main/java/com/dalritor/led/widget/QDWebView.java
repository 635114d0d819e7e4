/*
 * Configures a WebView subclass whose constructors all chain into the three-argument one. That
 * constructor sets up the page settings for JavaScript, zoom and uncached loading, and appends a
 * token to the user agent naming the app version, API level, screen size and density.
 * getExtraInsetTop reports the top bar height to the base class in density-independent units.
 */
package com.dalritor.led.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.dalritor.led.R;

import app.util.StrUtil;

public class QDWebView extends QMUIWebView {
    public QDWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Read once and used both for the mixed-content guard and inside the user-agent token.
        int sdkInt  = Build.VERSION.SDK_INT;
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Applies only to pages that declare no charset of their own.
        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Fixed at 100 so page text does not follow the system font-size setting.
        settings.setTextZoom(100);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // UA
        String resolution = context.getResources().getDisplayMetrics().widthPixels + "x" + QMUIDisplayHelper.getScreenHeight(context);

        // The token takes the form QMUIDemo/version (Android; api; Screen/widthxheight;
        // Scale/density), e.g. QMUIDemo/2.1 (Android; 29; Screen/1080x2340; Scale/3.0).
        StringBuilder builder = StrUtil.newStringBuilder("QMUIDemo/");
        // QMUIPackageHelper caches the version name, so only the first instance queries the
        // PackageManager; when the lookup fails it stays null and the next instance retries.
        // A missing version becomes an empty string, so the token reads "QMUIDemo/ (Android; ..."
        // rather than "QMUIDemo/null".
        String version = QMUIPackageHelper.getAppVersion(context);
        version = (null == version ? "" : version);
        String addUa = builder.append(version).append(" (Android; ").append(sdkInt).append("; Screen/").append(resolution)
                .append("; Scale/").append(context.getResources().getDisplayMetrics().density).append(")").toString();
        String originalUA = this.getSettings().getUserAgentString();
        // The contains check keeps the token from being appended a second time when the agent
        // already carries it; otherwise the token follows the existing agent after one space.
        if (originalUA == null || !originalUA.contains(addUa)) {
            this.getSettings().setUserAgentString(originalUA + " " + addUa);
        }
    }

    public QDWebView(Context context) {
        this(context, null);
    }

    public QDWebView(Context context, AttributeSet attrs) {
        // Supplies the platform webViewStyle as the default style attribute.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @Override
    protected int getExtraInsetTop(float density) {
        // Divides the top bar height in pixels by density, e.g. 168 px at density 3.0 gives 56;
        // the int cast drops any fraction.
        return (int) (QMUIResHelper.getAttrDimen(this.getContext(), R.attr.qmui_topbar_height) / density);
    }
}
