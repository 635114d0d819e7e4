package com.seldeno.sdk.core.pi;

/**
 * Progress of a file download.
 */
public interface OnDownloadListener {
    void onDownloadStart(String fileName);

    void onDownloading(int progress);

    /**
     * path is where the downloaded file was written.
     */
    void onDownloadSuccess(String path);

    void onDownloadFailed();
}
