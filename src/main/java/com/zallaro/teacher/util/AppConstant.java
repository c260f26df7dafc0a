package com.zallaro.teacher.util;

public final class AppConstant {

    /**
     * The app's id at the crash-report service.
     */
    public static final String BUGGLY_ID = "teacher-android";

    /**
     * The app's id at the captcha service.
     */
    public static final String CAPTCHAID = "teacher-register";

    /**
     * The "code" of an answer that succeeded.
     */
    public static final int SUCCESS_CODE = 200;

    private AppConstant() {
    }
}
