package com.seldeno.sdk.core.pi;

/**
 * An adapter whose loaded video the view can show.
 */
public interface IVideoListener {
    /**
     * Shows the loaded video; false when there is none to show.
     */
    boolean showVideo();
}
