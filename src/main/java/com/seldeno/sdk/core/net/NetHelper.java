package com.seldeno.sdk.core.net;

import com.seldeno.sdk.core.util.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's one OkHttp client, with HttpInterceptor and HttpLogInterceptor, and its requests. Each
 * carries the user agent set here.
 */
public final class NetHelper {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One shared client, so connections and threads are pooled. The interceptors run in the order
     * they are added, HttpInterceptor first.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(new HttpInterceptor()).addInterceptor(new HttpLogInterceptor()).build();
    /**
     * Volatile, because it is set on one thread and read on request threads. While it is null,
     * OkHttp's default agent is sent.
     */
    private static volatile String userAgent;

    private NetHelper() {
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static void setUA(String ua) {
        userAgent = ua;
    }

    public static Request buildMyRequest(String url) {
        return requestTo(url).build();
    }

    /**
     * GETs the url, trying up to `tries` times while the connection fails; the body, or "" when no
     * try succeeds.
     */
    public static String doGetHttpResponse(String url, int tries) {
        return execute(buildMyRequest(url), tries);
    }

    /**
     * POSTs the JSON text to the url, as doGetHttpResponse does.
     */
    public static String doPostRequest(String url, String json, int tries) {
        // The JSON text is sent as a UTF-8 body.
        return execute(requestTo(url).post(RequestBody.create(json, JSON)).build(), tries);
    }

    /**
     * GETs the url in the background and drops the reply.
     */
    public static void sendGetRequest(String url) {
        CLIENT.newCall(buildMyRequest(url)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("send " + url + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is closed unread so the connection can go back to the pool.
                response.close();
            }
        });
    }

    private static Request.Builder requestTo(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (userAgent != null) builder.header("User-Agent", userAgent);
        return builder;
    }

    private static String execute(Request request, int tries) {
        // Only an IOException counts as a failed try. Any HTTP status, error codes included,
        // returns its body at once. For example, tries of 3 makes at most three attempts, and
        // tries of 0 or less returns "" without sending anything.
        for (int i = 0; i < tries; i++) {
            // Try-with-resources closes each response, also when reading its body throws.
            try (Response response = CLIENT.newCall(request).execute()) {
                return response.body() == null ? "" : response.body().string();
            } catch (IOException e) {
                LogUtil.e(request.url() + " failed: " + e);
            }
        }
        return "";
    }
}
