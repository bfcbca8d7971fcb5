/*
 * Sends GET and POST requests through OkHttp and reports each outcome to one registered
 * OnNetResponse as a success flag plus a string. The public get and post methods build a Request
 * with getRequest or postRequest. They then hand it to requestCall, which enqueues it
 * asynchronously, or to requestCallSync, which executes it on the calling thread. The needSecret
 * flag decides whether POST bodies and response text go through AES encryption and decryption, and
 * whether extra headers travel inside one encrypted mgHeaders value. Build errors and transport
 * failures become false callbacks rather than thrown exceptions.
 */
package com.obvovo.cpsdk.http;

import android.text.TextUtils;
import android.util.Log;

import cn.telvebex.gamehall.util.AESSecretUtil;

import com.google.gson.Gson;
import com.obvovo.cpsdk.utils.MiguUrl;
import com.obvovo.cpsdk.utils.ObjectUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CpHttpUtil {

    private static CpHttpUtil mInstance;
    /**
     * Built once in the constructor. Only the connect timeout is customized.
     */
    private OkHttpClient mHttpClient;
    /**
     * Replaced wholesale by setHeaders and may then be null, which every reader checks before
     * iterating.
     */
    private Map<String, String> mHeaders = new HashMap<>();
    private OnNetResponse mCallback;
    /**
     * Read when building a request and again when its response arrives. Changing it while an async
     * call is in flight changes how that response is decoded.
     */
    private boolean needSecret = true;

    private static final String TAG = "MiniHttpUtil";

    public interface OnNetResponse {

        void onResponse(boolean status, String result);
    }

    public CpHttpUtil(int timeout) {
        // A timeout of 0 means unset and becomes 20 seconds. Any other value is passed to OkHttp
        // unchanged.
        timeout = timeout == 0 ? 20 : timeout;
        // platform default certificate and hostname verification
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .build();

    }

    /**
     * Builds the map that postRequest encrypts into mgHeaders. It copies the non-null extra
     * headers, then adds time, a six-digit randomDigit, peekaboo and signature, which replace any
     * same-named extras. The signature is the MD5 of time, the random digits, the plaintext param
     * and AESSecretUtil.k1(), concatenated in that order.
     */
    private Map<String, String> getHeader(String param) {
        Map<String, String> addHeaderMap = new HashMap<>();
        if (null != mHeaders && !mHeaders.isEmpty()) {
            for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                if (entry != null && entry.getKey() != null && entry.getValue() != null)
                    addHeaderMap.put(entry.getKey(), entry.getValue());
            }
        }
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
        String time = format.format(cal.getTime());
        if (!TextUtils.isEmpty(time)) {
            addHeaderMap.put("time", time);
        } else {
            addHeaderMap.put("time", "");
        }
        Random ran = new Random(cal.getTimeInMillis());
        int rRan = 100000 + ran.nextInt(900000);
        addHeaderMap.put("randomDigit", String.valueOf(rRan));
        addHeaderMap.put("peekaboo", needSecret ? "1" : "0");
        StringBuilder sb = new StringBuilder();
        sb.append(time).append(rRan).append(param);
        addHeaderMap.put("signature", ObjectUtils.MD5(sb.toString()
                + AESSecretUtil.k1()));
        return addHeaderMap;
    }

    /**
     * get请求
     */
    private Request getRequest(String url) {
        // GET is never encrypted: extra headers go out as plain HTTP headers and peekaboo only
        // reports the flag. The URL is first passed through MiguUrl.toServer.
        Request.Builder request = new Request.Builder();
        try {
            request.url(MiguUrl.toServer(url));
            if (null != mHeaders && !mHeaders.isEmpty()) {
                for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                    if (entry != null && entry.getKey() != null && entry.getValue() != null)
                        request.addHeader(entry.getKey(), entry.getValue());
                }
            }
            request.addHeader("peekaboo", needSecret ? "1" : "0");
            request.get();
            return request.build();
        } catch (Exception e) {
            // The failure is reported through the callback and null is returned. requestCall and
            // requestCallSync return early on null, so the error callback is the only outcome.
            callbackError(e.toString());
            return null;
        }

    }

    private Request postRequest(String url, String param) {
        Request.Builder request = new Request.Builder();
        try {
            request.url(MiguUrl.toServer(url));
            // In secret mode the extra headers are not sent individually. They travel inside the
            // encrypted mgHeaders JSON, which is signed over the plaintext param, while the body
            // itself is encrypted.
            if (needSecret) {
                request.addHeader("mgHeaders", getDecryptHeader(param));
            } else {
                if (null != mHeaders && !mHeaders.isEmpty()) {
                    for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                        if (entry != null && entry.getKey() != null && entry.getValue() != null)
                            request.addHeader(entry.getKey(), entry.getValue());
                    }
                }
                request.addHeader("peekaboo", "0");
            }
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // The JSON media type is used whether or not the body is encrypted.
            request.post(
                    okhttp3.RequestBody.create(mediaType, needSecret ? encrypt(param) : param));
            return request.build();
        } catch (Exception e) {
            callbackError(e.toString());
        }
        return null;
    }

    private void requestCall(Request request) {
        if (null == request) return;
        try {
            // The Callback methods run on an OkHttp worker thread, not on the caller's thread.
            mHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("cpsdk","Okhttp onFailure:"+e.toString());
                    callbackError(e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response != null) {
                        ResponseBody body = response.body();
                        // A non-2xx response with a body is closed unread and reported with its
                        // status code. A null body falls through to the null-body error regardless
                        // of status.
                        if (body != null && !response.isSuccessful()) {
                            body.close();
                            callbackError("request failed, code:" + response.code());
                        } else if (body != null) {
                            try {
                                // string() reads the whole body and closes it.
                                String strResult = body.string();
                                String decrypted;
                                if (needSecret) {
                                    Log.e(TAG, "before decryp:" + strResult + "###");
                                    decrypted = decrypt(strResult);
                                    Log.e(TAG, "after decrypt:" + decrypted + "###");
                                } else {
                                    decrypted = strResult;
                                }
                                // An empty result, including a decryption that returns empty, is
                                // reported as a failure that carries the raw text in secret mode.
                                if (!TextUtils.isEmpty(decrypted)) {
                                    // Exceptions thrown by the success listener are only logged.
                                    // Without this catch, the outer catch would send a second,
                                    // error callback for the same response.
                                    try {
                                        callbackSuccess(decrypted);
                                    } catch (Exception ce) {
                                        Log.e(TAG, "callback exception:" + ce.toString());
                                    }
                                } else {
                                    String err = (needSecret ?
                                            "onResponse before decrypt:" + strResult + ",after decrypt result isEmpty"
                                            : "onResponse nosecret result is empty");
                                    callbackError(err);
                                }
                            } catch (Exception e) {
                                callbackError(e.toString());
                            }
                        } else {
                            callbackError("request ResponseBody is null");
                        }
                    } else {
                        callbackError("request Response is null");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callbackError(e.toString());
        }
    }

    /**
     * Handles the response the same way as requestCall, but blocks in execute and runs the
     * callback on the calling thread. Exceptions from execute arrive as a false callback through
     * the outer catch.
     */
    private void requestCallSync(Request request) {
        if (null == request) return;
        try {
            Response response = mHttpClient.newCall(request).execute();
            if (response != null) {
                ResponseBody body = response.body();
                if (body != null && !response.isSuccessful()) {
                    body.close();
                    callbackError("Sync request failed, code:" + response.code());
                } else if (body != null) {
                    try {
                        String strResult = body.string();
                        String decrypted;
                        if (needSecret) {
                            Log.e(TAG, "Sync before decryp:" + strResult + "###");
                            decrypted = decrypt(strResult);
                            Log.e(TAG, "Sync after decrypt:" + decrypted + "###");
                        } else {
                            decrypted = strResult;
                        }
                        if (!TextUtils.isEmpty(decrypted)) {
                            try {
                                callbackSuccess(decrypted);
                            } catch (Exception ce) {
                                Log.e(TAG, "Sync callback exception:" + ce.toString());
                            }
                        } else {
                            String err = (needSecret ?
                                    "Sync onResponse before decrypt:"+strResult+",after decrypt result isEmpty"
                                    : "Sync onResponse nosecret result is empty");
                            callbackError(err);
                        }
                    } catch (Exception e) {
                        callbackError(e.toString());
                    }
                } else {
                    callbackError("Sync request ResponseBody is null");
                }
            } else {
                callbackError("Sync request Response is null");
            }
        } catch (Exception e) {
            callbackError(e.toString());
        }
    }

    /**
     * The url must already carry its query string. CpNetTask passes the full URL built by
     * getParam.
     */
    public void get(String url) {
        requestCall(getRequest(url));
    }

    public void getSync(String url) {
        requestCallSync(getRequest(url));
    }

    /**
     * paramJson is the plaintext body, and it is encrypted only when needSecret is set.
     */
    public void postJson(String url, String paramJson) {
        requestCall(postRequest(url, paramJson));
    }

    public void postJsonSync(String url, String paramJson) {
        requestCallSync(postRequest(url, paramJson));
    }


    private String decrypt(String strResult) {
        return AESSecretUtil.decryption(strResult);
    }

    private String encrypt(String param) {
        return AESSecretUtil.encryption(param);
    }

    public void setSecret(boolean needSecret) {
        this.needSecret = needSecret;
    }

    /**
     * Keeps the caller's map itself, so later changes to it show up in subsequent requests.
     */
    public void setHeaders(Map<String, String> headers) {
        this.mHeaders = headers;
    }

    /**
     * Returns an empty string if serialization or encryption throws, in which case mgHeaders is
     * sent empty.
     */
    private String getDecryptHeader(String request) {
        try {
            String header = new Gson().toJson(getHeader(request));
            return AESSecretUtil.encryption(header);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Does nothing without a registered callback, so results arriving after registerCallback(null)
     * are dropped.
     */
    private void callbackError(String err) {
        if (null != mCallback) {
            mCallback.onResponse(false, err);
        }
    }

    private void callbackSuccess(String result) {
        if (null != mCallback) {
            mCallback.onResponse(true, result);
        }
    }

    /**
     * Only one callback is held, and registering replaces the previous one.
     */
    public void registerCallback(OnNetResponse callback) {
        this.mCallback = callback;
    }

}
