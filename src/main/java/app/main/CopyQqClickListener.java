/*
 * Click handler on the settings screen that puts a fixed plain-text value on the system clipboard
 * and confirms with a short toast.
 */
package app.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dalritor.led.SettingActivity;

public final class CopyQqClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public CopyQqClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", "123456789"));
        // The toast is shown only after setPrimaryClip has returned, so it follows the clipboard
        // write.
        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
