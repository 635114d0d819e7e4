/*
 * Opens WebActivity on the user agreement page, passing the page URL and title as Intent extras.
 */
package app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalritor.led.SettingActivity;
import com.dalritor.led.WebActivity;

public final class UserAgreementClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public UserAgreementClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Bundle bundle = new Bundle();
        final Intent intent = new Intent();
        // These keys must match the ones WebActivity reads; putExtras copies the bundle's entries
        // into the intent.
        bundle.putString("EXTRA_URL", "http://pages.example/game/ysxy/ledyhxy2.html");
        bundle.putString("EXTRA_TITLE", "用户协议");
        intent.putExtras(bundle);
        intent.setClass(activity, WebActivity.class);
        activity.startActivity(intent);
    }
}
