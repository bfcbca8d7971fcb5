/*
 * Sets up process-wide SDK state. init records the channel into SharedValues.value, reading it
 * from the installed APK or, failing that, from an asset XML file. initUUID fills
 * SessionInfo.deviceId from the Android ID or from a saved or newly generated ID. getToken stores
 * credentials in the session and forwards a TokenFetcher result. login starts LoginActivity after
 * keeping its callback in a static field that release clears. init must run first, because
 * initUUID and login reach the app context through ContextHolder.
 */
package com.obvovo.gamepay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import cn.telvebex.gamehall.ui.activity.LoginActivity;
import cn.telvebex.gamehall.util.ContextHolder;

import com.obvovo.session.SessionInfo;
import com.obvovo.cpsdk.channelpack.utils.ChannelUtils;
import com.obvovo.cpsdk.utils.AppUtil;
import com.obvovo.login.TokenFetcher;
import com.obvovo.shared.SharedValues;

import java.io.File;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ObvoVoSdk {

    //初始化sdk,sdk渠道号从apk中读取。
    public static void init(Context context) {
        // ContextHolder is set first because initUUID and login later read the context from it.
        ContextHolder.init(context);
        String apkPath = context.getApplicationInfo().sourceDir;
        SharedValues.value = ChannelUtils.readChannel(new File(apkPath));
        Log.e("wwtest", "###pay ChannelUtils.readChannel:###" + SharedValues.value);
        try {
            // A channel found in the APK wins; the asset file is read only when that value is
            // empty.
            if (!TextUtils.isEmpty(SharedValues.value)) {
                return;
            }
            AssetManager am = context.getResources().getAssets();
            // A missing asset makes AssetManager.open throw, and the outer catch turns that into a
            // silent return with the value left empty.
            InputStream is = am.open("CHANNEL" + File.separator + "channel.xml");
            if (is == null) {
                return;
            }
            String result = "";
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(is, "UTF-8");
                int type = parser.getEventType();
                // Every channelId element overwrites result, so the last one in the file is kept.
                while (type != XmlPullParser.END_DOCUMENT) {
                    switch (type) {
                        case XmlPullParser.START_TAG:
                            if (parser.getName().equalsIgnoreCase("channelId")) {
                                result = parser.nextText();
                            }
                            break;
                    }
                    type = parser.next();
                }
            } catch (Exception e) {
            } finally {
                try {
                    is.close();
                } catch (Exception e) {}
            }
            try {
                Log.e("wwtest", "readXML channel:" + result);
                SharedValues.value =result;
            } catch (Exception e) {}
        } catch (Exception e) {
            return ;
        }
    }

    /**
     * 初始化 UUID
     */
    public static void initUUID() {
        // An existing device ID is never replaced here, so only the first successful call decides
        // it.
        if(!TextUtils.isEmpty(SessionInfo.getInstance().deviceId)){
            return;
        }
        String UUID = AppUtil.getAndroidID();
        // Android ID 无效时改用本地保存的 UUID，仍无效则生成新的并保存
        if (TextUtils.isEmpty(UUID) || TextUtils.equals("0000000000000000", UUID)) {
            Context context = ContextHolder.getContext();
            UUID = context.getSharedPreferences("miguplay", Context.MODE_PRIVATE).getString("UUID", "");
            if (TextUtils.isEmpty(UUID) || TextUtils.equals("0000000000000000", UUID)) {
                // The new ID is the current time in milliseconds followed by a random UUID string,
                // and it is saved under "UUID" so later runs reuse it instead of generating
                // another.
                SessionInfo.getInstance().deviceId  = System.currentTimeMillis() + java.util.UUID.randomUUID().toString();
                SharedPreferences.Editor editor = ContextHolder.getContext()
                        .getSharedPreferences("miguplay", Context.MODE_PRIVATE).edit();
                editor.putString("UUID", SessionInfo.getInstance().deviceId);
                editor.commit();
                return;
            }
        }
        // Reached with either a valid Android ID or a valid saved ID; in the first case nothing is
        // written to preferences.
        SessionInfo.getInstance().deviceId = UUID;
    }

    public static  void getToken(String userId, String deviceId, final TokenCallBack callback){
        // Both arguments are stored in the session before the fetch, overwriting any device ID set
        // by initUUID; the user id goes into the session's token field, while the token handed to
        // the callback comes from TokenFetcher.
        SessionInfo.getInstance().token  = userId;
        SessionInfo.getInstance().deviceId = deviceId;

        TokenFetcher fetcher = new TokenFetcher();

        fetcher.requestToken(new TokenFetcher.TokenCallback() {
            @Override
            public void fail(String msg) {
                if(callback!=null){
                    callback.fail(msg);
                }
            }

            @Override
            public void success(String token) {
                if(callback!=null){
                    callback.success(token);
                }
            }
        });
    }

    /**
     * Holds the callback for the login screen until release sets it to null; a second login call
     * replaces it.
     */
    public static  ObvoVoLoginResultCallback loginCallback = null;


    /**
     * 用户登录
     * @param callback 登录结果回调
     */
    public static void login( ObvoVoLoginResultCallback callback) {
        loginCallback = callback;
        try {
            Intent intent = new Intent(ContextHolder.getContext(), LoginActivity.class);
            // NEW_TASK is needed because the held context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextHolder.getContext().startActivity(intent);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * 清除登录回调
     */
    public static void  release() {
        loginCallback = null;
    }


}
