package com.seldeno.sdk.core.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Conversions between the server's and the SDK's forms.
 */
public final class TransFormUtil {
    private TransFormUtil() {
    }

    /**
     * The server's ad type as the client's: 1 banner, 2 splash, 3 native, 4 interstitial, 5
     * reward video, as the views' getType; 0 for a type the SDK does not know.
     */
    public static int STYPE2CTYPE(int serverType) {
        // Codes 1 to 5 are the same on both sides: 4 stays 4, and 7 or 0 gives 0.
        return serverType >= 1 && serverType <= 5 ? serverType : 0;
    }

    /**
     * The top-level members of a JSON object, in order; an empty map when the text is not one.
     */
    public static Map<String, Object> json2map(String json) {
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            // Invalid or null text fails here, before any put, so the map stays empty.
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Nested values stay JSONObject or JSONArray, and a JSON null is JSONObject.NULL.
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            LogUtil.e("json2map: " + e);
        }
        return map;
    }

    /**
     * The map as a URL query, name=value pairs joined by &amp;, each value URL-encoded.
     */
    public static String getUrlParamsByMap(Map<String, Object> map) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // The separator goes between pairs only, so there is no leading or trailing &.
            if (query.length() > 0) query.append('&');
            try {
                // Only values are encoded; keys go in as they are. A null value becomes "null",
                // and {a: "x y"} gives a=x+y.
                query.append(entry.getKey()).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return query.toString();
    }
}
