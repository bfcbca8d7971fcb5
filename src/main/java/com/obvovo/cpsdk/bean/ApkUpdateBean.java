/*
 * The update-check answer: whether an upgrade is forced, where its package is, its size and name.
 */
package com.obvovo.cpsdk.bean;

import org.json.JSONObject;

public class ApkUpdateBean {
	public boolean forceUpgradeFlag = false;
	public String url = "";
	public long totalSize = 0;
	public String apkname = "gameup";

	public ApkUpdateBean(JSONObject resultData) {
		forceUpgradeFlag = resultData.optBoolean("forceUpgradeFlag");
		url = resultData.optString("url");
		totalSize = resultData.optLong("totalSize");
		apkname = resultData.optString("apkname", apkname);
	}

	@Override
	public String toString() {
		return "ApkUpdateBean{forceUpgradeFlag=" + forceUpgradeFlag + ", url=" + url + ", totalSize=" + totalSize + ", apkname=" + apkname + "}";
	}
}
