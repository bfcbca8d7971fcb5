/*
 * Stand-in for Tencent's QQ SDK (QQ sign-in and authorization). With no QQ app here, login asks on
 * the screen whether to authorize; "授权" answers the listener with this device's QQ openid and a
 * fresh access token, "取消" with onCancel.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class Tencent {
    private final SharedPreferences qq;

    private Tencent(Context context) {
        this.qq = context.getSharedPreferences("tencent_qq", Context.MODE_PRIVATE);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context.getApplicationContext());
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (!qq.contains("openid")) {
            qq.edit().putString("openid", UUID.randomUUID().toString().replace("-", "").toUpperCase()).apply();
        }
        new AlertDialog.Builder(activity)
                .setTitle("QQ授权")
                .setMessage("允许使用你的QQ帐号信息（昵称、头像）")
                .setCancelable(false)
                .setPositiveButton("授权", (dialog, which) -> listener.onComplete(new JSONObject(Map.of(
                        "openid", qq.getString("openid", ""), "access_token", UUID.randomUUID().toString()))))
                .setNegativeButton("取消", (dialog, which) -> listener.onCancel())
                .show();
        return 0;
    }
}
