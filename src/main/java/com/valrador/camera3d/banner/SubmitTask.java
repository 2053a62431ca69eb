/*
 * Second step of a contribution, after the topic. It POSTs the raw image file and passes the
 * server's body text to submitContribution, or ends the submit as failed through
 * ContributeHandler.
 */
package com.valrador.camera3d.banner;

import com.valrador.vrcameran.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads the image (activity.recommendUrl) to the upload call, whose answer holds the stored
 * image's "fileKey" and "image" size, and hands that answer to the contribution submit.
 */
public class SubmitTask implements Runnable {
    /**
     * Connect and read timeouts in milliseconds, 15 seconds each.
     */
    private static final int TIMEOUT = 15000;

    private final ContributeActivity activity;

    public SubmitTask(ContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String response = upload(new File(activity.recommendUrl));
        // Null stands for any failure: no connection, a status other than 200, or an I/O error.
        if (response == null) {
            ((ContributeHandler) activity.handler).finish(R.string.recommend_submit_fail, ContributeHandler.MSG_FAILURE);
        } else {
            activity.submitContribution(response);
        }
    }

    private static String upload(File image) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ApiClient.getUploadUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The body is the file's bytes as they are, with no multipart wrapping.
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            copy(new FileInputStream(image), out);
            out.close();
            // Any status other than 200, other 2xx codes included, counts as a failed upload.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(connection.getInputStream(), body);
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // disconnect runs on every path, the early null return included.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        // read blocks until at least one byte is available and returns -1 at the end, so the loop
        // ends only at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // Only the input is closed; the caller owns out and closes it itself.
        in.close();
    }
}
