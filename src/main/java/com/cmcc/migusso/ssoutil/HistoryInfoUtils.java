/*
 * What the sign-in screens remember on the device: the accounts that accepted the agreements, when
 * they were last accepted, and which one-time prompts were shown.
 */
package com.cmcc.migusso.ssoutil;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoryInfoUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sso_history", Context.MODE_PRIVATE);
    }

    public static void insertAcceptUser(Context context, String account) {
        Set<String> users = new HashSet<>(prefs(context).getStringSet("acceptUsers", new HashSet<String>()));
        users.add(account);
        prefs(context).edit().putStringSet("acceptUsers", users).apply();
    }

    /** The accounts on record here (those that accepted the agreements), for the password pane's prefill. */
    public static List<String> getUsers(Context context) {
        return new ArrayList<>(prefs(context).getStringSet("acceptUsers", new HashSet<String>()));
    }

    public static boolean isHaveAccept(Context context, String account) {
        return prefs(context).getStringSet("acceptUsers", new HashSet<String>()).contains(account);
    }

    public static void setAcceptProtocolTime2Sp(Context context, String time) {
        prefs(context).edit().putString("acceptProtocolTime", time).apply();
    }

    /** typeName: the third-party login ("QQ", "WECHAT", ...) whose bind-phone prompt was shown. */
    public static boolean isHaveShowBindPhoneDialog(Context context, String typeName) {
        return prefs(context).getBoolean("bindPhoneShown_" + typeName, false);
    }

    public static void setHaveShowBindPhoneDialog(Context context, String typeName) {
        prefs(context).edit().putBoolean("bindPhoneShown_" + typeName, true).apply();
    }

    public static void setHaveShowPrivacyDialog4ThirdLogin(Context context, boolean shown) {
        prefs(context).edit().putBoolean("privacyDialog4ThirdLogin", shown).apply();
    }

    /** The number the gateway handed out ahead for the one-tap dialog (its preWap extra); nothing here fetches one ahead. */
    public static String getPreWap() {
        return "";
    }
}
