/*
 * Describes one API call as a subclass that supplies the method, URL and body items, and runs it
 * through a fresh CpHttpUtil. execute and executeSync create the client with the configured
 * timeout, register an adapter callback, and pass on the header map and secret flag. They then
 * send either a GET whose query string comes from getParam or a POST whose JSON body comes from
 * postParam. On success the result passes through the subclass's onNetResponse before reaching the
 * OnRequestListener. On failure the listener receives a CpNetResult built from the error text.
 */
package com.obvovo.cpsdk.http;

import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.ObjectUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求，数据请求一步完成
 */
public abstract class CpNetTask {

    protected static String TAG = CpNetTask.class.getSimpleName();

    /** 使用HttpUtil POST方式发送网络请求*/
    protected static final int METHOD_POST = 2;
    /** 使用HttpUtil GET方式发送网络请求*/
    protected static final int METHOD_GET = 1;


    /** 网络请求方法, 实现为 {@link #METHOD_GET} 或 {@link #METHOD_POST}*/
    public abstract int getMethod();
    
    /**
     * Handed by reference to CpHttpUtil through setHeaders. Entries added by addCommHeader also
     * end up in there.
     */
    private Map<String, String> mHeaders = new HashMap<>();
    
    private OnRequestListener mRequestListener;
    
    private CpHttpUtil mHttpUtil;
    
    /**
     * Zero by default, which CpHttpUtil turns into 20 seconds.
     */
    private int mConnectTimeout;
    
    private boolean setSecret = true;
    
    /** 通过发起实现，返回url */
    public abstract String getUrl();

    /** 接口请求Body，主要包括请求参数*/
    public abstract List<RequestBodyItem> getRequestBody();
    
    /**
     * 任务执行结果(服务器响应)回调
     *
     * @param result 服务器返回值
     * @return POJO结果实体类
     */
    public abstract CpNetResult onNetResponse(String result);
    
    /**
     * 注册监听请求结果回调接口，在请求结束后无论成功还是失败都回调
     * @param listener 监听回调
     */
    public void setOnRequestListener(OnRequestListener listener) {
        mRequestListener = listener;
    }
    
    /**设置传输加密**/
    public void setSecret(boolean doSecret){
        setSecret = doSecret;
    }
    
    /**设置超时，单位：秒**/
    public void setTimeOutSeconds(int timeout){
        mConnectTimeout = timeout;
    }
    
    /**
     * 使用HttpUtil发送网络请求 
     */
    public void execute() {
        // Each call creates a new client and replaces mHttpUtil, so cancel only affects the latest
        // execution.
        mHttpUtil = new CpHttpUtil(mConnectTimeout);
        mHttpUtil.registerCallback(new CpHttpUtil.OnNetResponse() {
            @Override
            public void onResponse(boolean status, String result) {
                // Logging recomputes the URL and parameters, which calls getUrl and getRequestBody
                // again.
                Logger.d(TAG, 
                        (METHOD_GET == getMethod() ? "GET" : "POST") + "  " 
                        + getUrl() + " ,Header:" + mHeaders
                        + "\nparam:" + (METHOD_GET == getMethod() ? getParam() : postParam())
                        + "\nresult:" + result
                        );
                if (status) {
                    // onNetResponse runs even when no listener is set. For asynchronous requests
                    // it runs on an OkHttp worker thread.
                    CpNetResult netResult = onNetResponse(result);
                    if (mRequestListener != null) {
                        mRequestListener.onNetResult(netResult);
                    }
                } else {
                    if (mRequestListener != null) {
                        //失败时，由HttpUtil传回错误描述，例如网络无法访问时
                        mRequestListener.onNetResult(new CpNetResult(false,result));
                    }
                }
            }
        });
        mHttpUtil.setHeaders(mHeaders);
        if(setSecret) {
            mHttpUtil.setSecret(true);
        }else {
            mHttpUtil.setSecret(false);
        }
        // A getMethod value other than METHOD_GET or METHOD_POST sends nothing and never calls
        // back.
        if (METHOD_GET == getMethod()) {
            // GET passes the full URL with its encoded query, while POST passes the URL and body
            // separately.
            mHttpUtil.get(getParam());
        } else if (METHOD_POST == getMethod()) {
            mHttpUtil.postJson(getUrl(),postParam());
        }
    }
    
    /**
     * Blocks the calling thread, and the listener is called on that same thread before this method
     * returns.
     */
    public void executeSync() {
        mHttpUtil = new CpHttpUtil(mConnectTimeout);
        mHttpUtil.registerCallback(new CpHttpUtil.OnNetResponse() {
            @Override
            public void onResponse(boolean status, String result) {
                Logger.i(TAG, 
                        (METHOD_GET == getMethod() ? "GET" : "POST") + "  " 
                        + getUrl() + " ,param:" + (METHOD_GET == getMethod() ? getParam() : postParam())
                        + "\nresult:" + result
                        );
                if (status) {
                    CpNetResult netResult = onNetResponse(result);
                    if (mRequestListener != null) {
                        mRequestListener.onNetResult(netResult);
                    }
                } else {
                    if (mRequestListener != null) {
                        //失败时，由HttpUtil传回错误描述，例如网络无法访问时
                        mRequestListener.onNetResult(new CpNetResult(false,result));
                    }
                }
            }
        });
        mHttpUtil.setHeaders(mHeaders);
        if(setSecret) {
            mHttpUtil.setSecret(true);
        }else {
            mHttpUtil.setSecret(false);
        }
        if (METHOD_GET == getMethod()) {
            mHttpUtil.getSync(getParam());
        } else if (METHOD_POST == getMethod()) {
            mHttpUtil.postJsonSync(getUrl(),postParam());
        }
    }
    
    /**
     * 添加HTTP请求头
     * @param key 构建请求头的键
     * @param value 构建请求头的值 
    */
    public void addHeader(String key,String value){
        mHeaders.put(key,value);
        Logger.e("Head", "add head:<"+key+", "+value+">");
    }
    
    /**
     * 取消HTTP请求
    */
    public void cancel() {
        // Only detaches the callback. The HTTP call still runs, and its result is simply dropped.
        if (null != mHttpUtil) {
            mHttpUtil.registerCallback(null);
        }
    }
    
    /**
     * 获取Get请求接口完整参数
     * @return Get请求接口完整参数
    */
    private String getParam() {
        // Builds url?k1=v1&k2=v2 with keys and values URL-encoded, e.g. items (a,1) and (b,"x y")
        // give url?a=1&b=x+y. The loop's trailing '&' is removed, and with no items the bare URL
        // is returned.
        List<RequestBodyItem>  items = getRequestBody();
        if (items == null || items.isEmpty()) {
            return getUrl();
        }
        StringBuffer finalValue = new StringBuffer(getUrl());
        finalValue.append('?');
        if (items.size() > 0) {
            for (RequestBodyItem item : items) {
                finalValue.append(encodeParam(item.getKey()));
                finalValue.append('=');
                finalValue.append(encodeParam(item.getValue()));
                finalValue.append('&');
            }
        }
        finalValue.deleteCharAt(finalValue.length() - 1);
        return finalValue.toString();
    }
    
    private static String encodeParam(Object value) {
        // A null value becomes the text "null". If encoding throws, the raw text is used.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
    
    /**
     * A repeated key keeps its last value. A JSONException stops adding items but keeps those
     * already put.
     */
    private String postParam() {
        List<RequestBodyItem>  items = getRequestBody();
        JSONObject jb = new JSONObject();
        if (items != null && items.size() > 0) {
            try {
                for (RequestBodyItem item : items) {
                    jb.put(item.getKey(), item.getValue());
                }
            } catch (JSONException e) {
                Logger.e(TAG, e.toString());
            }
        }
        // Only a URL ending in /logServer/zq/cvlog gets the object wrapped in a JSON array, e.g.
        // [{"a":1}].
        return getUrl().endsWith("/logServer/zq/cvlog")? "["+jb.toString()+"]":jb.toString();
    }
    
    /**
     * The signature is the MD5 of appSecret, ts, postParam() and a new millisecond timestamp,
     * concatenated in that order. Because postParam is computed here, getRequestBody must already
     * return the final items when this is called. The ts argument is separate from the timestamp
     * header.
     */
    protected void addCommHeader(String appId, String appSecret,String ts){
        String commTs = Long.toString(System.currentTimeMillis());
        addHeader("timestamp", commTs);
        addHeader("appId", appId);
        StringBuilder sb = new StringBuilder();
        sb.append(appSecret).append(ts).append(postParam()).append(commTs);
        addHeader("signature", ObjectUtils.MD5((sb.toString())));
    }
}
