/*
 * Sends one form-encoded HTTP POST on its own thread and reports the outcome through RespCallBack.
 * The caller builds the thread with a URL and a callback, adds fields with SetParam, then calls
 * start(); run() encodes the fields in insertion order, writes them as the request body, reads the
 * whole reply and parses it as a JSON object. Exactly one callback call ends each run: an error
 * call when sending, reading or parsing fails, otherwise the reply's ret, msg and data fields
 * together with the full object.
 */
package com.myjava.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** POSTs its params form-encoded to its URL and calls back with the server's {"ret","msg","data"} reply. */
public class RequestThread extends Thread {
    public interface RespCallBack {
        /** ret below 1 and the error's message when the request or the reply failed. */
        void onCallBack(int ret, String msg, JSONArray data, JSONObject json);
    }

    private final String url;
    private final RespCallBack callBack;
    /**
     * A LinkedHashMap keeps the fields in the order they were added, and that order is the order
     * they take in the request body.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestThread(String url, RespCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
    }

    /**
     * Call this before start(), because run() reads the map once when it builds the body. Putting
     * a key a second time replaces its value but keeps its first position.
     */
    public void SetParam(String key, String value) {
        params.put(key, value);
    }

    @Override
    public void run() {
        JSONObject json;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                // Example: fields a="1 2" and b=null encode as a=1+2&b=, since URLEncoder turns a
                // space into + and a null value is sent as empty.
                body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop; each chunk of up
                // to 4096 bytes is appended in order.
                for (int n; (n = in.read(buf)) > 0; ) {
                    reply.write(buf, 0, n);
                }
            }
            json = new JSONObject(reply.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            // The failure path passes ret -1 with null data and null json; the message is the
            // exception's own and may be null.
            callBack.onCallBack(-1, e.getMessage(), null, null);
            return;
        }
        // optInt gives 0 when ret is missing, and optJSONArray gives null when data is missing or
        // is not an array. The callback runs on this background thread, not on the main thread.
        callBack.onCallBack(json.optInt("ret"), json.optString("msg"), json.optJSONArray("data"), json);
    }
}
