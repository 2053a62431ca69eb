/*
 * Builds the user centre's endpoint URLs from a fixed host and sends each call as one JSON POST
 * over HttpURLConnection. post serialises the parameter map with fastjson, adds language, project
 * and client headers, and returns the response body as a UTF-8 string only for HTTP 200. Any other
 * status or any exception yields null, which LoginChecker treats as no reply. connectTimeout is a
 * mutable static read at the start of each call.
 */
package com.valrador.loginsdk.core;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** The user centre's API: its URLs and the JSON POST that every call uses. */
public class UcApi {
    private static final String TAG = "UcApi";
    private static final String HOST = "http://uc.vrcamera.example";
    private static final String CLIENT_ID = "8";

    /** Connect and read timeout of the calls, in ms. */
    public static int connectTimeout = 10000;

    public static String getLoginUrl() {
        return HOST + "/uc/login";
    }

    public static String getVerifyTokenUrl() {
        return HOST + "/uc/token/verify";
    }

    /**
     * POSTs the params as a JSON body with the user centre's headers; returns the reply's body, or
     * null when the call fails.
     */
    public static String post(String url, Map<String, Object> params, Context context,
            String mobile, String superProjectId) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(connectTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("language",
                    context.getResources().getConfiguration().locale.getLanguage());
            // Without a caller-supplied superProjectId, the client id is sent in its place.
            connection.setRequestProperty("superProjectId", superProjectId == null ? CLIENT_ID : superProjectId);
            connection.setRequestProperty("clientId", CLIENT_ID);
            if (mobile != null) {
                connection.setRequestProperty("mobile", mobile);
            }
            // The body must be written before getResponseCode, which is what sends the request.
            OutputStream out = connection.getOutputStream();
            out.write(JSON.toJSONString(params).getBytes("UTF-8"));
            out.close();
            // A non-200 status gives null without reading the error body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which stops the loop; each chunk is
            // appended until then.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.w(TAG, "post " + url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
