/*
 * A Builder collects the relative url, the params and the callback, and execute sends one
 * asynchronous request on a shared client. Gson parses the reply body into the class picked from
 * the url's suffix. Every outcome, whether a network error, a parse error, a rejection or a
 * success, is posted to the main looper, so callbacks may touch views directly.
 */
package cn.telvebex.gamehall.net.http;

import android.os.Handler;
import android.os.Looper;

import cn.telvebex.gamehall.model.bean.pay.PayPropResult;
import cn.telvebex.gamehall.model.bean.pay.PayUrlBean;
import cn.telvebex.gamehall.model.bean.rsp.CloudLoginRspBean;

import com.google.gson.Gson;
import com.obvovo.cpsdk.http.BaseRspBean;
import com.obvovo.cpsdk.utils.MiguUrl;
import com.obvovo.session.SessionInfo;
import com.obvovo.shared.SharedValues;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 游戏大厅接口请求：参数以JSON POST到 MiguUrl.GAME_INFO_PATH 下的相对地址，请求头带会话的令牌、
 * 设备ID与渠道号。返回按接口解析为对应实体，returnCode为000000时成功；结果在主线程回调
 */
public class HttpRequest {
    /**
     * A single client serves every request, so connections and worker threads are pooled; connect
     * and read each give up after 10 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    /**
     * OkHttp runs its callbacks on its own threads, so results are handed to the main thread
     * through this handler.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Builder builder;

    private HttpRequest(Builder builder) {
        this.builder = builder;
    }

    /** The reply type of each interface. */
    private static Class<? extends BaseRspBean> responseType(String url) {
        // Matching is by suffix, so "pay/getToken" also picks CloudLoginRspBean; any url not
        // listed falls back to plain BaseRspBean.
        if (url.endsWith("getToken")) {
            return CloudLoginRspBean.class;
        } else if (url.endsWith("propertySubscribeWebWithPrice")) {
            return PayUrlBean.class;
        } else if (url.endsWith("queryPropSubStatus")) {
            return PayPropResult.class;
        }
        return BaseRspBean.class;
    }

    /**
     * Null session values become "", because OkHttp's header rejects a null value.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * url and callback must be set first; null params send an empty JSON object {}.
     */
    public void execute() {
        final HttpCallback callback = builder.callback;
        SessionInfo session = SessionInfo.getInstance();
        // The address is GAME_INFO_PATH + "/" + url resolved by MiguUrl.toServer, e.g. url
        // "getToken" gives GAME_INFO_PATH/getToken.
        Request request = new Request.Builder()
                .url(MiguUrl.toServer(MiguUrl.GAME_INFO_PATH + "/" + builder.url))
                .header("token", text(session.token))
                .header("deviceId", text(session.deviceId))
                .header("appChannel", text(SharedValues.value))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(builder.params == null ? new HashMap<>() : builder.params)))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures and timeouts arrive here and reach onError as the
                // exception's text.
                mainHandler.post(() -> callback.onError(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body and closes it. An empty body makes Gson return
                    // null, so reading returnCode throws and the catch sends onError.
                    BaseRspBean bean = new Gson().fromJson(response.body().string(), responseType(builder.url));
                    // Only "000000" counts as success; a missing returnCode goes to onFailure with
                    // null.
                    if ("000000".equals(bean.returnCode)) {
                        mainHandler.post(() -> callback.onSuccess(bean));
                    } else {
                        mainHandler.post(() -> callback.onFailure(bean.returnCode, bean.message));
                    }
                } catch (Exception e) {
                    mainHandler.post(() -> callback.onError(e.toString()));
                }
            }
        });
    }

    /**
     * Each setter returns this for chaining; build checks nothing.
     */
    public static class Builder {
        String url;
        HashMap<String, Object> params;
        HttpCallback callback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(HashMap<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder callback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
