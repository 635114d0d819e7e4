/*
 * Sends requests through an OkHttpClient, whose HttpInterceptor runs before HttpLogInterceptor, to
 * a MockWebServer and checks the path and body the server recorded. Each send queues one ok
 * response and takes exactly one recorded request, so every call must reach the server.
 */
package com.seldeno.sdk.core.net;

import static org.junit.Assert.assertEquals;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpInterceptor adds sdk_version=2.1.9 to a GET's query and to a JSON POST body, and nothing else. */
@RunWith(RobolectricTestRunner.class)
public class HttpInterceptorTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * OkHttp runs application interceptors in the order added, so the logger sees the request
     * after the version has been added.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new HttpInterceptor()).addInterceptor(new HttpLogInterceptor()).build();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private RecordedRequest send(Request.Builder request) throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        // The space in the query goes out as %20, which the expected paths keep; the kept slot
        // parameter shows the version is appended, not substituted.
        client.newCall(request.url(server.url("/sdk?slot=a b")).build()).execute().close();
        return server.takeRequest();
    }

    @Test
    public void getGainsTheVersionOnceAfterItsQuery() throws Exception {
        assertEquals("/sdk?slot=a%20b&sdk_version=2.1.9", send(new Request.Builder()).getPath());
    }

    @Test
    public void jsonPostGainsTheVersionInItsBody() throws Exception {
        MediaType json = MediaType.get("application/json; charset=utf-8");
        RecordedRequest posted = send(new Request.Builder().post(RequestBody.create("{\"adid\":\"1\"}", json)));
        JSONObject body = new JSONObject(posted.getBody().readUtf8());
        assertEquals("2.1.9", body.getString("sdk_version"));
        assertEquals("1", body.getString("adid"));
        assertEquals("/sdk?slot=a%20b", posted.getPath());
    }

    @Test
    public void otherBodiesAndMethodsPassUnchanged() throws Exception {
        MediaType text = MediaType.get("text/plain");
        // A text POST, a PUT and a DELETE reach the server with body and path as sent.
        assertEquals("not json", send(new Request.Builder().post(RequestBody.create("not json", text))).getBody().readUtf8());
        assertEquals("x", send(new Request.Builder().put(RequestBody.create("x", text))).getBody().readUtf8());
        assertEquals("/sdk?slot=a%20b", send(new Request.Builder().delete()).getPath());
    }
}
