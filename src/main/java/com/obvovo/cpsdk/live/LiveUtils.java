/*
 * Holds the static live-session values shared across LiveHelp: credentials written by init, user
 * and room written by loginRoom, read back when joining and on room close. The fields have no
 * synchronization and outlive engine release.
 */
package com.obvovo.cpsdk.live;

public class LiveUtils {
    /**
     * User id and name start as empty strings, while the app id, secret and room id stay null
     * until set.
     */
    private static String mUserId = "";
    private static String mUserName = "";
    private static String mAppID;
    private static String mAppSecret;
    private static String mCurrentRoomId;

    public static String getAppID() {
        return mAppID;
    }


    public static String getAppSecret() {
        return mAppSecret;
    }

    public static String getCurrentRoomId() {
        return mCurrentRoomId;
    }

    public static String getUserName() {
        return mUserName;
    }

    public static String getmUserId() {
        return mUserId;
    }

    public static void setConfig(String appId, String appSecret) {
        mAppID = appId;
        mAppSecret = appSecret;
    }

    public static void setCurrentRoomId(String mCurrentRoomId) {
        LiveUtils.mCurrentRoomId = mCurrentRoomId;
    }

    public static void setUserInfo(String mUserId, String mUserName) {
        LiveUtils.mUserId = mUserId;
        LiveUtils.mUserName = mUserName;
    }
}
