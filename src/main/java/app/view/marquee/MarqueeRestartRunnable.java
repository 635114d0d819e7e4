/*
 * Puts a MarqueeViewH back into non-static mode and requests a redraw through postInvalidate,
 * which may be called from any thread.
 */
package app.view.marquee;

import com.dalritor.led.view.MarqueeViewH;

public final class MarqueeRestartRunnable implements Runnable {
    public final MarqueeViewH marqueeView;

    @Override
    public final void run() {
        marqueeView.isStatic = false;
        marqueeView.postInvalidate();
    }

    public MarqueeRestartRunnable(MarqueeViewH marqueeViewH) {
        this.marqueeView = marqueeViewH;
    }
}
