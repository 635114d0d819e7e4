package app.main;

import com.dalritor.led.TemplatesActivity;

import app.adapter.TemplateAdapter;

/**
 * 将 TemplatesActivity 的对象持有者
 */
public final class TemplatesHolder implements TemplateAdapter.TemplateCallback {
    /**
     * Keeps a reference to the activity, used as the template callback.
     */
    public final TemplatesActivity activity;

    public TemplatesHolder(TemplatesActivity activity) {
        this.activity = activity;
    }
}
