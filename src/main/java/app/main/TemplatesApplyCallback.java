package app.main;

import com.dalritor.led.ConfigH;
import com.dalritor.led.TemplatesActivity;

import app.main.config.ConfigDialogHolder;

/**
 * Applies the config it was given to the activity when the dialog confirms.
 */
public final class TemplatesApplyCallback implements ConfigDialogHolder.ConfigApplyCallback {
    public final TemplatesActivity activity;
    public final ConfigH config;

    public TemplatesApplyCallback(TemplatesActivity activity, ConfigH config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public final void applyConfig() {
        this.activity.loadConfig(this.config);
    }
}
