/*
 * The common part of a reply that comes through the cloud transports: its eventType, whether the
 * host carried the request out (eventResult) and the host's description. Text that is not JSON
 * leaves the defaults: eventType 0, eventResult false, an empty description.
 */
package com.obvovo.cpsdk.bean;

import android.text.TextUtils;

import com.obvovo.cpsdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgReplyeBean {
	public int eventType = 0;
	public boolean eventResult = false;
	public String eventResultDesc = "";

	public MsgReplyeBean(String msg) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(msg);
			eventType = jsonObject.optInt("eventType");
			eventResult = jsonObject.optBoolean("eventResult");
			eventResultDesc = jsonObject.optString("eventResultDesc");
		} catch (JSONException e) {
			Logger.d("MsgReplyeBean", "MsgReplyeBean parse error:" + e.toString());
		}
	}

	public MsgReplyeBean(int eventType, boolean eventResult, String eventResultDesc) {
		this.eventType = eventType;
		this.eventResult = eventResult;
		this.eventResultDesc = eventResultDesc;
	}

	public String toBeanString() {
		return "eventType:" + eventType + " eventResult:" + eventResult + " eventResultDesc:" + eventResultDesc;
	}
}
