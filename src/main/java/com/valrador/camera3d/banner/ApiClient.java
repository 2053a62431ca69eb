package com.valrador.camera3d.banner;

/**
 * Shell: written by a later issue.
 */
public class ApiClient {

    public static String getConfigUrl() {
        return null;
    }

    public static String getSubmitUrl() {
        return null;
    }
}
