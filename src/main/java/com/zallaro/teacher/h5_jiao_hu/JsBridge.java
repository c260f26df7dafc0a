/*
 * Lets page JavaScript push a JSON string into the app: getData logs it and forwards it to the
 * registered WebFinishCallBack.
 */
package com.zallaro.teacher.h5_jiao_hu;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class JsBridge {
    private Context context;
    private WebFinishCallBack webFinishCallBack;

    public interface WebFinishCallBack {
        void callBackData(String string);
    }

    public void setWebFinishCallBack(WebFinishCallBack webFinishCallBack) {
        this.webFinishCallBack = webFinishCallBack;
    }

    public JsBridge(Context context) {
        this.context = context;
    }

    /**
     * Called from JavaScript on the WebView's bridge thread, not the main thread, and
     * setWebFinishCallBack must have run first.
     */
    @JavascriptInterface
    public void getData(String jsonString) {
        Log.i("fkieiie",jsonString);
        webFinishCallBack.callBackData(jsonString);
    }
}
