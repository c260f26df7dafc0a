/*
 * Stand-in for the RxHttp library (rxhttp.wrapper.param.RxHttp), which no registry here serves:
 * just the members the app calls, sending the requests with OkHttp on RxJava's io scheduler.
 */
package rxhttp.wrapper.param;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class RxHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static Function<RxHttp, RxHttp> onParamAssembly;

    private final boolean post;
    private String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Request.Builder request = new Request.Builder();

    private RxHttp(boolean post, String url) {
        this.post = post;
        this.url = url;
    }

    public static RxHttp get(String url) {
        return new RxHttp(false, url);
    }

    /**
     * A POST whose parameters go as one JSON object.
     */
    public static RxHttp postJson(String url) {
        return new RxHttp(true, url);
    }

    /**
     * Runs on every request just before it is sent, to add what all requests share.
     */
    public static void setOnParamAssembly(Function<RxHttp, RxHttp> assembly) {
        onParamAssembly = assembly;
    }

    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RxHttp addAll(Map<String, ?> map) {
        params.putAll(map);
        return this;
    }

    public RxHttp addHeader(String name, String value) {
        request.header(name, value);
        return this;
    }

    /**
     * Joins a relative url to the domain with one "/".
     */
    public RxHttp setDomainIfAbsent(String domain) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = domain + (url.startsWith("/") ? "" : "/") + url;
        }
        return this;
    }

    /**
     * Emits the body of a successful answer; any other answer is an error.
     */
    public Observable<String> asString() {
        return Observable.fromCallable(this::execute).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the answer as {"code": 200, "data": ...} and emits data as the given type; another
     * code is an error whose message is the answer's "errors".
     */
    public <T> Observable<T> asResponse(Class<T> type) {
        return asString().map(body -> {
            JSONObject answer = JSON.parseObject(body);
            if (answer.getIntValue("code") != 200) {
                throw new IOException(answer.getString("errors"));
            }
            return answer.getObject("data", type);
        });
    }

    private String execute() throws Exception {
        RxHttp param = onParamAssembly != null ? onParamAssembly.apply(this) : this;
        request.url(param.url);
        if (post) {
            request.post(RequestBody.create(JSON_TYPE, JSON.toJSONString(params)));
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
