/*
 * Reports whether optional libraries are present by trying to load one known class from each and
 * logging the outcome; a missing class yields false instead of throwing, so callers can branch on
 * availability.
 */
package com.obvovo.cpsdk.sdkcheck;

import com.obvovo.cpsdk.utils.Logger;

public class CpSdkCheckUtils {
	private static final String TAG = "cpsdkUtil";

	private static boolean checkClassExist(String path) {
		boolean result = true;

		try {
			Class.forName(path);
		} catch (ClassNotFoundException e) {
			Logger.e(TAG, "checkClassExist NO Class:" + e.toString());
			result = false;
		}

		return result;
	}

	public static boolean checkDory() {
		boolean ans = checkClassExist("cn.zendarel.tsg.MRTCEngine");
		Logger.e(TAG, "checkDory:" + ans);
		return ans;
	}

	public static boolean checkSdkLogin() {
		boolean ans = checkClassExist("com.cmcc.migusso.sdk.auth.MiguAuthFactory");
		Logger.e(TAG, "checklogin:" + ans);
		return ans;
	}
}
