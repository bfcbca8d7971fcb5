/*
 * Stand-in for the sign-in service's client API and its server; no network. It plays the carrier
 * gateway of the one-tap login with what the phone itself tells (SIM, data network, number),
 * registers each number it signs in under a passid of its own, hands out tokens and
 * answers on the main thread through the listener, as a reply from the network would arrive.
 * Result codes: 102000 success; 102010 the number can't be read over this network, sign in by SMS;
 * 102103 one-tap failed (resultCodeNew tells why); 102208 no permission to send the SMS;
 * 103000 unknown account or token; 103101 a code, password or number typed wrong (resultString says
 * which). SMS and voice codes are written to the log (tag MiguAuthApi) instead of being sent.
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
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class MiguAuthApi {
    private static final Map<String, JSONObject> TOKENS = new HashMap<>();
    private static final Random RANDOM = new Random();
    /** Sessions of scanned sign-in codes, not yet confirmed. */
    private static final Set<String> SCANNED = new HashSet<>();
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

    /** A password login of an account that has one, or an SMS-code login (which signs a new number up). */
    public void getAccessEmpowerByCondition(String phone, String password, int condition, String smsCode,
                                            String imageCode, String deviceToken, TokenListener listener) {
        boolean byCode = !TextUtils.isEmpty(smsCode);
        boolean right = byCode ? smsCode.equals(accounts.getString("smsCode_" + phone, null))
                : password != null && password.equals(accounts.getString("password_" + phone, null));
        answer(listener, right ? signIn(phone) : byCode ? result(103101, -1, "验证码错误") : result(103000, -1, "帐号或密码错误"));
    }

    /** Sends a 6-digit code to the number: type 0 by SMS, 1 by a voice call. */
    public void getSmsCode(String phone, int type, TokenListener listener) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            answer(listener, result(103101, -1, "请输入正确的手机号码"));
            return;
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        accounts.edit().putString("smsCode_" + phone, code).apply();
        Log.i("MiguAuthApi", (type == 1 ? "语音验证码 " : "短信验证码 ") + code + " -> " + phone);
        JSONObject reply = result(102000, -1, type == 1 ? "请注意接听语音验证电话" : "验证码已发送");
        put(reply, "validcode_length", code.length());
        put(reply, "isMiguPassport", accounts.contains("password_" + phone));
        answer(listener, reply);
    }

    /** A third-party login (accountType "QQ", ...): the user its openid is bound to, else an account of its own. */
    public void getAccessTokenByOpenId(String accountType, String openId, String accessToken, TokenListener listener) {
        String user = accountType + "_" + openId;
        for (Map.Entry<String, ?> entry : accounts.getAll().entrySet()) {
            if (entry.getKey().startsWith("bind_" + accountType + "_") && openId.equals(entry.getValue())) {
                user = entry.getKey().substring(("bind_" + accountType + "_").length());
            }
        }
        answer(listener, TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken) ? result(103000, -1, "授权失败") : signIn(user));
    }

    /**
     * Sets an account's password, proven by its old password, by an SMS code sent to it, or by
     * neither while it has none yet (right after an SMS login).
     */
    public void changePassword(String userName, String oldPassword, String smsCode, String newPassword, TokenListener listener) {
        String password = accounts.getString("password_" + userName, null);
        String wrong = !accounts.contains("passid_" + userName) ? "帐号不存在"
                : !TextUtils.isEmpty(smsCode) ? (smsCode.equals(accounts.getString("smsCode_" + userName, null)) ? null : "验证码错误")
                : !TextUtils.isEmpty(oldPassword) ? (oldPassword.equals(password) ? null : "原密码错误")
                : password != null ? "该帐号已设置密码" : null;
        if (wrong == null && (newPassword == null || newPassword.length() < 6 || newPassword.length() > 16)) {
            wrong = "密码须为6-16位";
        }
        if (wrong == null) {
            accounts.edit().putString("password_" + userName, newPassword).apply();
        }
        answer(listener, wrong == null ? result(102000, -1, "密码设置成功") : result(103101, -1, wrong));
    }

    /** Binds (bind false: unbinds) a third-party account, such as QQ by its openid, to a user. */
    public void bindAccount(String userName, String accountType, String openId, String accessToken, boolean bind, TokenListener listener) {
        if (!accounts.contains("passid_" + userName)) {
            answer(listener, result(103000, -1, "帐号不存在"));
            return;
        }
        String key = "bind_" + accountType + "_" + userName;
        accounts.edit().putString(key, bind ? openId : null).apply();
        answer(listener, result(102000, -1, bind ? "绑定成功" : "解绑成功"));
    }

    /** A new image check; the stand-in's picture is its text, under imageCode. */
    public void getImageCode(TokenListener listener) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(RANDOM.nextInt(31)));
        }
        accounts.edit().putString("imageCode", code.toString()).apply();
        JSONObject reply = result(102000, -1, "成功");
        put(reply, "imageCode", code.toString());
        answer(listener, reply);
    }

    /** Checks the last image code given out, once. */
    public void checkImageCode(String code, TokenListener listener) {
        boolean right = code != null && code.equalsIgnoreCase(accounts.getString("imageCode", null));
        accounts.edit().remove("imageCode").apply();
        answer(listener, right ? result(102000, -1, "验证通过") : result(103101, -1, "图形验证码错误"));
    }

    /** Upgrades a user's account to one that signs in everywhere. */
    public void upgradeAccount(String userName, TokenListener listener) {
        boolean known = accounts.contains("passid_" + userName);
        if (known) {
            accounts.edit().putBoolean("upgraded_" + userName, true).apply();
        }
        answer(listener, known ? result(102000, -1, "升级成功") : result(103000, -1, "帐号不存在"));
    }

    public void upPrivacyAgreeTime(String appId, String userName, String time, TokenListener listener) {
        accounts.edit().putLong("agreeTime_" + userName, System.currentTimeMillis()).apply();
        answer(listener, result(102000, -1, "成功"));
    }

    /** A scanned sign-in code: the service holds its session (a TV or PC) until a user confirms it. */
    public void qrcodeScaned(String appId, String appKey, String userName, String sessionId, String url, TokenListener listener) {
        synchronized (SCANNED) {
            SCANNED.add(sessionId);
        }
        JSONObject reply = result(102000, -1, "扫码成功");
        put(reply, "sessionid", sessionId);
        answer(listener, reply);
    }

    /** The user's confirmation: the scanned session logs in with this account, once. */
    public void qrcodeLogin(String appId, String appKey, String userName, String sessionId, TokenListener listener) {
        boolean scanned;
        synchronized (SCANNED) {
            scanned = SCANNED.remove(sessionId);
        }
        answer(listener, !scanned ? result(103000, -1, "二维码已失效，请重新扫码")
                : accounts.contains("passid_" + userName) ? result(102000, -1, "登录成功") : result(103000, -1, "帐号不存在"));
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
