package standin;

import com.seldeno.sdk.ads.util.Configuration;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the servers the code calls, which cannot be had: the SDK's slot config
 * (sdk.config.example), own ads (sdk.ads.example, app.ads.example), reports (tracking.example,
 * tracker.example) and crash upload (report.example), and the app's ad choice (stat.example, 1 for
 * ads on). Each ad is built from its request's slot and type; its image, video, landing page and
 * trackers point back here, where the image is a solid placeholder and the video and APK are
 * placeholder bytes, not a playable video or an installable app; a path under /missing is not
 * found. It runs on
 * loopback and records every request it gets. useForSdk() points the SDK at it: the config and
 * crash URLs through the SDK's Configuration, the plain-http hosts through the JVM's http proxy
 * setting, for which it answers as the proxy, as it does for the app's ad choice.
 */
public final class SdkServer implements Closeable {
    /** The app's ad choice: "1" for ads on; anything else is off. */
    public volatile String adChoice = "1";
    /** What a click on the ads does: 1 or 4 a landing page, 2 an APK download, 3 a deep link. */
    public volatile int clickAction = 1;
    /** Answer ad requests with no ad. */
    public volatile boolean noAds;
    /** The returncode of ad replies. */
    public volatile String returnCode = "200";
    private final HttpServer server;
    private final JSONObject slots;
    private final List<Hit> hits = new ArrayList<>();

    /** One request: its method, its URL with the host it was sent to, and its body. */
    public static final class Hit {
        public final String method;
        public final URI url;
        public final String body;

        Hit(String method, URI url, String body) {
            this.method = method;
            this.url = url;
            this.body = body;
        }
    }

    /**
     * Serves each slot's config from the rations file: a JSON object from slot key to the data of
     * its reply, {"extra": {"cycletime": s}, "width": w, "height": h, "rations": [...]}.
     */
    public static SdkServer start(Path rationsFile) throws IOException {
        try {
            return new SdkServer(new JSONObject(new String(Files.readAllBytes(rationsFile), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("bad rations file " + rationsFile, e);
        }
    }

    private SdkServer(JSONObject slots) throws IOException {
        this.slots = slots;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::answer);
        server.start();
    }

    /** This server's URL for a path. */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Points the SDK at this server, until close(). */
    public void useForSdk() {
        Configuration.getInstance().setServerUrl(url("/fresh.s?key=%s&t=%s&operate=query&type=0"));
        Configuration.getInstance().put("ERROR_REPORT_URL", url("/sdk/err"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** The requests so far whose path starts with the given one, in order. */
    public List<Hit> hits(String path) {
        List<Hit> found = new ArrayList<>();
        synchronized (hits) {
            for (Hit hit : hits) if (hit.url.getPath().startsWith(path)) found.add(hit);
        }
        return found;
    }

    @Override
    public void close() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI url = exchange.getRequestURI();
        if (url.getHost() == null) url = URI.create("http://" + exchange.getRequestHeaders().getFirst("Host") + url);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (hits) {
            hits.add(new Hit(exchange.getRequestMethod(), url, body));
        }
        String path = url.getPath();
        byte[] bytes;
        if (path.equals("/ad.png")) {
            bytes = PNG;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            String reply = path.equals("/fresh.s") ? config(query(url, "key")) : path.equals("/set") ? adChoice
                    : path.equals("/sdk") && exchange.getRequestMethod().equals("POST") ? adFor(body)
                    : path.equals("/api.m") ? ad(query(url, "adid"), query(url, "adtype")) : "ok";
            bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html" : "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A slot's config reply: status 200 with its data, or 404 for a slot the file lacks. */
    private String config(String key) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("status", slots.has(key) ? 200 : 404);
            if (slots.has(key)) reply.put("data", slots.get(key));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply.toString();
    }

    private String adFor(String request) {
        try {
            JSONObject app = new JSONObject(request).getJSONObject("app");
            return ad(app.optString("ads_id"), app.optString("adtype"));
        } catch (JSONException e) {
            return "{\"returncode\":\"400\"}";
        }
    }

    /** An ad for the slot and type: one ad, or none when noAds is set, with the returnCode. */
    private String ad(String slot, String type) {
        try {
            String clickUrl = url(clickAction == 2 ? "/app.apk" : "/landing.html");
            JSONObject ad = new JSONObject()
                    .put("admt", 2).put("adct", clickAction).put("refresh", 0)
                    .put("imgurl", url("/ad.png")).put("displaytitle", "AD " + slot).put("displaytext", "A placeholder ad of type " + type)
                    .put("clickurl", clickUrl)
                    .put("deeplink", "ledad://open/" + slot).put("app_package", "com.example.adapp")
                    .put("imgtracking", trackers("impression", slot)).put("thclkurl", trackers("click", slot))
                    .put("deeplink_urls", trackers("deeplink", slot)).put("downloaded_urls", trackers("downloaded", slot))
                    .put("install_urls", trackers("install", slot)).put("installed_urls", trackers("installed", slot))
                    .put("video", new JSONObject().put("url", url("/ad.mp4")).put("duration", 3).put("title", "AD " + slot)
                            .put("desc", "A placeholder video").put("icon", url("/ad.png")).put("c_url", clickAction == 3 ? "ledad://open/" + slot : clickUrl)
                            .put("impurls", trackers("video-impression", slot)).put("clkurls", trackers("video-click", slot))
                            .put("playtracksinfo", new JSONArray()
                                    .put(new JSONObject().put("tracktype", 1).put("urls", trackers("play-start", slot)))
                                    .put(new JSONObject().put("tracktype", 5).put("urls", trackers("play-end", slot)))));
            return new JSONObject().put("returncode", returnCode).put("adid", slot).put("adnum", noAds ? "0" : "1")
                    .put("ads", noAds ? new JSONArray() : new JSONArray().put(ad)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONArray trackers(String event, String slot) {
        return new JSONArray().put(url("/track/" + event + "?slot=" + slot));
    }

    /** A 4x4 solid orange PNG. */
    private static final byte[] PNG = png();

    public static byte[] png() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(4).putInt(4).put(new byte[] {8, 2, 0, 0, 0}).array());
            byte[] raw = new byte[4 * 13];
            for (int row = 0; row < 4; row++) {
                for (int x = 0; x < 4; x++) {
                    raw[row * 13 + 1 + x * 3] = (byte) 0xEF;
                    raw[row * 13 + 2 + x * 3] = (byte) 0x6C;
                }
            }
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(deflated)) {
                z.write(raw);
            }
            chunk(out, "IDAT", deflated.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    public static String query(URI url, String name) {
        String query = url.getRawQuery() == null ? "" : url.getRawQuery();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }
}
