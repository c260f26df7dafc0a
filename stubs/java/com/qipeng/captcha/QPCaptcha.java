/*
 * Plain stand-in for the QPCaptcha SDK (com.qipeng.captcha), an outside captcha service that can't
 * be had here: it only keeps the app id it is initialised with. The captcha page itself is shown by
 * RegisterValidationActivity.
 */
package com.qipeng.captcha;

import android.content.Context;

public final class QPCaptcha {

    private static final QPCaptcha INSTANCE = new QPCaptcha();
    private String appId;

    public static QPCaptcha getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }
}
