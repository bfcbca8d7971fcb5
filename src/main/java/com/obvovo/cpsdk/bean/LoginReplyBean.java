/*
 * Builds a login reply either by parsing the "user" object of a JSON message or directly from
 * given values. Known keys fill dedicated fields, phoneNumber is dropped, and every other non-null
 * value goes to extMap. The userId is also SM4-encoded into secretUserId through the MiguSMUtil
 * singleton.
 */
package com.obvovo.cpsdk.bean;

import android.text.TextUtils;

import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguSMUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginReplyBean extends MsgReplyeBean {
	public String userId = "";
	public String deviceId = "";
	public String ip = "";
	public String source = "0";
	public String token = "";
	public String secretUserId = "";//加密的userId
	public Map<String,Object> extMap;//放除了上面字段以外的其他字段
	public LoginReplyBean(String msg) {
		super(msg);
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(msg);
			JSONObject jsonUser = jsonObject.optJSONObject("user");
			if (jsonUser == null) {
				return;
			}
			// Key names are matched ignoring case; each recognised key ends with continue, so it
			// never reaches extMap.
			Iterator iterator =jsonUser.keys();
			extMap = new HashMap<>();
			extMap.clear();
			while (iterator.hasNext()) {
				String key = String.valueOf(iterator.next());
				// phoneNumber is neither stored in a field nor copied into extMap.
				if(key.equalsIgnoreCase("phoneNumber")){
					continue;
				}
				if(key.equalsIgnoreCase("userId")){
					userId = jsonUser.optString(key);
					if(!TextUtils.isEmpty(userId)) {
						secretUserId = MiguSMUtil.getInstance().sm4Encode(userId);
					}
					continue;
				}
				if(key.equalsIgnoreCase("deviceId")){
					deviceId = jsonUser.optString(key);
					continue;
				}
				if(key.equalsIgnoreCase("ip")){
					ip = jsonUser.optString(key);
					continue;
				}
				if(key.equalsIgnoreCase("source")){
					source = jsonUser.optString(key,"0");
					continue;
				}
				if(key.equalsIgnoreCase("token")){
					token = jsonUser.optString(key);
					continue;
				}
				// Anything else lands in extMap; e.g. {"userId":"7","level":3} leaves extMap as
				// {level=3}.
				Object object = jsonUser.opt(key);
				if (object != null) {
					extMap.put(key,object);
				}
			}

		} catch (JSONException e) {
			Logger.d("MsgReplyeBean","LoginReplyBean parse error:" + e.toString());
		}
	}
	public LoginReplyBean(String userId,String deviceId,String token,Map<String,Object> extMap) {
		// A locally built reply is always marked successful, and ip stays "".
		super(20002,true,"Success");
		this.deviceId = deviceId;
		this.userId = userId;
		this.source = "0";
		this.token = token;
		// Copies the caller's map into a fresh one, so a null argument gives an empty extMap
		// instead of null.
		this.extMap = new HashMap<>();
		this.extMap.clear();
		if(null != extMap){
			this.extMap.putAll(extMap);
		}
		if(!TextUtils.isEmpty(userId)) {
			secretUserId = MiguSMUtil.getInstance().sm4Encode(userId);
		}
	}

	@Override
	public String toBeanString() {
		String sReturn = "userId:" + userId + " deviceId:" + deviceId + " ip:" + ip + " source:" + source + " token:" + token + " secretUserId:" + secretUserId;
		if(null != extMap){
			sReturn = sReturn + " extMap Size:" + extMap.size() + " extMap:" + extMap.toString();
		}
		return sReturn;

	}
}
