/*
 * Uploads one file chunk to a caller-given URL as a multipart form and reports the outcome on the
 * main thread through an HttpCallBack. The form carries an index, a file id, the chunk's MD5 and
 * its size. One shared instance builds an OkHttpClient with long read and write timeouts and no
 * automatic retry, and uploadFile queues asynchronous calls on it. The network check runs before
 * any file work. Transport errors go to connectFail; a non-200 status, a missing body, unparsable
 * JSON or a returnCode other than "000000" go to fail; only "000000" reaches success, with the
 * resultData object.
 */
package com.obvovo.cpsdk.task;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.callback.HttpCallBack;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MD5Utils;
import com.obvovo.cpsdk.utils.MiguUrl;
import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.cpsdk.utils.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以 multipart 表单分片上传文件
 */
public class UploadFileUtil {
    /**
     * Passed to fail when no connection is reported, before the request is built.
     */
    public final static String NO_NET_FAIL_MSG = "网络未连接，请检查网络设置";
    public final static String CONNECT_FAIL_MSG = "请求超时，请重试";
    private final String erroTips = "请求失败，请重试";
    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile UploadFileUtil uploadfileInstance;
    /**
     * Static and replaced by every constructor call, so the client built by the most recently
     * constructed instance serves all uploads.
     */
    private static OkHttpClient uplodaClient;

    public static UploadFileUtil getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two threads that both saw null from each creating one.
        if (uploadfileInstance == null) {
            synchronized (UploadFileUtil.class) {
                if (uploadfileInstance == null) {  //DCL双重检查
                    uploadfileInstance = new UploadFileUtil();
                }
            }
        }
        return uploadfileInstance;
    }

    public UploadFileUtil() {
        // Connect waits up to 30 seconds, reads and writes up to 120. With
        // retryOnConnectionFailure off, a dropped connection goes straight to onFailure and
        // connectFail instead of being retried by OkHttp.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false); //设置不进行重连
        // On API level 23 and below the client uses no proxy, so any system proxy setting is
        // bypassed for uploads.
        if (Build.VERSION.SDK_INT <= 23) {
            builder.proxy(Proxy.NO_PROXY);
        }
        uplodaClient = builder.build();
    }

    /**
     * callBack may be null, in which case every outcome is dropped silently. When it is set, each
     * outcome is delivered on the main looper.
     */
    public void uploadFile(String mTag, String mUrl, String filePath, long index, String fileId, final HttpCallBack callBack){
        Logger.e("FileUpload","start uploadFile:" + mTag+","+ mUrl +","+filePath+","+index+","+ fileId);
        // Results are posted through this handler because OkHttp invokes its Callback on a worker
        // thread.
        final Handler mainHander = new Handler(Looper.getMainLooper());
        // With no connection the method queues fail(NO_NET_FAIL_MSG, "") and returns without
        // reading or hashing the file.
        if (!NetworkUtil.isNetConnected(MiguSdk.getApplicationContext())) {
            mainHander.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.fail(NO_NET_FAIL_MSG,"");
                    }
                }
            });
            return;
        }
        File file = new File(filePath);
        // The MD5 is computed over the whole file on the calling thread before the request is
        // queued.
        String md5Str = MD5Utils.getFileMD5(file);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=utf-8"), file);
        String fileName =file.getName();
        // If encoding fails, the raw name is kept. The encoded name is used both as the fileName
        // field and as the filename of the file part; for example "a b.mp4" becomes "a+b.mp4".
        try {
            fileName = URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Fields go in this order: index, fileId, patchMd5, fileName, fileSize (file.length() in
        // bytes, as text), then the file part itself.
        RequestBody multiRequestbody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("index", index+"")
                .addFormDataPart("fileId", fileId)
                .addFormDataPart("patchMd5", md5Str)
                .addFormDataPart("fileName", fileName)
                .addFormDataPart("fileSize", file.length()+"")
                .addFormDataPart("file", fileName, fileBody)
                .build();

        Request.Builder requestBulider = new Request.Builder();
        // The userId and gameId headers are read from MiguUtils on every call.
        requestBulider.addHeader("userId", MiguUtils.getUserid());
        requestBulider.addHeader("gameId", MiguUtils.getMyPackageName());

        // tag(mTag) attaches the caller's tag to the request. enqueue returns at once, and the
        // outcome arrives later in the Callback below.
        Request request = requestBulider
                .post(multiRequestbody)
                .url(MiguUrl.toServer(mUrl))
                .tag(mTag)
                .build();
        uplodaClient.newCall(request).enqueue(new Callback() {

            // Any IOException, timeouts included, is reported as connectFail with the fixed
            // timeout message, not the exception text.
            @Override
            public void onFailure(Call call, IOException e) {
                    //回调的方法执行在子线程
                mainHander.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.connectFail(CONNECT_FAIL_MSG);
                        }
                    }
                });

                Logger.d("FileUpload", "##onFailure##");

            }

            @Override
            //网络请求成功，返回数据
            public void onResponse(Call call, final Response response) {
                Logger.d("FileUpload", "#####onResponse");
                // Only status 200 is parsed; any other status, other 2xx codes included, goes to
                // fail(erroTips, "").
                if (response.code() == 200) {
                    ResponseBody bd = response.body();
                    if (bd != null) {
                        String body = "";
                        try {
                            // bd.string() reads the whole body. If reading throws, body stays
                            // empty, the JSON parse below throws, and the exception branch reports
                            // it.
                            body = bd.string();
                            Logger.d("FileUpload", "body is " + body);
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                        try {
                            JSONObject jsObj = new JSONObject(body);
                            String returnCode = jsObj.optString("returnCode");
                            final String msg = jsObj.optString("message");
                            Logger.e("FileUpload","### returnCode, msg:" +returnCode+","+msg);
                            final JSONObject resultData = jsObj.optJSONObject("resultData");
                            // Success needs returnCode to be exactly "000000". resultData is null
                            // when the key is missing or not an object, and success then receives
                            // null.
                            if(TextUtils.equals("000000",returnCode)){
                                mainHander.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callBack != null) {
                                            callBack.success(resultData);

                                        }
                                    }
                                });
                            }else{
                                mainHander.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callBack != null) {
                                            // Server failures pass the returnCode as the second
                                            // argument, while the no-network, transport and parse
                                            // failures pass an empty string.
                                            callBack.fail(msg, returnCode);
                                        }
                                    }
                                });
                            }

                        }catch (JSONException e){
                            Logger.e("FileUpload","### exception :" + e.toString());
                            mainHander.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack != null) {
                                        // The parse failure message is the JSONException's text.
                                        callBack.fail(e.toString(),"");
                                    }
                                }
                            });

                        }
                    }else{
                        mainHander.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.fail(erroTips,"");
                                }
                            }
                        });

                    }
                } else {
                        mainHander.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.fail(erroTips,"");
                                }
                            }
                        });

                    Logger.d("FileUpload", "fail ##code is not 200##");
                    response.close();
                }
            }
        });
    }


}
