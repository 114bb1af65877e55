package com.ae.wisatasubang;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one server script's answer as JSON.
 */
public class JSONParser {

    // An unreachable server or a body that isn't JSON gives an empty object, which each screen's
    // JSONException handling turns into an empty screen.
    public JSONObject AmbilJson(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream is = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = is.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
                return new JSONObject(body.toString("UTF-8"));
            } finally {
                conn.disconnect();
            }
        } catch (IOException | JSONException e) {
            Log.e("JSONParser", "No JSON from " + url, e);
            return new JSONObject();
        }
    }
}
