/*
 * Holds the SDK's report parameters in static fields. init must run before the context and the app
 * fields are read. Device id and cid are generated on demand and kept across later init calls. The
 * user fields change through setUserId, setPhone and cleanUserInfo, and login state depends only
 * on userId being non-empty.
 */
package com.obvovo.cpsdk.report.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obvovo.cpsdk.utils.AppUtil;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.gamepay.ObvoVoSdk;

/**
 * 登录相关参数获取
 */
public class ReportUtils {
    private static String TAG = "";
    private static Context mAppContext;
    public static String GAME_INFO_PATH = "https://game-info.example";
    public static String GAME_TEST_PATH = "http://game-test.example:38080";
    private static String channelid = "";//渠道id
    private static String cid = "";
    private static String contentCode = "";
    private static String deviceid = "";//设备id
    private static String gameName = "";
    private static String packageName = "";//包名
    private static String phonenumber = "";//明文手机号
    private static String sdkver = "";
    private static String secretPhone = "";//SM2加密手机号
    private static String userId = "";

    private ReportUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 清空用户id、手机号、cid
     */
    public static void cleanUserInfo() {
        // Clearing cid means the next init generates a new one; until then getCid returns an empty
        // string.
        userId = "";
        phonenumber = "";
        secretPhone = "";
        cid = "";
    }

    /**
     * 获取渠道id
     */
    public static String getChannelid() {
        return channelid;
    }

    /**
     * 获取cid
     */
    public static String getCid() {
        return cid;
    }

    /**
     * 获取contentCode
     */
    public static String getContentCode() {
        return contentCode;
    }

    /**
     * 获取context
     */
    public static Context getContext() {
        return mAppContext;
    }

    /**
     * 获取设备id
     */
    public static String getDeviceid() {
        return deviceid;
    }

    /**
     * 获取gameName
     */
    public static String getGameName() {
        return gameName;
    }

    public static String getMyPackageName() {
        return packageName;
    }

    /**
     * 获取明文手机号
     */
    public static String getPhonenumber() {
        return phonenumber;
    }

    public static String getSdkver() {
        return sdkver;
    }

    /**
     * 获取SM2加密后的手机号
     */
    public static String getSecretPhone() {
        return secretPhone;
    }

    /**
     * 获取当前登陆的userId
     */
    public static String getUserId() {
        return userId;
    }

    /**
     * 初始化
     *
     * @param context
     * @param myName  包名
     * @param gameid  游戏名称
     */
    public static void init(Context context, String myName, String gameid, String contentcode, String channel) {
        // Only the application context is stored, so the static field does not keep the caller's
        // Activity alive.
        mAppContext = context.getApplicationContext();
        sdkver = "1.0.2";
        packageName = myName;
        gameName = gameid;
        contentCode = contentcode;
        channelid = channel;
        ObvoVoSdk.initUUID();//初始化SDKUUID
        // The device id is generated once per process; repeated init calls keep the existing
        // value.
        if (TextUtils.isEmpty(deviceid)) {
            deviceid = AppUtil.getUniqueID();
        }

        if (TextUtils.isEmpty(cid)) {
            cid = AppUtil.generateCid();
        }
    }

    public static boolean isActivityDestory(Activity activity) {
        // The null check comes first so the later calls are never made on a null activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Logger.e(TAG, activity + " has destory");
            return true;
        }
        return false;
    }

    /**
     * userId判断是否登录
     */
    public static boolean isLogined() {
        // This treats both null and "" as logged out, so setUserId(null) also ends the login
        // state.
        return !TextUtils.isEmpty(userId);
    }

    /**
     * 存放手机号，并保存SM2加密后的手机号
     **/
    public static void setPhone(String phone) {
        // A null or empty phone leaves both stored values unchanged. A failed encryption sets
        // secretPhone to "" while phonenumber still holds the new number.
        if (!TextUtils.isEmpty(phone)) {
            phonenumber = phone;
            try {
                secretPhone = MiguSMUtil.getInstance().sm2Encode(phonenumber);
                Logger.e("wwtest", "###secretPhone###" + secretPhone);
            } catch (Exception e) {
            }
        }
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
