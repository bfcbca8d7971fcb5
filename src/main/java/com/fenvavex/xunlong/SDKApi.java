/*
 * Static bridge between Unity scripts and the game SDK: Unity calls these methods by name, and
 * results go back through SendToUnity to the game object named in Init. OnCreate must supply the
 * activity before Login, Relogin, Logout, Quit or Pay are used, since they all pass mActivity to
 * ObvoVo.
 */
package com.fenvavex.xunlong;

import android.app.Activity;
import android.util.Log;

import com.obvovo.cpsdk.CommHttpPresenter;
import com.obvovo.cpsdk.IBusiness;
import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.cpsdk.utils.Logger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKApi {
    private static final String TAG = "SDKApi";


    static Activity mActivity;
    public static String gameObjectName = null;
    /**
     * Sent with every login and pay request.
     */
    public static String ContentCode = "YOUR_CONTENT_CODE";
    public static String AppId="YOUR_APP_ID";
    public static String AppKey="YOUR_APP_KEY";

    // 初始化


    static int mCode =0;
    public static void SendToUnity(String method, String data) {
        // Messages are dropped, not queued, until Init has set the target object name.
        if (gameObjectName == null)
            return;
        UnityPlayer.UnitySendMessage(gameObjectName, method, data);
    }

    public static void OnCreate(Activity activity)
    {
        mActivity = activity;
    }

    public static void Init(String objectName)
    {
        Log.d(TAG, "call init from unity ");
        gameObjectName = objectName;
        // A non-zero mCode is sent back as "onInit" right away; with zero nothing is sent.
        if(0!=mCode)
        SendToUnity("onInit",String.valueOf(mCode));

    }

// 登录、登出


    public static void Login()
    {
        ObvoVo.getInstance().sdklogin(mActivity,2, ContentCode);
    }

    public static void Relogin()
    {
        Log.i(TAG, "call Relogin ");
        ObvoVo.getInstance().sdklogin(mActivity,2, ContentCode);

    }

    public static void Logout()
    {
        Log.i(TAG, "first call quick logout ");
        ObvoVo.getInstance().loginOut(mActivity);
    }

    public static void RoleLogin(String roleDataJson, int type) {
        Log.i(TAG, "RoleLogin " + type);
        Log.i(TAG, "RoleLogin " + roleDataJson);



    }

    public static void Quit() {
        Log.i(TAG, "call unity quick ");

        String exitGameReqMsg = "";
        try {
            JSONObject json = new JSONObject();
            // If building the JSON fails, the empty string is sent instead.
            json.put("eventType", 180001);

            exitGameReqMsg = json.toString();
        } catch (JSONException e) {
        }

        Logger.e("send","###send exitGame requst msg:" + exitGameReqMsg);
        ObvoVo.getInstance().sendOtherMessage(exitGameReqMsg);
        mActivity.finish();
        // This ends the whole process, not just the activity finished on the line before.
        System.exit(0);

    }

//// 支付

    public static void Pay(String jsonString)
    {
        try{
            JSONObject json=new JSONObject(jsonString);
            Log.d("SDKApi",jsonString);
            // All four fields must be present; a missing one throws JSONException, which is
            // logged, and no payment starts.
            String orderId = json.getString("cpOrderId");
            String amountValue = json.getString("amount");
            double db = Double.parseDouble(amountValue);
            // The amount is read as text and truncated toward zero: "6.99" gives 6, and "600"
            // gives 600.
            int  amountVal =(int) db;

            String  productName = json.getString("productName");
            String  userId =json.getString("userId");
            ObvoVo.getInstance().pay(mActivity,"驯龙之旅",ContentCode,userId,orderId, amountVal, productName);

        }
        catch (JSONException e) {
            Log.e("sdk",e.toString());
        }


    }

    public static void UpLoad(String jsString) {
        // Posts the given string to the "/data/receive" path; success and failure are only logged,
        // and nothing is sent back to Unity.
        CommHttpPresenter.getInstance().commonBusiness("/data/receive", jsString, new IBusiness.ComHttpCallBack() {
            @Override
            public void success(Object data) {
                if (data != null) {
                    Log.d(TAG,data.toString());
                }
            }

            @Override
            public void fail(String err) {
                Log.d(TAG,"set one data fail "+err);
            }
        });
    }
}
