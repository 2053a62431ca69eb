package com.valrador.camera3d.banner;

import android.content.Context;

import com.valrador.camera3d.util.NetworkUtils;

/** The weekly-pictures and contribution API: its URLs and the plain GET of the weekly list. */
public class ApiClient {
    /**
     * Every URL below is built on this host, so changing it moves all calls.
     */
    private static final String API_HOST = "http://api.vrcamera.example";

    /** The weekly list, a format with the start and end index of the page (%d, %d). */
    public static String getWeeklyUrl() {
        // Example: String.format(getWeeklyUrl(), 0, 10) gives "/weekly/list?start=0&end=10".
        return API_HOST + "/weekly/list?start=%d&end=%d";
    }

    /** The current contribution topic. */
    public static String getTopicUrl() {
        return API_HOST + "/contribute/topic";
    }

    /** The image upload: answers the stored image's "fileKey" and its "image" size and format. */
    public static String getUploadUrl() {
        return API_HOST + "/contribute/upload";
    }

    /** The contribution submit. */
    public static String getContributeUrl() {
        return API_HOST + "/contribute/submit";
    }

    /** The contribution submit, as the preview screen names it. */
    public static String getSubmitUrl() {
        // The same URL as getContributeUrl.
        return getContributeUrl();
    }

    /** The body of a GET, or null with no network or when the request fails. */
    public static String httpGet(String url, Context context) {
        // Checked first so no request is tried without a network; the caller gets null either way.
        if (NetworkUtils.getNetworkType(context) == -1) {
            return null;
        }
        return NetworkUtils.httpGet(url);
    }
}
