/*
 * Sends JSON requests as encrypted POST bodies to one gateway endpoint and delivers the decoded
 * reply to a callback on the main thread. doPost queues httpPost on a shared three-thread pool.
 * httpPost encrypts the body, sets headers, then reads and decrypts the reply and routes it by its
 * success flag to postOnSuccess or postOnFailure, which post to a main-looper Handler. The single
 * instance holds urlPath and headerData for all requests, so setDebugUrl, setGrayUrl and
 * setGameHallData affect every later request.
 */
package com.obvovo.cpsdk.tvmatch.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUrl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class HttpUtils {
    private final static String TAG = "@httpUtils";
    private static final String RELEASE_URL = "https://gateway.example:443/gateway/post/json";
    private static final String DEBUG_URL = "http://203.0.113.10:18088/gateway/post/json";
    private static final String GRAY_URL = "http://203.0.113.20:8090/gateway/post/json";
    private static final Integer THREAD_COUNT = 3;
    /**
     * Starts at the release endpoint; only the two setters change it, and no method sets it back.
     */
    private String urlPath = RELEASE_URL;
    private String headerData;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever pool thread finished
     * the request.
     */
    private volatile Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ExecutorService executorService;

    private HttpUtils() {
        executorService = Executors.newFixedThreadPool(THREAD_COUNT);
    }

    /**
     * The JVM initializes HttpHolder on the first get(), creating the single instance lazily and
     * exactly once.
     */
    private static class HttpHolder {
        private static HttpUtils httpUtils = new HttpUtils();
    }

    private String dealRequestStr(String data) {
        String enRequestStr = AESSecrettvUtil.encryption(data);
        return enRequestStr;
    }

    /**
     * Reads the whole body in 1 KB chunks, decodes it with the default charset, then decrypts it;
     * a body that fails to decrypt becomes "".
     */
    private String dealResponseResult(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            throw e;
        }
        byte[] data = byteArrayOutputStream.toByteArray();
        String reslut = new String(data);
        reslut = AESSecrettvUtil.decryption(reslut);
        return reslut;
    }

    public static HttpUtils get() {
        return HttpHolder.httpUtils;
    }

    private void httpPost(String jsonStr, ResponseCallBack callBack) {
        Logger.d(TAG, "httpPost url:" + this.urlPath);
        HttpURLConnection con = null;
        try {
            URL url = new URL(MiguUrl.toServer(this.urlPath));
            con = (HttpURLConnection) url.openConnection();
            // 20-second connect and read timeouts; a read timeout raises SocketTimeoutException,
            // which is reported below as "Time out".
            con.setConnectTimeout(1000 * 20);
            con.setReadTimeout(1000 * 20);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            // 设置是否使用缓存
            con.setUseCaches(false);
            String enRequestStr = dealRequestStr(jsonStr);
            Logger.d(TAG, "enRequestStr===》" + enRequestStr);
            // Content-Length is the byte length of the encrypted Base64 text actually written, not
            // of the original JSON.
            byte[] data = enRequestStr.getBytes();
            // 设置为application/json
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("Content-Length", String.valueOf(data.length));
            con.setRequestProperty("encrypt", "encrypt");
            // A random UUID with its hyphens removed gives a 32-character hex transaction id for
            // each request.
            String uuid = UUID.randomUUID().toString().trim().replaceAll("-", "");
            con.setRequestProperty("transId", uuid);

            // headerData 格式: pluginCode:versionCode:userId
            if (headerData != null ) {
                // Needs at least three ':'-separated parts; fewer throw
                // ArrayIndexOutOfBoundsException, which the catch turns into a "90000" failure.
                String[] arrayData = headerData.split(":");
                con.setRequestProperty("pluginCode", arrayData[0]);
                con.setRequestProperty("versionCode", arrayData[1]);
                con.setRequestProperty("userId", arrayData[2]);
            }

            OutputStream outputStream = con.getOutputStream();
            outputStream.write(data);
            outputStream.close();
            int resposeCode = con.getResponseCode();
            Logger.d(TAG, "request==" + jsonStr);
            Logger.d(TAG, "resposeCode ==" + resposeCode);
            if (resposeCode == HttpURLConnection.HTTP_OK) {

                String resultJson = dealResponseResult(con.getInputStream());
                Logger.e(TAG, "success resultJson=" + resultJson);
                // The reply is parsed only when a callback exists; a missing success, errorCode,
                // resultData or message key, or an empty decrypted body, throws JSONException and
                // ends in the "90000" path.
                if (callBack != null && resultJson != null) {
                    JSONObject resultObject = new JSONObject(resultJson);
                    boolean success = resultObject.getBoolean("success");
                    if (success) {
                        postOnSuccess(callBack, resultObject.getString("errorCode"),
                                resultObject.getString("resultData"));
                    } else {
                        postOnFailure(callBack, resultObject.getString("errorCode"),
                                resultObject.getString("message"));
                    }
                }
            } else {
                if (callBack != null) {
                    // Any non-200 status is reported with that status as the code, for example
                    // "500".
                    postOnFailure(callBack, resposeCode + "", "service error");
                    Log.e(TAG, "request fail resposeCode=" + resposeCode);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            if (callBack != null) {
                String errorMssage = "";
                // Every exception is reported with code "90000": the message is "Time out" for
                // timeouts and otherwise the exception message, which can be null.
                if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                    errorMssage = "Time out";
                } else {
                    Logger.e(TAG, "Exception==" + e);
                    errorMssage = e.getMessage();
                }
                postOnFailure(callBack, "90000", errorMssage);
            }
        } finally {
            // Runs on every path, including after callback dispatch, so each request releases its
            // connection.
            if (con != null) {
                con.disconnect();
            }
        }
    }

    private void postOnFailure(final ResponseCallBack callBack, final String resposeCode,
                               final String result) {
        if (mMainHandler == null) {
            return;
        }
        // Posting moves the callback onto the main thread; the callback is checked for null again
        // inside the Runnable.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailure(resposeCode, result);
                }
            }
        });
    }

    private void postOnSuccess(final ResponseCallBack callBack, final String resposeCode,
                               final String result) {
        if (mMainHandler == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(resposeCode, result);
                }
            }
        });
    }

    /**
     * Returns at once; with three pool threads at most three requests run together, and later ones
     * wait in the pool's queue.
     */
    public void doPost(final String jsonStr, final ResponseCallBack callBack) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                httpPost(jsonStr, callBack);
            }
        });
    }

    public void setDebugUrl(){
        this.urlPath = DEBUG_URL;
    }

    public void setGrayUrl(){
        this.urlPath = GRAY_URL;
    }

    /**
     * The value is split on ':' by httpPost; null omits the pluginCode, versionCode and userId
     * headers.
     */
    public void setGameHallData(String str){
        headerData = str;
    }
}
