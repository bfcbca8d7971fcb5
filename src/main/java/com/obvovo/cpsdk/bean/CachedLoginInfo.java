/*
 * Serializable pair of user id and device id kept for a cached login; isValid accepts it only when
 * both are non-empty, with null counted as empty.
 */
package com.obvovo.cpsdk.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class CachedLoginInfo implements Serializable {
	private static final long serialVersionUID = -2219806428051746542L;
	public String userId = "";
	public String deviceId = "";

	/**
	 * 构造函数
	 */
	public CachedLoginInfo(String userId,String deviceId) {
		this.userId = userId;
		this.deviceId = deviceId;
	}


	public boolean isValid(){
		if(TextUtils.isEmpty(this.userId) || TextUtils.isEmpty(this.deviceId)){
			return false;
		}
		return true;
	}
}
