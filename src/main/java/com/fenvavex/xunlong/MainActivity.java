/*
 * The game's activity and the program's start, opened by PrivacyActivity. It sets the SDK going
 * in the order the SDK needs: the signed-request settings, MiguSdk.init (context, transports,
 * device id, environment), the sign-in's parameters, SDKApi's activity, the result listeners and
 * then ObvoVo.onCreate (anti-addiction, update check, timeouts). Each result goes to the Unity
 * game object through SDKApi.SendToUnity; the method names are listed in the README. The game's
 * session reports (ReportHelp) start here too: heartbeats, then an event for each login and each
 * pay result. onDestroy ends them and undoes the rest through ObvoVo.onDestroy, which also tears
 * MiguSdk down.
 */
package com.fenvavex.xunlong;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;

import com.obvovo.cpsdk.CommHttpEnv;
import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.cpsdk.bean.AdvertReplyBean;
import com.obvovo.cpsdk.bean.LoginReplyBean;
import com.obvovo.cpsdk.callback.AdvertListener;
import com.obvovo.cpsdk.callback.CheckAndRealListener;
import com.obvovo.cpsdk.callback.LoginListener;
import com.obvovo.cpsdk.callback.OtherMessageCallback;
import com.obvovo.cpsdk.callback.PayListener;
import com.obvovo.cpsdk.event.PayEvent;
import com.obvovo.cpsdk.report.imp.ReportHelp;
import com.obvovo.cpsdk.utils.MiguUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    private final ReportHelp reportHelp = new ReportHelp();

    /** A JSON object of the given names and values, as the game's scripts read them. */
    static String json(String... namesAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                json.put(namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommHttpEnv.init(SDKApi.AppId, SDKApi.AppKey);
        MiguSdk.init(this, SDKApi.AppId, SDKApi.ContentCode);
        MiguSdk.initSdkLogin(getApplication(), SDKApi.AppId, SDKApi.ContentCode);
        SDKApi.OnCreate(this);
        setListeners();
        ObvoVo.getInstance().onCreate(this);
        reportHelp.init(this, SDKApi.AppId, SDKApi.AppKey, MiguUtils.getChannelid(), SDKApi.ContentCode);
        // The SDK is up: Init answers the game with onInit.
        SDKApi.mCode = 1;
    }

    private void setListeners() {
        MiguSdk.setmLogincallback(new LoginListener() {
            @Override
            public void success(LoginReplyBean bean) {
                // A login with the user cached on this phone is an automatic one.
                reportHelp.onLoginEvent(bean.userId, bean.userId, MiguUtils.getCachedUser() != null);
                SDKApi.SendToUnity("onLoginSuccess", json("userId", bean.userId, "token", bean.token, "deviceId", bean.deviceId));
            }

            @Override
            public void fail(String code, String msg) {
                SDKApi.SendToUnity("onLoginFail", json("code", code, "msg", msg));
            }
        });
        MiguSdk.setPayListen(new PayListener() {
            @Override
            public void success(String orderId) {
                reportPay(orderId, true);
                SDKApi.SendToUnity("onPaySuccess", json("orderId", orderId));
            }

            @Override
            public void fail(String orderId, String code, String msg) {
                reportPay(orderId, false);
                SDKApi.SendToUnity("onPayFail", json("orderId", orderId, "code", code, "msg", msg));
            }

            @Override
            public void cancel(String orderId) {
                reportPay(orderId, false);
                SDKApi.SendToUnity("onPayCancel", json("orderId", orderId));
            }
        });
        MiguSdk.setmAdvertcallback(new AdvertListener() {
            @Override
            public void success(AdvertReplyBean bean) {
                SDKApi.SendToUnity("onAdSuccess", bean.toBeanString());
            }

            @Override
            public void fail(String code, String msg) {
                SDKApi.SendToUnity("onAdFail", json("code", code, "msg", msg));
            }
        });
        MiguSdk.setCpPaycallback((payType, orderId) ->
                SDKApi.SendToUnity("onPayToCpComplete", json("payType", payType, "orderId", orderId)));
        MiguSdk.setMessageCallback(new OtherMessageCallback() {
            @Override
            public void onReceiveBinaryMessage(byte[] bytes) {
                SDKApi.SendToUnity("onBinaryMessage", Base64.encodeToString(bytes, Base64.NO_WRAP));
            }

            @Override
            public void onReceiveMessage(String mid, String msg) {
                SDKApi.SendToUnity("onMessage", json("mid", mid, "msg", msg));
            }

            @Override
            public void fail(String code, String msg) {
                SDKApi.SendToUnity("onMessageFail", json("code", code, "msg", msg));
            }
        });
        MiguSdk.setMexitgameListener(() -> SDKApi.SendToUnity("onExitGame", ""));
        MiguSdk.setRealStListener(new CheckAndRealListener() {
            @Override
            public void onCheckStart() {
                SDKApi.SendToUnity("onAntiAddictionStart", "");
            }

            @Override
            public void onEnd(int result) {
                SDKApi.SendToUnity("onAntiAddictionEnd", String.valueOf(result));
            }

            @Override
            public void onShow() {
                SDKApi.SendToUnity("onRealNameShow", "");
            }
        });
    }

    /** The pay event of an order that was started (the SDK keeps its details), paid or not. */
    private void reportPay(String orderId, boolean paid) {
        PayEvent pay = MiguUtils.getPayevent(orderId);
        if (pay != null) {
            reportHelp.onPayEvent(orderId, "", pay.orderAmount, pay.propName, paid);
        }
    }

    @Override
    protected void onDestroy() {
        reportHelp.onStopGame();
        reportHelp.destory();
        ObvoVo.getInstance().onDestroy(this);
        super.onDestroy();
    }
}
