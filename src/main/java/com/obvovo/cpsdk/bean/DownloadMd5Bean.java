/*
 * The MD5 of a file that a download URL names, as the server reports it.
 */
package com.obvovo.cpsdk.bean;

import org.json.JSONObject;

public class DownloadMd5Bean {
	public String downloadUrl = "";
	public String md5 = "";

	public DownloadMd5Bean(JSONObject resultData) {
		downloadUrl = resultData.optString("downloadUrl");
		md5 = resultData.optString("md5");
	}

	@Override
	public String toString() {
		return "DownloadMd5Bean{downloadUrl=" + downloadUrl + ", md5=" + md5 + "}";
	}
}
