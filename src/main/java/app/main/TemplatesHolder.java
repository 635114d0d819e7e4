package app.main;

import com.dalritor.led.ConfigH;
import com.dalritor.led.TemplatesActivity;

/**
 * 将 TemplatesActivity 的对象持有者
 */
public final class TemplatesHolder extends TemplatesConfigCallback {
    public TemplatesHolder(TemplatesActivity activity, ConfigH config) {
        super(activity, config);
    }

    /**
     * Opens its template on the marquee screen.
     */
    public void openTemplate() {
        applyConfig();
    }
}
