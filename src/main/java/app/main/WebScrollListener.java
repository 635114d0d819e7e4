/*
 * Forwards every scroll change of the web view to WebActivity.handleScroll, without passing on the
 * old or new scroll offsets.
 */
package app.main;

import android.webkit.WebView;

import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.dalritor.led.WebActivity;

public class WebScrollListener implements QMUIWebView.OnScrollChangeListener {
    public final WebActivity activity;

    public WebScrollListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(WebView webView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        activity.handleScroll();
    }
}
