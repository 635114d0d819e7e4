package app.main;

import com.dalritor.led.ConfigH;
import com.dalritor.led.TemplatesActivity;

import app.adapter.TemplateAdapter;
import app.ads.csj.ConfigDialogHolder;

/**
 * The templates screen's callback: the list reaches the activity through it, and applying it
 * opens the config it was given, as when the reward video ends.
 */
public class TemplatesConfigCallback implements TemplateAdapter.TemplateCallback, ConfigDialogHolder.ConfigApplyCallback {
    public final TemplatesActivity activity;
    public final ConfigH config;

    public TemplatesConfigCallback(TemplatesActivity activity, ConfigH config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * TemplatesActivity builds this with a null config, and MainActivity turns a null extra into a
     * default ConfigH.
     */
    public final void applyConfig() {
        this.activity.openTemplate(this.config);
    }
}
