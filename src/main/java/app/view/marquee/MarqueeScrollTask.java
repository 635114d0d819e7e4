/*
 * Puts a MarqueeView back into non-static mode and requests a redraw through postInvalidate, which
 * may be called from any thread.
 */
package app.view.marquee;

import com.dalritor.led.view.MarqueeView;

public final class MarqueeScrollTask implements Runnable {
    public final MarqueeView marqueeView;

    @Override
    public final void run() {
        marqueeView.isStatic = false;
        marqueeView.postInvalidate();
    }

    public MarqueeScrollTask(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }
}
