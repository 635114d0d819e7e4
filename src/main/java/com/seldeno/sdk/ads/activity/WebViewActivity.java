/*
 * Shows an ad landing page in a full-screen WebView, or downloads an APK when the URL contains
 * ".apk", and sends tracking GET requests at each step. onCreate reads the page URL and five
 * tracking URL arrays from the launching Intent. It then sets up the WebView in initView and
 * installs a client that routes each navigation: non-http schemes go to another app, APK links go
 * to downloadApk, and everything else loads in place. downloadApk sends start-download tracking,
 * starts the download and finishes the activity. Its success callback sends end-download and
 * install tracking and hands the file to AndroidUtil.installAPK with the installed-tracking URLs.
 */
package com.seldeno.sdk.ads.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.seldeno.sdk.R;
import com.seldeno.sdk.core.constants.MethodName;
import com.seldeno.sdk.core.managers.ReqManager;
import com.seldeno.sdk.core.pi.OnDownloadListener;
import com.seldeno.sdk.core.util.AndroidUtil;
import com.seldeno.sdk.core.util.DownloadHelper;

public class WebViewActivity extends Activity {

    /**
     * Assigned in initView, so any use of it earlier in onCreate would throw a
     * NullPointerException.
     */
    private WebView webView;

    /**
     * Page to open, read from URL_KEY. A null value makes onCreate finish the activity without
     * loading anything.
     */
    private String landview_url;

    /**
     * Each tracking array is null when the launching Intent lacks that extra, and doTracking
     * treats a null array as nothing to send.
     */
    private String[] start_download_urls;
    
    private String[] end_download_urls;
    
    private String[] deeplink_urls;
    
    private String[] install_urls;
    
    /**
     * Intent extra names a caller must use when starting this activity. URL_KEY holds a String,
     * and each of the other keys holds a String array.
     */
    public static final String URL_KEY = "agg_open_url";
    public static final String START_DEEP_LINK_URL_KEY = "agg_deep_link_urls";
    public static final String START_DOWNLOAD_URL_KEY = "agg_start_download_urls";
    public static final String END_DOWNLOAD_URL_KEY = "agg_end_download_urls";
    public static final String START_INSTALL_URL_KEY = "agg_install_urls";
    
    public static final String END_INSTALL_URL_KEY = "agg_installed_urls";
    /**
     * Not sent by this class itself; it is passed to AndroidUtil.installAPK after a successful
     * download.
     */
    private String[] installed_urls;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agg_activity_web_view);

        landview_url = this.getIntent().getStringExtra(URL_KEY);
        start_download_urls = this.getIntent().getStringArrayExtra(START_DOWNLOAD_URL_KEY);
        end_download_urls = this.getIntent().getStringArrayExtra(END_DOWNLOAD_URL_KEY);
        deeplink_urls = this.getIntent().getStringArrayExtra(START_DEEP_LINK_URL_KEY);
        install_urls = this.getIntent().getStringArrayExtra(START_INSTALL_URL_KEY);
        installed_urls = this.getIntent().getStringArrayExtra(END_INSTALL_URL_KEY);

        // Hides the status bar so the landing page fills the screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = this.getActionBar();

        if (actionBar != null){
            actionBar.hide();
        }

        // Must run before the client is set below, because this call is what assigns webView.
        initView();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any other scheme is offered to an app through ACTION_VIEW. Deep-link tracking
                // fires only when some activity can handle it, and an unresolvable link is dropped
                // with nothing shown.
                if (!url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        doTracking(deeplink_urls);
                        startActivity(intent);
                    }
                } else {
                    // This is a substring test, so ".apk" anywhere in the URL, including its query
                    // string, triggers a download instead of a page load.
                    if (url.contains(".apk")) {
                        downloadApk(url);
                    } else {
                        webView.loadUrl(url);
                    }
                }
                return true;
            }
        });

        // The client is already set at this point, but with no URL there is nothing to show.
        if (landview_url == null) {
            this.finish();
            return;
        }
        // The same .apk test used for navigation lets the launch URL itself start a download,
        // which also finishes this activity.
        if (landview_url.contains(".apk")) {
            downloadApk(landview_url);
        } else {
            webView.loadUrl(landview_url);
        }
    }

    /**
     * Start-download tracking fires before the download begins, and the activity finishes right
     * after starting it rather than waiting. The callbacks use the application context. Progress
     * and failure callbacks do nothing, so a failed download sends no further tracking.
     */
    private void downloadApk(String url) {
        Toast.makeText(this, "开始下载……", Toast.LENGTH_SHORT).show();
        doTracking(start_download_urls);
        DownloadHelper.downloadFile(getApplicationContext(), url,
                new OnDownloadListener() {
                    @Override
                    public void onDownloadStart(String filePath) {}
                    @Override
                    public void onDownloading(int progress) {}
                    @Override
                    public void onDownloadSuccess(String filePath) {
                        // On success, end-download tracking and install tracking fire in that
                        // order, and only then is the install started.
                        doTracking(end_download_urls);
                        doTracking(install_urls);
                        AndroidUtil.installAPK(getApplicationContext(), filePath, installed_urls);
                    }
                    @Override
                    public void onDownloadFailed() {}
                }, 0);
        this.finish();
    }

    /**
     * Sends one GET with an empty body per URL, in array order. A null array sends nothing, and a
     * duplicated URL is sent once per occurrence.
     */
    public void doTracking(String [] tracking_urls)
    {
        if (tracking_urls != null) {
            for (String url : tracking_urls) {
                ReqManager.getExecutor().send(url, MethodName.GET, "");
            }
        }
    }

    /**
     * Finds the WebView in the layout and configures it for landing pages. It enables JavaScript,
     * file and content access, DOM storage, a wide viewport with overview scaling, and automatic
     * image loading.
     */
    @SuppressLint({ "SetJavaScriptEnabled" })
    public void initView(){

        webView = findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setDomStorageEnabled(true); // 开启DOM storage API功能
        webSettings.supportMultipleWindows();
        webSettings.setAllowContentAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 根据web的内容缩放比例
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); // 加载图片

    }
}
