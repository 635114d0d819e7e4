package standin;

import com.seldeno.sdk.ads.util.Configuration;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers the code calls, which cannot be had: the SDK's slot config
 * (sdk.config.example), reports (tracking.example, tracker.example) and crash upload
 * (report.example), and the app's ad choice (stat.example, 1 for ads on). It runs on
 * loopback and records every request it gets. useForSdk() points the SDK at it: the config and
 * crash URLs through the SDK's Configuration, the plain-http hosts through the JVM's http proxy
 * setting, for which it answers as the proxy, as it does for the app's ad choice.
 */
public final class SdkServer implements Closeable {
    /** The app's ad choice: "1" for ads on; anything else is off. */
    public volatile String adChoice = "1";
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
        String reply = url.getPath().equals("/fresh.s") ? config(query(url, "key")) : url.getPath().equals("/set") ? adChoice : "ok";
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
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

    public static String query(URI url, String name) {
        String query = url.getRawQuery() == null ? "" : url.getRawQuery();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }
}
