/*
 * Sends a signed JSON POST and hands the parsed outcome to a listener. The caller sets the body,
 * timeout, extra headers and listener, then calls execute. Execute builds a fresh CpHttpUtil, adds
 * timestamp, appId and signature headers, and posts. The response callback turns the reply into a
 * CpNetResult. The signature covers the body, so setRequestBody must come before execute.
 */
package com.obvovo.cpsdk.task;

import android.text.TextUtils;

import com.obvovo.cpsdk.CommHttpEnv;
import com.obvovo.cpsdk.http.CpHttpUtil;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.OnRequestListener;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求任务
 */
public class CommNetTask {
	protected static String TAG = "CommNetTask";

	private Map<String, String> mHeaders = new HashMap<String, String>();//请求头
	private String mBodyjson = "{}";//请求体
	private CpHttpUtil mHttpUtil;

	private int mConnectTimeout;
	private String postfix_url;//请求url

	private OnRequestListener mRequestListener;

	public CommNetTask(String url){
		this.postfix_url = url;
	}

	/**
	 * Runs on every execute, so a header named timestamp, appId or signature added through
	 * addHeader is overwritten. The signed path matches getUrl: a relative value such as "/a/b" is
	 * signed as "/game/cpsdk/api/a/b", while a full http or https address is signed whole and
	 * without the domain.
	 */
	private void addOtherCommHeader(){
		String timestamp = Long.toString(System.currentTimeMillis());
		mHeaders.put("timestamp", timestamp);
		mHeaders.put("appId", CommHttpEnv.getAppId());

		// signature = MD5(appSecret + path + body + timestamp)
		StringBuilder sb = new StringBuilder();
		if(postfix_url != null && postfix_url.startsWith("http")) {
			sb.append(CommHttpEnv.getAppSecret()).append(postfix_url).append(mBodyjson).append(timestamp);
		}else {
			sb.append(CommHttpEnv.getAppSecret()).append("/game/cpsdk/api" + postfix_url).append(mBodyjson).append(timestamp);
		}

		String sign = ObjectUtils.MD5(sb.toString());
		mHeaders.put("signature", sign);
	}

	public void addHeader(String name, String value){
		mHeaders.put(name, value);
		Logger.e("Head", "add head:<" + name + ", " + value + ">");
	}

	/**
	 * Any value starting with "http", https included, is used as given; anything else is appended
	 * to the domain and API prefix. A null value becomes the text "null" in the address.
	 */
	private String getUrl(){
		if(postfix_url != null && postfix_url.startsWith("http"))
			return postfix_url;
		return CommHttpEnv.DOMAIN_URL + "/game/cpsdk/api" + postfix_url;
	}

	/**
	 * A reply that is not JSON, or whose returnCode differs from "000000", gives failure with the
	 * raw reply text. On success, a missing resultData becomes the string "null data", so
	 * listeners never get a null payload.
	 */
	private CpNetResult onNetResponse(String result){
		try {
			JSONObject jsonObject = new JSONObject(result);
			String returnCode = jsonObject.optString("returnCode");
			String msg = jsonObject.optString("message");
			Logger.e(TAG, "###CommonBusiness returnCode, msg:" + returnCode + "," + msg);
			Object resultData = jsonObject.opt("resultData");
			if (resultData == null) {
				resultData = "null data";
			}
			if (TextUtils.equals("000000", returnCode)) {
				return new CpNetResult(true, resultData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new CpNetResult(false, result);
	}

	public void setOnRequestListener(OnRequestListener listener){
		mRequestListener = listener;
	}

	public void setTimeOutSeconds(int timeout) {
		mConnectTimeout = timeout;
	}

	public void setRequestBody(String body){
		mBodyjson = body;
	}

	/**
	 * The timeout is read here, so setTimeOutSeconds after execute has no effect. The callback is
	 * registered before posting so no reply is missed. Transport failures skip parsing and pass
	 * the raw text to the listener as a failure.
	 */
	public void execute() {
		mHttpUtil = new CpHttpUtil(mConnectTimeout);
		mHttpUtil.registerCallback(new CpHttpUtil.OnNetResponse() {
			@Override
			public void onResponse(boolean succeed, String result) {
				Logger.d(TAG, "POST  " + getUrl() + " ,Header:" + mHeaders + "\nparam:" + mBodyjson + "\nresult:" + result);
				if (succeed) {
					CpNetResult res = onNetResponse(result);
					if (mRequestListener != null) {
						mRequestListener.onNetResult(res);
					}
				}
				else {
					if (mRequestListener != null){
						mRequestListener.onNetResult(new CpNetResult(false, result));
					}
				}
			}
		});

		addOtherCommHeader();
		mHttpUtil.setHeaders(mHeaders);
		mHttpUtil.setSecret(false);
		mHttpUtil.postJson(getUrl(), mBodyjson);
	}
}
