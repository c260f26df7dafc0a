/*
 * Sends JSON POST or plain GET requests to paths under the configured API base, through one shared
 * OkHttpClient. Both public request paths build a Request.Builder and hand it to enqueue. enqueue
 * adds an optional Authorization header, runs the call asynchronously and posts the outcome
 * through a main-looper Handler. The singleton from getNetClient shares the client and the handler
 * across callers.
 */
package com.zallaro.teacher.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.zallaro.teacher.AppConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to the API base. Answers reach MyCallBack on the main thread: onResponse with the body
 * of a successful answer, onFailure with the HTTP status, or -1 when no answer came.
 */
public class NetClient {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created lazily in the synchronized getter, so concurrent first calls still get one instance.
     */
    private static NetClient netClient;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized NetClient getNetClient() {
        if (netClient == null) {
            netClient = new NetClient();
        }
        return netClient;
    }

    /**
     * Joins a path to the API base with one "/".
     */
    private static String url(String path) {
        // Example: "login" and "/login" both become the base followed by "/login".
        return AppConfig.getApiBaseUrl() + (path.startsWith("/") ? "" : "/") + path;
    }

    /**
     * With no authorization the request carries no Authorization header.
     */
    public void getData(Map map, Context context, MyCallBack callBack, String path) {
        getData(map, context, callBack, path, null);
    }

    /**
     * Posts the map as JSON.
     */
    public void getData(Map map, Context context, MyCallBack callBack, String path, String authorization) {
        // fastjson serializes the map into the JSON request body.
        RequestBody body = RequestBody.create(JSON_TYPE, JSON.toJSONString(map));
        enqueue(new Request.Builder().url(url(path)).post(body), authorization, callBack);
    }

    public void getDataByGet(Context context, MyCallBack callBack, String path, String authorization) {
        // The builder defaults to GET when no body method is set.
        enqueue(new Request.Builder().url(url(path)), authorization, callBack);
    }

    private void enqueue(Request.Builder builder, String authorization, MyCallBack callBack) {
        if (authorization != null) {
            builder.header("Authorization", authorization);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached when no answer arrived at all, such as a network or timeout error; the
                // callback gets -1 on the main thread.
                handler.post(() -> callBack.onFailure(-1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's worker thread, because string() does blocking
                // I/O and can be consumed only once. Status and body are captured before the
                // hand-off to the main thread.
                String body = response.body().string();
                int code = response.code();
                handler.post(() -> {
                    // isSuccessful covers the 2xx statuses. Any other status, such as 401, reaches
                    // onFailure(401), and the body is not passed on.
                    if (response.isSuccessful()) {
                        callBack.onResponse(body);
                    } else {
                        callBack.onFailure(code);
                    }
                });
            }
        });
    }

    public interface MyCallBack {
        void onResponse(String response);

        void onFailure(int code);
    }
}
