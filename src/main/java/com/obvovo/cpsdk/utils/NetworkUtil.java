/*
 * Answers network questions from a given context's system services: whether a network is
 * connected, the operator name and a network type string. The static methods need no init();
 * init() and release() only set and clear the held application context.
 */
package com.obvovo.cpsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态工具：是否联网、运营商名称、网络类型(MiguUtils.NetworkType的数字文本)
 */
public class NetworkUtil {
    private static final NetworkUtil instance = new NetworkUtil();
    private Context mContext;

    public static NetworkUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is kept so that this singleton holds no Activity.
        mContext = context.getApplicationContext();
    }

    public void release() {
        mContext = null;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the result is null, which the callers below treat as no
        // network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static String getNetworkOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** "-1" no network, "0" mobile, "1" wifi. */
    public static String getNetworkTypeString(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return String.valueOf(MiguUtils.NetworkType.NETWORK_NONE);
        }
        // Any connected type other than wifi, such as ethernet, is reported as mobile.
        return String.valueOf(info.getType() == ConnectivityManager.TYPE_WIFI
                ? MiguUtils.NetworkType.NETWORK_WIFI : MiguUtils.NetworkType.NETWORK_MOBILE);
    }
}
