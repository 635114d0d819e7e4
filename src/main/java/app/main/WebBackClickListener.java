/*
 * Back button handler for WebActivity that finishes it, returning to the screen that opened the
 * page.
 */
package app.main;

import android.view.View;

import com.dalritor.led.WebActivity;

public class WebBackClickListener implements View.OnClickListener {
    public final WebActivity activity;

    public WebBackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
