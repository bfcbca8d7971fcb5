/*
 * The cloud pay-to-CP reply (eventType 60001), flat as its request: payType and orderId.
 */
package com.obvovo.cpsdk.bean;

import org.json.JSONObject;

public class PaytoCpReplyBean extends MsgReplyeBean {
	public String payType = "";
	public String orderId = "";

	public PaytoCpReplyBean(String msg) {
		super(msg);
		try {
			JSONObject jsonObject = new JSONObject(msg);
			payType = jsonObject.optString("payType");
			orderId = jsonObject.optString("orderId");
		} catch (Exception e) {
		}
	}
}
