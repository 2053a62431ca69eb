/*
 * Builds the URLs of the app's own server and runs blocking HTTP calls over HttpURLConnection,
 * plus a check of the active network type. httpGet and post both go through request, where a null
 * body means GET and a non-null body means POST. Every failure, whether a bad URL, an I/O error or
 * a status other than 200, comes back as null rather than an exception. The calls block the
 * calling thread for as long as the timeouts allow.
 */
package com.valrador.camera3d.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The network state and the plain HTTP calls of the app's own servers. */
public class NetworkUtils {
    private static final String API_HOST = "http://api.vrcamera.example";
    /**
     * Milliseconds, set separately for connecting and for reading.
     */
    private static final int TIMEOUT = 10000;

    public static String getBannerUrl() {
        return API_HOST + "/banner";
    }

    public static String getFeedbackUrl() {
        return API_HOST + "/feedback";
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), or -1 with none connected. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // -1 covers three cases: no ConnectivityManager, no active network, or an active network
        // that is not connected.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /** The body of a GET, or null when the request fails. */
    public static String httpGet(String url) {
        return request(url, null);
    }

    /** POSTs a JSON body; the reply's body, or null when the request fails. */
    public static String post(String body, String url) {
        return request(url, body);
    }

    private static String request(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Even an empty string selects POST and sends zero bytes; setDoOutput has to be set
            // before getOutputStream.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Only 200 counts as success, so a 201 or 204 reply also yields null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // The reply is always decoded as UTF-8, whatever charset the server declares.
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
