package com.zallaro.teacher;

import com.zallaro.teacher.http.NetWorkModle;

/**
 * Where the app's requests and pages go. The system properties teacher.api.base and
 * teacher.h5.base point them at another host (such as the stand-in server on this machine);
 * without them the API is NetWorkModle.BASE_URL and the pages are under it.
 */
public final class AppConfig {

    public static final String API_BASE_PROPERTY = "teacher.api.base";
    public static final String H5_BASE_PROPERTY = "teacher.h5.base";

    private AppConfig() {
    }

    /**
     * Has no trailing "/": paths are joined to it with one.
     */
    public static String getApiBaseUrl() {
        return System.getProperty(API_BASE_PROPERTY, NetWorkModle.BASE_URL);
    }

    /**
     * Ends with "/", as the page paths are appended to it directly.
     */
    public static String getH5BaseUrl() {
        return System.getProperty(H5_BASE_PROPERTY, NetWorkModle.BASE_URL + "/");
    }
}
