package com.zallaro.teacher;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zallaro.teacher.dialog.LoaddingDialog;
import com.zallaro.teacher.util.SharedPrefenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in server on this machine, which the app's settings point
 * at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty(AppConfig.API_BASE_PROPERTY, server.baseUrl());
        System.setProperty(AppConfig.H5_BASE_PROPERTY, server.h5BaseUrl());
    }

    @After
    public void stopServer() {
        LoaddingDialog.closeDialog();
        server.stop();
    }

    /**
     * Lets the main thread run until the condition holds, as answers arrive from other threads.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /**
     * Taps a view and lets the main thread settle, as the bound click listeners ignore a tap that
     * comes before the next frame.
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Picks an entry of the latest dialog's list once its entries are there.
     */
    protected static void pick(int listId, String entry) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(listId);
        waitUntil(() -> list.getAdapter() != null && indexOf(list, entry) >= 0);
        list.performItemClick(null, indexOf(list, entry), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int indexOf(ListView list, String entry) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Logs in on the stand-in as the given seed teacher and saves the token as the app does.
     */
    protected String signIn(String phone) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"phone\":\"" + phone + "\",\"passwd\":\"123456\"}");
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/api/edu/v1/teacher/login").post(body).build()).execute()) {
            String token = JSON.parseObject(response.body().string()).getJSONObject("data").getString("authorization");
            SharedPrefenceUtils.setAuthorization(RuntimeEnvironment.getApplication(), token);
            return token;
        }
    }
}
