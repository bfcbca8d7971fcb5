/*
 * The cloud pay reply (eventType 30001). The order id comes back where the request put it, under
 * payContent, or at the top level.
 */
package com.obvovo.cpsdk.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class PayReplyBean extends MsgReplyeBean {
	public String orderId = "";

	public PayReplyBean(String msg) {
		super(msg);
		try {
			JSONObject jsonObject = new JSONObject(msg);
			JSONObject payContent = jsonObject.optJSONObject("payContent");
			orderId = payContent != null ? payContent.optString("orderId") : "";
			if (TextUtils.isEmpty(orderId)) {
				orderId = jsonObject.optString("orderId");
			}
		} catch (Exception e) {
		}
	}
}
