/*
 * Writes the title and captcha url into its own intent before H5Activity's onCreate reads them,
 * then adds a bridge object the page's scripts can call. The page's result string is parsed as
 * JSON and posted on the default EventBus as a ValidationData, and then the screen closes.
 */
package com.zallaro.teacher.activity.login;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zallaro.teacher.AppConfig;
import com.zallaro.teacher.activity.web.H5Activity;
import com.zallaro.teacher.h5_jiao_hu.JsBridge;
import com.zallaro.teacher.h5_jiao_hu.ValidationData;
import com.zallaro.teacher.util.AppConstant;

import de.greenrobot.event.EventBus;

/**
 * Shows the captcha page. When the page hands its randstr and ticket to the bridge, they are posted
 * as a ValidationData and the screen closes.
 */
public class RegisterValidationActivity extends H5Activity {

    public static final String BRIDGE_NAME = "jsBridge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These puts must come before super.onCreate, which reads the extras to set the title and
        // load the page.
        getIntent().putExtra("tittle", "安全验证");
        getIntent().putExtra("url", AppConfig.getH5BaseUrl() + "captcha?appid=" + AppConstant.CAPTCHAID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initWebView() {
        // H5Activity calls initWebView after enabling JavaScript and before loadUrl, so the bridge
        // exists before the page's scripts run.
        JsBridge jsBridge = new JsBridge(this);
        jsBridge.setWebFinishCallBack(string -> {
            JSONObject result = JSON.parseObject(string);
            EventBus.getDefault().post(new ValidationData(result.getString("randstr"), result.getString("ticket")));
            // runOnUiThread moves finish onto the main thread, whatever thread the callback comes
            // on.
            runOnUiThread(this::finish);
        });
        // Scripts in the page reach the bridge under the global name jsBridge.
        webview.addJavascriptInterface(jsBridge, BRIDGE_NAME);
    }
}
