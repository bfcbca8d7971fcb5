/*
 * Stand-in for the sign-in service's client API and its server; no network. It plays the carrier
 * gateway of the one-tap login with what the phone itself tells (SIM, data network, number),
 * registers each number it signs in under a passid of its own, hands out tokens and
 * answers on the main thread through the listener, as a reply from the network would arrive.
 * Result codes: 102000 success; 102010 the number can't be read over this network, sign in by SMS;
 * 102103 one-tap failed (resultCodeNew tells why); 102208 no permission to send the SMS;
 * 103000 unknown account or token.
 */
package com.cmcc.migusso.sdk.auth;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MiguAuthApi {
    private static final Map<String, JSONObject> TOKENS = new HashMap<>();
    private final Context context;
    private final SharedPreferences accounts;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MiguAuthApi(Context context) {
        this.context = context;
        this.accounts = context.getSharedPreferences("sso_service", Context.MODE_PRIVATE);
    }

    /**
     * The number of this phone's SIM: authType "default" reads it over the mobile data network,
     * "datasms" by an SMS that the phone sends. The account argument is not needed by either.
     */
    public void getAccessToken(String appId, String appSecret, String account, String authType, TokenListener listener) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        String number = null;
        try {
            number = telephony.getLine1Number();
        } catch (SecurityException e) {
            // the number stays unknown
        }
        JSONObject reply;
        if (telephony.getSimState() != TelephonyManager.SIM_STATE_READY) {
            reply = result(102103, 10220533, "当前SIM卡不可用");
        } else if ("datasms".equals(authType)) {
            reply = context.checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED
                    ? result(102208, -1, "未获取短信发送权限") : signIn(number);
        } else if (network == null || !network.isConnected()) {
            reply = result(102103, 10220544, "当前数据网络不可用");
        } else if (network.getType() != ConnectivityManager.TYPE_MOBILE) {
            reply = result(102010, -1, "请使用短信验证登录");
        } else {
            reply = signIn(number);
        }
        answer(listener, reply);
    }

    /** A password or SMS-code login of an account the service knows. */
    public void getAccessEmpowerByCondition(String phone, String password, int condition, String smsCode,
                                            String imageCode, String deviceToken, TokenListener listener) {
        boolean known = accounts.contains("passid_" + phone);
        answer(listener, known && !(TextUtils.isEmpty(password) && TextUtils.isEmpty(smsCode))
                ? signIn(phone) : result(103000, -1, "帐号或密码错误"));
    }

    public void upPrivacyAgreeTime(String appId, String userName, String time, TokenListener listener) {
        accounts.edit().putLong("agreeTime_" + userName, System.currentTimeMillis()).apply();
        answer(listener, result(102000, -1, "成功"));
    }

    /** A scanned sign-in code: the signed-in user logs that session (a TV or PC) in. */
    public void qrcodeScaned(String appId, String appKey, String userName, String sessionId, String url, TokenListener listener) {
        JSONObject reply = accounts.contains("passid_" + userName)
                ? result(102000, -1, "扫码登录成功") : result(103000, -1, "帐号不存在");
        put(reply, "sessionid", sessionId);
        answer(listener, reply);
    }

    public void isMiguAccount(String userName, TokenListener listener) {
        JSONObject reply = result(102000, -1, "成功");
        put(reply, "isMiguAccount", accounts.contains("passid_" + userName));
        answer(listener, reply);
    }

    /** For the host: the account behind a token (username, passid); 103000 for a token it didn't give. */
    public JSONObject checkToken(String token) {
        synchronized (TOKENS) {
            JSONObject user = TOKENS.get(token);
            return user != null ? user : result(103000, -1, "token无效");
        }
    }

    private JSONObject signIn(String number) {
        if (TextUtils.isEmpty(number)) {
            return result(102103, 10220588, "SIM卡取号失败");
        }
        String passid = accounts.getString("passid_" + number, null);
        if (passid == null) {
            passid = "P" + Math.abs(UUID.randomUUID().getMostSignificantBits());
        }
        accounts.edit().putString("passid_" + number, passid).putString("lastUserName", number).apply();
        JSONObject user = result(102000, -1, "成功");
        put(user, "username", number);
        put(user, "passid", passid);
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (TOKENS) {
            TOKENS.put(token, user);
        }
        JSONObject reply = result(102000, -1, "登录成功");
        put(reply, "username", number);
        put(reply, "passid", passid);
        put(reply, "token", token);
        return reply;
    }

    private static JSONObject result(int resultCode, int resultCodeNew, String resultString) {
        JSONObject json = new JSONObject();
        put(json, "resultCode", resultCode);
        if (resultCodeNew != -1) {
            put(json, "resultCodeNew", resultCodeNew);
        }
        put(json, "resultString", resultString);
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void answer(final TokenListener listener, final JSONObject reply) {
        if (listener != null) {
            handler.post(() -> listener.onGetTokenComplete(reply));
        }
    }
}
