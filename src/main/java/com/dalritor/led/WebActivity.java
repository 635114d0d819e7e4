package com.dalritor.led;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalritor.led.widget.QDWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;

import app.main.WebBackClickListener;
import app.main.WebScrollListener;

/**
 * Shows a web page in the app: the EXTRA_TITLE extra over a QDWebView loading EXTRA_URL. The line
 * under the title shows once the page is scrolled.
 */
public class WebActivity extends Activity {
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public QDWebView webView;
    private View divider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.back).setOnClickListener(new WebBackClickListener(this));
        divider = findViewById(R.id.divider);
        webView = findViewById(R.id.web_view);
        // QMUIWebView takes only its own kind of client; pages and links open inside it.
        webView.setWebViewClient(new QMUIWebViewClient(false, false));
        webView.setCustomOnScrollChangeListener(new WebScrollListener(this));
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    public void handleScroll() {
        // Any scroll off the top shows the line. Back at 0 it hides but keeps its space.
        divider.setVisibility(webView.getScrollY() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
