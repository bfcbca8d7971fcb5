/*
 * The answer to a real-name commit: code "0" means certified, msg is the server's text, and the
 * name and id card come back as the server took them.
 */
package com.obvovo.cpsdk.bean;

import org.json.JSONObject;

public class CertCommitBean {
	public String code = "";
	public String msg = "";
	public String fullName = "";
	public String idCard = "";

	public CertCommitBean(JSONObject resultData) {
		code = resultData.optString("code");
		msg = resultData.optString("msg");
		fullName = resultData.optString("fullName");
		idCard = resultData.optString("idCard");
	}

	@Override
	public String toString() {
		return "CertCommitBean{code=" + code + ", msg=" + msg + ", fullName=" + fullName + ", idCard=" + idCard + "}";
	}
}
