package com.zallaro.teacher;

import android.app.Application;

import com.zallaro.teacher.base.BaseActivity;
import com.zallaro.teacher.util.SharedPrefenceUtils;

import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up once what every screen shares: the context ToastUtil shows through, the saved token and
 * the API base that RxHttp requests go to, with the token as their Authorization header.
 */
public class TeacherApplication extends Application {

    private static TeacherApplication instance;

    public static TeacherApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPrefenceUtils.setAuthorization(this, SharedPrefenceUtils.getAuthorization(this));
        RxHttp.setOnParamAssembly(param -> {
            param.setDomainIfAbsent(AppConfig.getApiBaseUrl());
            if (BaseActivity.authorization != null) {
                param.addHeader("Authorization", BaseActivity.authorization);
            }
            return param;
        });
    }
}
