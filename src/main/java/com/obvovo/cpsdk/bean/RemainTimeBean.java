/*
 * The remaining-time answer. status: -1 no limit, 0 may play for remainTime more seconds, 1 guest
 * limit, 2 not certified, 3 play not allowed now; adultFlag 0 not certified, 1 minor, 2 adult;
 * message is the text shown with the limit.
 */
package com.obvovo.cpsdk.bean;

import org.json.JSONObject;

public class RemainTimeBean {
	public int adultFlag = 0;
	public int status = -1;
	public long remainTime = 0;
	public String message = "";

	public RemainTimeBean(JSONObject resultData) {
		adultFlag = resultData.optInt("adultFlag");
		status = resultData.optInt("status", -1);
		remainTime = resultData.optLong("remainTime");
		message = resultData.optString("message");
	}
}
