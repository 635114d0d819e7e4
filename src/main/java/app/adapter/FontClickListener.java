/*
 * Handles a tap on a font tile. If the tile differs from the current selection, it moves the
 * selection, rebinds both rows and applies the typeface to the settings view's config; tapping the
 * tile that is already selected does nothing.
 */
package app.adapter;

import android.graphics.Typeface;
import android.view.View;

import com.dalritor.led.widget.SettingView;

import java.io.File;

import app.ui.settings.FontSelectCallback;

public final class FontClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        int oldIndex = adapter.selectedPosition;
        if (oldIndex != position) {
            adapter.selectedPosition = position;
            adapter.notifyItemChanged(position);
            adapter.notifyItemChanged(oldIndex);
            SettingView settingView = ((FontSelectCallback) adapter.listener).settingView;
            // Position 0 passes null to applyTypeface and reads no file.
            if (position == 0) {
                settingView.config.applyTypeface(null);
                return;
            }
            // The file name comes from settingView.fontNames rather than the adapter's list, so
            // the two lists must match index for index.
            Typeface font = Typeface.createFromFile(settingView.getContext().getExternalFilesDir("resource/font").getPath() + File.separatorChar + settingView.fontNames.get(position));
            settingView.config.applyTypeface(font);
        }
    }

    public FontClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
