/*
 * Downloads a URL on OkHttp's background thread into app storage and reports progress and outcome
 * through an OnDownloadListener. The file is named from the final request URL. If a file already
 * on disk has a length equal to the response's Content-Length, it is handed back at once without
 * reading the body. Otherwise the body is streamed to disk in 2 KB chunks with percent progress,
 * and apk downloads are then renamed to their final name. All listener calls happen on OkHttp's
 * callback thread, not the caller's.
 */
package com.seldeno.sdk.core.util;

import android.content.Context;

import com.seldeno.sdk.core.net.NetHelper;
import com.seldeno.sdk.core.pi.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadHelper {

    /**
     * Returns at once after queuing the call; type picks the directory and file naming, and only
     * the values 0 and 1 are handled.
     */
    public static void downloadFile(final Context context, String path, final OnDownloadListener listener, final int type) {
        Request request = NetHelper.buildMyRequest(path);
        Call call = NetHelper.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("download onFailure " + e.getLocalizedMessage());
                // No onDownloadStart precedes this failure, unlike the non-200 path, where start
                // is reported before failure.
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Takes the request that produced this response, so after a redirect the file name
                // comes from the redirected URL.
                HttpUrl url = response.request().url();
                String fileName = StringUtil.pathToIntMD5(url.toString());
                listener.onDownloadStart(fileName);
                LogUtil.d("real download path : " + url);
                if (response.code() == 200) {
                    byte[] buf = new byte[2048];
                    String dir = "";
                    String suffix = "";
                    String apkName = "";
                    // type 0 downloads an apk, type 1 a video cache file
                    switch (type) {
                        case 0:
                            dir = AndroidUtil.isExistDir(context, "/aggsdk_down/");
                            apkName = "true.apk";
                            suffix = ".apk";
                            break;
                        case 1:
                            dir = AndroidUtil.isExistDir(context, "/aggsdk_video/cache");
                            break;
                    }
                    InputStream is = null;
                    FileOutputStream fos = null;
                    File file = null;
                    try {
                        is = response.body().byteStream();
                        // OkHttp gives -1 when the length is unknown; then no file length can
                        // match, so the cache is skipped and no progress is reported.
                        long size = response.body().contentLength();
                        file = new File(dir, fileName + suffix);
                        if (file.exists() && file.length() == size) {
                            listener.onDownloading(100);
                            listener.onDownloadSuccess(file.getPath());
                            LogUtil.d("use cache file");
                            return;
                        }
                        // For type 1 both names are equal, so this repeats the check above; for
                        // type 0 it finds an apk already renamed by an earlier download.
                        File apkFile = new File(dir, fileName + apkName);
                        if (apkFile.exists() && apkFile.length() == size) {
                            listener.onDownloading(100);
                            listener.onDownloadSuccess(apkFile.getPath());
                            LogUtil.d("use cache file apk ");
                            return;
                        }
                        fos = new FileOutputStream(file);
                        long total = 0L;
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            total += len;
                            if (size > 0) {
                                // Float math avoids integer truncation before scaling, e.g. 1024
                                // of 4096 bytes gives 0.25 * 100 = 25.
                                listener.onDownloading((int) (total * 1.0f / size * 100.0f));
                            }
                        }
                        fos.flush();
                        switch (type) {
                            case 0:
                                // the new file takes the place of an earlier one of another size
                                if (file.renameTo(apkFile)) {
                                    listener.onDownloadSuccess(apkFile.getPath());
                                } else {
                                    listener.onDownloadFailed();
                                }
                                break;
                            case 1:
                                listener.onDownloadSuccess(file.getPath());
                                break;
                        }
                    } catch (Exception e) {
                        LogUtil.d("Exception onFailure  " + e.getLocalizedMessage());
                        listener.onDownloadFailed();
                        // Drops whatever was written so far; file is null only when the exception
                        // came before it was assigned.
                        if (file != null) {
                            file.delete();
                        }
                    } finally {
                        // Runs on cache hits too, closing a body stream that was opened but never
                        // read.
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            LogUtil.e("download end with error : " + e.toString());
                        }
                    }
                } else {
                    // The body is never read on this path, so the response is closed here to free
                    // its connection.
                    response.close();
                    listener.onDownloadFailed();
                }
            }
        });
    }
}
