/*
 * Sends every NewHttpRequest through one shared OkHttpClient with 10-second timeouts and no retry
 * on connection failure. request() moves the work to ThreadPoolUtil, where requestContent builds
 * the OkHttp Request in a fixed order: tag, url, body, then headers, because the mgHeaders value
 * needs the body text made in addMediaType; the call is then enqueued asynchronously. The response
 * is optionally decrypted, parsed with Gson into the type argument of the callback's generic
 * superclass, and checked for a success returnCode unless simpleRequest is set. It is then
 * reported through baseSuccess, baseFail or baseConnectFail, and cancel() finds calls by the tag
 * object attached in addTag.
 */
package com.obvovo.cpsdk.http;

import android.text.TextUtils;
import android.util.Log;

import cn.telvebex.gamehall.util.AESSecretUtil;

import com.google.gson.Gson;
import com.obvovo.cpsdk.report.http.EventReportHeader;
import com.obvovo.cpsdk.utils.MiguUrl;
import com.obvovo.cpsdk.utils.ThreadPoolUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

class NewOkHttpClientUtils {

    /**
     * Holder idiom: the instance is created on the first getInstance() call, and class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final NewOkHttpClientUtils INSTANCE = new NewOkHttpClientUtils();
    }

    public static NewOkHttpClientUtils getInstance() {
        return Holder.INSTANCE;
    }
    private OkHttpClient okHttpClient;
    private String TAG = "OkHttpClientUtils";
    private final int DEFAULT_TIME_OUT = 10;//超时时间
    private final String SUCCESS_CODE = "000000";
    private final String erroTips = "请求失败";
    /**
     * Prepended to any url that does not start with "http".
     */
    private String prefix_url = MiguUrl.GAME_INFO_PATH;

    private NewOkHttpClientUtils() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)// 设置连接超时时间
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)// 设置读取超时时间
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)// 设置写入超时时间
                .retryOnConnectionFailure(false)//连接失败，是否自动重连
                .build();
        //最大并发请求数
        okHttpClient.dispatcher().setMaxRequests(200);
        //每个host允许的最大的请求数
        okHttpClient.dispatcher().setMaxRequestsPerHost(30);
    }

    //获取泛型
    private Class<?> checkType(Type type, int seq) {
        // A plain Class is the answer; a ParameterizedType is unwrapped by taking its argument at
        // index seq and recursing. For a List<UserBean> argument and seq 0 this returns UserBean,
        // not List. Type variables, wildcards and generic arrays give null.
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return checkType(((ParameterizedType) type).getActualTypeArguments()[seq], seq);
        }
        return null;
    }

    /**
     * 通过Type返回类型
     *
     * @param object 实现类对象
     * @param seq    泛型顺序
     */
    private Class<?> getClassT(Object object, int seq) {
        // Uses the generic superclass of the runtime class, so a class only comes back for a
        // callback that directly subclasses a parameterized type, as in new
        // NewBaseHttpCallBack<SdkUserInfoRsp>(){}. A raw superclass gives null.
        Type type = object.getClass().getGenericSuperclass();
        Type actualTypeArgument;
        if (type instanceof ParameterizedType) {
            actualTypeArgument = ((ParameterizedType) type).getActualTypeArguments()[seq];
            return checkType(actualTypeArgument, seq);
        }
        return null;
    }


    public void request(final NewHttpRequest.Builder builder){
        if (builder == null) {
            return;
        }
        // Only the building of the request runs on the pool; OkHttp queues the network call itself
        // again in addCallBack.
        ThreadPoolUtil.getInstance().add(new Runnable() {
            @Override
            public void run() {
                requestContent(builder);
            }
        });

    }

    public void cancel(NewHttpRequest.Builder builder) {
        if (builder == null || builder.tag == null) {
            return;
        }
        // Both lists are scanned because a call may still wait for a dispatcher slot or may
        // already be running; matching uses equals against the tag that addTag attached.
        for (Call call : okHttpClient.dispatcher().runningCalls()) {//当前执行的队列
            if (call.request().tag() == null) {
                continue;
            }
            if (builder.tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {//等待队列的请求
            if (call.request().tag() == null) {
                continue;
            }
            if (builder.tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private void requestContent(final NewHttpRequest.Builder builder) {
        Request.Builder reqBuilder = new Request.Builder();
        addTag(builder, reqBuilder);
        addUrl(builder, reqBuilder);
        //body为post参数
        String params = addMediaType(builder, reqBuilder);
        addHeader(builder, reqBuilder, params);
        addCallBack(builder, reqBuilder);
    }

    private void addCallBack(final NewHttpRequest.Builder builder, Request.Builder reqBuilder) {
        //异步请求
        Request request = reqBuilder.build();
        Headers headers = request.headers();
        if (headers != null) {
            StringBuilder headerContent = new StringBuilder();
            for (int i = 0; i < headers.size(); i++) {
                headerContent.append(headers.name(i)).append(":").append(headers.value(i)).append("\n");
            }
            Log.d(TAG, "request-header:" + headerContent.toString());
        }
        Call call = okHttpClient.newCall(request);
        // Unchecked cast: the type parameter is dropped, and the parsed object reaches baseSuccess
        // as an Object.
        final NewBaseHttpCallBack<Object> callBack = (NewBaseHttpCallBack<Object>) builder.httpCallBack;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A cancelled call reports nothing, so cancel() also silences the callback.
                if (!call.isCanceled() && callBack != null) {
                    callBack.baseConnectFail(builder, e.getMessage());
                    Log.d(TAG, "response-connect-fail:" + builder.url + e.getMessage());
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        if (callBack != null) {
                            callBack.baseFail(builder, "", erroTips);
                        }
                        Log.d(TAG, "response-fail:" + builder.url + "return null");
                        return;
                    }
                    // string() reads the whole body at once and closes it.
                    String result = body.string();
                    if (builder.responseSecret) {
                        result = decrypt(result);
                    }
                    Log.d(TAG, "response-content:" + builder.url + result);
                    // Checked on the text after any decryption.
                    if (TextUtils.isEmpty(result)) {
                        if (callBack != null) {
                            callBack.baseFail(builder, "", erroTips);
                        }
                        return;
                    }
                    Object resultJson = result;
                    Gson gson = new Gson();
                    // With a callback, the target type comes from the callback's generic
                    // superclass; if that gives null, resultJson stays the raw String. Without a
                    // callback and not simple, the text is parsed as BaseRspBean only to check the
                    // code.
                    if (builder.simpleRequest || callBack != null) {
                        Class<?> aClass = getClassT(callBack, 0);
                        if (aClass != null) {
                            resultJson = gson.fromJson(result, aClass);
                        }
                    } else {
                        resultJson = gson.fromJson(result, BaseRspBean.class);
                    }

                    // Non-simple requests need a BaseRspBean whose returnCode equals SUCCESS_CODE;
                    // any other code is passed to baseFail together with the server's message.
                    if (!builder.simpleRequest && resultJson != null && resultJson instanceof BaseRspBean) {
                        BaseRspBean baseBeanJson = (BaseRspBean) resultJson;
                        String errorCode = baseBeanJson.returnCode;
                        String errorMsg = baseBeanJson.message;
                        if (!TextUtils.equals(errorCode, SUCCESS_CODE)) {
                            if (callBack != null) {
                                callBack.baseFail(builder, errorCode, errorMsg);
                            }
                            return;
                        }
                        if (callBack == null) {
                            return;
                        }
                    } else if (!builder.simpleRequest) {
                        if (callBack != null) {
                            callBack.baseFail(builder, "", erroTips);
                        }
                        return;
                    } else if (callBack == null) {
                        return;
                    }
                    // Simple requests get here with whatever Gson produced, or with the raw String
                    // when no type was found, without any code check.
                    callBack.baseSuccess(builder, resultJson);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.baseFail(builder, "", erroTips);
                    }
                }
            }
        });
    }

    private void addHeader(NewHttpRequest.Builder builder, Request.Builder reqBuilder, String params) {
        // Event-report requests always get EventReportHeader's headers; other simple requests get
        // no extra header.
        if (builder.headerTag == HeaderTag.EVENT_REPORT) {
            EventReportHeader.getHeader(reqBuilder);
        } else {
            if (builder.simpleRequest){
                return;
            }
            // Passes the body text, exactly as sent, to CommonHeader.getDecryptHeader.
            reqBuilder.addHeader("mgHeaders", CommonHeader.getDecryptHeader(params));
        }
    }

    private String addMediaType(NewHttpRequest.Builder builder, Request.Builder reqBuilder) {
        String params = "";
        RequestBody requestBody = null;
        // JSON GET sends no body and ignores builder.params; only JSON POST fills params, so every
        // other case returns "".
        if (builder.httpMediaType == HttpMediaType.JSON) {
            if (builder.httpMethod == HttpMethod.POST) {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                // A null params becomes "{}" before any encryption.
                params = buildParams(builder.params);
                if (builder.requestSecret) {
                    params = encrypt(params);
                }
                requestBody = RequestBody.create(JSON, params);
                reqBuilder.post(requestBody);
            } else if (builder.httpMethod == HttpMethod.GET) {
                reqBuilder.get();
            }
        } else if (builder.httpMediaType == HttpMediaType.IMAGE) {
            MediaType meta = MediaType.parse("image/png");
            // Sends the raw file as an image/png body and ignores params.
            requestBody = RequestBody.create(meta, builder.file);
            reqBuilder.post(requestBody);
        } else if (builder.httpMediaType == HttpMediaType.FILE) {
            final MediaType fileType = MediaType.parse("multipart/form-data;charset=utf-8");
            requestBody = RequestBody.create(fileType, builder.file);
            //创建MultipartBody
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            Object object = builder.params;
            // Map entries are added as text form fields, then the file is added as the "file" part
            // under its own name.
            if (object instanceof Map) {
                Map<String, String> map = (Map) object;
                Set<Map.Entry<String, String>> entrySet = map.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            multipartBuilder.addFormDataPart("file", builder.file.getName(), requestBody);
            requestBody = multipartBuilder.build();
            reqBuilder.post(requestBody);

        }
        return params;
    }

    /**
     * 构建tag标签，只有BaseRequestTag对象可以赋值
     *
     * @param builder
     * @param reqBuilder
     */
    private void addTag(NewHttpRequest.Builder builder, Request.Builder reqBuilder) {
        // A tag that is not a BaseRequestTag throws IllegalArgumentException on the pool thread,
        // so the request is never sent and no callback runs.
        if (builder.tag != null) {
            if (builder.tag instanceof BaseRequestTag) {
                BaseRequestTag baseTag = (BaseRequestTag) builder.tag;
                // The tag object is changed in place, so sending the same Builder again overwrites
                // the url and timeout on the tag already attached to earlier calls.
                if (builder.timeout > 0) {
                    baseTag.timeout = builder.timeout;
                }
                baseTag.url = builder.url;
                reqBuilder.tag(builder.tag);
            } else {
                throw new IllegalArgumentException("tag must extends BaseRequestTag");
            }
        } else {
            // Reached only when tag was set to null; then the request gets a fresh tag that the
            // Builder cannot match in cancel().
            BaseRequestTag baseRequestTag = new BaseRequestTag();
            if (builder.timeout > 0) {
                baseRequestTag.timeout = builder.timeout;
            }
            baseRequestTag.url = builder.url;
            reqBuilder.tag(baseRequestTag);
        }
    }

    private void addUrl(NewHttpRequest.Builder builder, Request.Builder reqBuilder) {
        // builder.url must not be null. A value like "user/info" becomes prefix_url + "user/info";
        // anything starting with "http", including "https", is used as it is.
        if (!builder.url.startsWith("http")) {
            reqBuilder.url(MiguUrl.toServer(prefix_url + builder.url));
            Log.d(TAG, "url:" + prefix_url + builder.url);
        } else {
            reqBuilder.url(MiguUrl.toServer(builder.url));
            Log.d(TAG, "url:" + builder.url);
        }
    }

    private String buildParams(Object paramsClass) {
        // null gives an empty JSON object; a Gson failure is only printed and leaves "" as the
        // body.
        if (paramsClass == null) {
            return "{}";
        }
        String params = "";
        try {
            params = new Gson().toJson(paramsClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "request-param:" + params);
        return params;
    }

    private String encrypt(String text) {
        return AESSecretUtil.encryption(text);
    }

    private String decrypt(String text) {
        return AESSecretUtil.decryption(text);
    }
}
