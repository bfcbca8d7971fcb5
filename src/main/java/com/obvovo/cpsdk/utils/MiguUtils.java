/*
 * Keeps process-wide static state for login, payment, anti-addiction and request parameters: user
 * id, certification and adult flags, channel id, SDK version, user agent, cid, run environment,
 * package name and source. init() resets the per-session fields and fills in the rest, reading the
 * channel id from the APK and then from asset XML files. The getters simply return the current
 * statics, so anything read before init() gets the empty defaults. Nothing is synchronised, so
 * each field holds whatever the last writer set.
 */
package com.obvovo.cpsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.webkit.WebSettings;

import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.bean.CachedLoginInfo;
import com.obvovo.cpsdk.channelpack.utils.ChannelUtils;
import com.obvovo.cpsdk.event.PayEvent;

import java.io.File;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 同登录、支付、内化相关的有关用户数据、请求相关。业务相关参数
 */
public class MiguUtils {

    private static final String TAG = "MiguUtils";

    public static class ADVERTTYPE {
        public static final String SPLASH = "splash";
        public static final String INTERACTION = "interaction";
        public static final String BANNER = "banner";
        public static final String FULLVIDEO = "fullvideo";
        public static final String REWARD = "rewardvideo";
    }

    public static class ERRORINFO {
        public static final String SEND_FAIL_ADVERT = "Send advert request fail";
        public static final String SEND_FAIL_PAY = "Send pay request fail";
        public static final String SEND_FAIL_LOGIN = "Send login request fail";
        public static final String PAY_FAIL = "Pay fail";
    }

    public static class EVENTTYPE {
        public static final int CLOUND_GETUSER = 20001;
        public static final int CLOUND_LOGIN = 20002;
        public static final int CLOUND_PAY = 30001;
        public static final int CLOUND_ADVERT = 40001;
        public static final int CLOUND_PAYTOCP = 60001;
    }

    public final static class NetworkType {
        public static final int NETWORK_NONE = -1;
        public static final int NETWORK_MOBILE = 0;
        public static final int NETWORK_WIFI = 1;
    }

    public final static class LimitDialogType {
        public static final int None = 0;       //普通情况
        public static final int TimeLimit = 1;  //防沉迷时间限制
        public static final int PayLimit = 2;   //防沉迷支付限制
    }

    /**
     * The status codes are strings "0" to "3", so compare them with equals() rather than ==.
     */
    public final static class GetTimeStatus {
        /**
         * 0：可以正常游戏
         */
        public static final String Status_CANPLAY = "0";

        /**
         * 1：游客模式
         */
        public static final String Status_GUEST = "1";

        /**
         * 2：未实名认证
         */
        public static final String Status_NOREAL = "2";

        /**
         * 3：时间限制
         */
        public static final String Status_AVOID = "3";
    }

    private static boolean OnOff_Anti_Addiction = false;//记录防沉迷开关状态 true：防沉迷开关打开
    private static String userid = "";                  //用户ID
    private static String deviceid = "";                //deviceid
    private static boolean isCerted = false;	        //是否已认证
    private static boolean isAdult = false;	            //是否成年
    public static String contentCode = "";

    private static String channelid = "";				//渠道ID
    private static String sdkver = "";					//SDKVERSION 读取CONFIGSDK配置文件中得内容
    private static String smallver = "";				//SDKVERSION 读取CONFIGSDK配置文件中得内容
    private static String useragent = "";				//UserAgent
    private static String cid = "";						//CID
    /**
     * Set only by init(): "2" when MiguSdk reports local running, "1" otherwise, and "" before
     * init().
     */
    private static String runEnv = "";                  //运行环境 1：非本地运行 2：本地运行
    private static String packageName = "";             //packageName
    private static String source = "0";                //来源

    /**
     * init() does not clear this, so a cached user survives a re-initialisation.
     */
    private static CachedLoginInfo cachedUser;          //内存中当前用户
    /**
     * Holds a single slot: each setPayevent replaces the previous event, and only that one can be
     * looked up by order id.
     */
    private static PayEvent payevent;     //最近的支付事件
    public static boolean mCurrentNetIs5G = false;
    public static boolean mIsDownloading = false;       //是否正在下载


    public static final String SERVERVERSION = "1.0.5.2";

    /**
     * 初始化
     */
    public static void init(Context context, String contentCode, String packageName){
        // Only the session fields are reset; cachedUser, deviceid, OnOff_Anti_Addiction, useragent
        // and cid keep their values across repeated init() calls.
        userid = "";
        payevent = null;
        isCerted = false;
        isAdult = false;
        mIsDownloading = false;
        source = "0";

        // A null packageName is stored as "", so getMyPackageName() does not return null after
        // init().
        if (packageName != null) {
            MiguUtils.packageName = packageName;
        } else {
            MiguUtils.packageName = "";
        }

        parseChannelIdXml(context);
        // The user agent is computed at most once per process, because a non-empty value from an
        // earlier init() is kept. When the SDK is not running locally it stays "".
        if(TextUtils.isEmpty(useragent)) {
            if (MiguSdk.isRunningLocal()) {
                useragent = WebSettings.getDefaultUserAgent(context);
            } else {
                useragent = "";
            }
        }
        // A cid is generated only when none exists, so a value set through setNewCid before or
        // after an earlier init is kept.
        if (TextUtils.isEmpty(cid)) {
            cid = AppUtil.generateCid();
        }
        MiguUtils.contentCode = contentCode;
        runEnv = MiguSdk.isRunningLocal() ? "2" : "1";
    }

    /**
     * 读取ChannelId
     * 1、先从apk包中读取ChannelId
     * 2、再读取 /assets/Config_MiguSdk.xml 中的版本号
     * 3、ChannelId为空时读取 /assets/CHANNEL/channel.xml 的ChannelId
     *
     * @param context
     */
    private static String parseChannelIdXml(Context context) {

        //获取apk路径
        String sourceDir = context.getApplicationInfo().sourceDir;
        //从apk包中获取渠道号
        channelid = ChannelUtils.readChannel(new File(sourceDir));
        // The APK read result is logged before the asset fallback, so an empty value here is
        // normal when the channel comes from channel.xml.
        Log.e("wwtest", "###parseChannelIdXml sourceDir###" + sourceDir);
        Log.e("wwtest", "###ChannelUtils.readChannel:###" + channelid);

        // Config_MiguSdk.xml is always read for the version, and channel.xml only when the APK
        // gave no channel id. If opening Config_MiguSdk.xml throws, that is caught on its own, so
        // the channel.xml fallback still runs.
        try {
            AssetManager am = context.getResources().getAssets();//获得该应用的AssetManager
            try {
                readXMLSDKVer(am.open("Config_MiguSdk.xml"));
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
            if (TextUtils.isEmpty(channelid)) {
                readXMLChannelId(am.open("CHANNEL/channel.xml"));
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }

        // init() ignores this return value and relies on the static channelid set as a side
        // effect.
        return channelid;
    }

    /**
     * 读取XML，返回ChannelId
     *
     * @param is
     */
    public static String readXMLChannelId(InputStream is) {
        // A null stream returns "" and leaves the static channelid unchanged.
        if (is == null) {
            return "";
        }
        try {
            XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
            parser.setInput(is, "UTF-8");               //设置输入流 并指明编码方式
            int eventType = parser.getEventType();
            // Walks every parse event; each channelId start tag overwrites channelid with its text
            // from nextText(), so the last such tag in the file wins. The tag name is matched
            // case-insensitively.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if (tagName.equalsIgnoreCase("channelId")) {
                        channelid = parser.nextText();
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Parse errors are only printed, and channelid keeps whatever value it held before the
            // error.
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {}
        }
        Log.e("wwtest", "readXMLChannelId:" + channelid);
        // Returns the static field, which may still hold a value from the APK or an earlier call
        // even when no tag was found.
        return channelid;
    }

    /**
     * Reads the SDKVersion and SmallVer tags into the statics and returns them joined by a dot.
     * For example, SDKVersion 2.1 and SmallVer 3 give "2.1.3". If neither tag is present, the
     * result is "." plus whatever earlier values the statics held. A null stream returns "" and
     * changes nothing.
     */
    public static String readXMLSDKVer(InputStream is) {
        if (is == null) {
            return "";
        }
        try {
            XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
            parser.setInput(is, "UTF-8");               //设置输入流 并指明编码方式

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = null;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("SDKVersion")) {
                            sdkver = parser.nextText();
                        } else if (tagName.equalsIgnoreCase("SmallVer")) {
                            smallver = parser.nextText();
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {}
        }
        String ver = sdkver + "." + smallver;
        Logger.e(TAG, "sdk ver:" + sdkver);
        Log.e(TAG, "smallnumber:" + smallver);
        return ver;
    }

    /**
     * 获得ChannelID
     */
    public static String getChannelid() {
        return channelid;
    }

    /**
     * 保存当前用户
     *
     * @param userid
     */
    public static void setLoginUser(String userid) {
        // isLogined() depends on this being non-empty, and init() clears it back to "".
        MiguUtils.userid = userid;
    }

    /**
     * 获取当前用户
     */
    public static String getUserid() {
        return userid;
    }

    /**
     * 设置当前认证状态
     *
     * @param isCerted
     */
    public static void setCerted(boolean isCerted) {
        MiguUtils.isCerted = isCerted;
    }

    /**
     * 获取当前是否已认证
     */
    public static boolean isIsCerted() {
        return isCerted;
    }

    /**
     * 设置或获取是否成人
     *
     * @param isAdult
     */
    public static void setIsAdult(boolean isAdult) {
        MiguUtils.isAdult = isAdult;
    }

    public static boolean isIsAdult() {
        return isAdult;
    }


    /**
     * 设置CID
     */
    public static void setNewCid(String newCid) {
        cid = newCid;
    }

    public static String getCid() {
        return cid;
    }

    public static String getRunEnv() {
        return runEnv;
    }

    public static String getMyPackageName() {
        return packageName;
    }

    /**
     * 设置来源
     */
    public static void setSource(String s) {
        source = s;
    }

    /**
     * 获取来源
     */
    public static String getSource() {
        return source;
    }

    /**
     * 获取SDK版本
     */
    public static String getSdkver() {
        // Uses the same format as readXMLSDKVer. Before any version has been read, this returns
        // ".".
        return sdkver + "." + smallver;
    }

    /**
     * 获取UserAgent
     */
    public static String getUseragent() {
        return useragent;
    }

    public static String getDeviceid() {
        return deviceid;
    }

    public static void setDeviceId(String devid) {
        deviceid = devid;
    }

    public static void setCachedUser(CachedLoginInfo user) {
        cachedUser = user;
    }

    public static CachedLoginInfo getCachedUser() {
        return cachedUser;
    }

    /**
     * 记录最近支付任务
     *
     * @param evt
     */
    public static void setPayevent(PayEvent evt) {
        payevent = evt;
        // evt must be non-null, because toString() is called on it for logging after it is stored.
        Logger.e("save payevent:", evt.toString());
    }

    /**
     * 获取最近支付任务，订单号不匹配时返回null
     *
     * @param orderId
     */
    public static PayEvent getPayevent(String orderId) {
        Logger.e("getPayevent:", orderId);
        // Matches case-insensitively, so a stored "ab12" is returned for "AB12". A null stored
        // orderId, or any other id, gives null, and a match does not clear the slot.
        if (payevent != null && payevent.orderId != null && payevent.orderId.equalsIgnoreCase(orderId)) {
            Logger.e("getPayevent:", "Not Null");
            return payevent;
        } else {
            Logger.e("getPayevent:", "Null");
        }
        return null;
    }

    /**
     * 保存防沉迷开关状态
     */
    public static void setOnOff_Anti_Addiction(boolean bo) {
        OnOff_Anti_Addiction = bo;
    }

    /**
     * 获取防沉迷开关状态
     */
    public static boolean isOn_Anti_Addiction() {
        return OnOff_Anti_Addiction;
    }

    public static boolean isActivityDestory(Activity ctx) {
        // Returns true for a null, finishing or destroyed activity, and false only when it is
        // still live.
        if (ctx != null && !ctx.isFinishing() && !ctx.isDestroyed()) {
            return false;
        }
        // ctx may be null here, in which case the log reads "null has destory".
        Logger.e(TAG, ctx + " has destory");
        return true;
    }

    public static boolean isLogined() {
        // Login is judged only by a non-empty userid, which setLoginUser sets and init() resets.
        return !TextUtils.isEmpty(userid);
    }

}
