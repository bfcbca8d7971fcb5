/*
 * The user's certification as the server holds it: adultFlag 0 not certified, 1 certified minor,
 * 2 certified adult (as the remaining-time answer counts it), with the name and id card.
 */
package com.obvovo.cpsdk.bean;

import org.json.JSONObject;

public class CertInfoBean {
	public int adultFlag = 0;
	public String fullName = "";
	public String idCard = "";

	public CertInfoBean(JSONObject resultData) {
		adultFlag = resultData.optInt("adultFlag");
		fullName = resultData.optString("fullName");
		idCard = resultData.optString("idCard");
	}
}
