/*
 * Static entry point that wires two message transports, MessageSDK and LPMessageSDK, into one
 * dispatcher and passes their replies to the listeners the game has registered. init must run
 * first. It stores the application context, installs handlers on both transports, and creates the
 * LP instance that isRunningLocal and destory later dereference. Incoming text from either
 * transport goes through processReceivedMsg, which reads eventType and routes login, pay, advert,
 * CP-pay and TV-match messages to their own handlers, passing anything else to the
 * OtherMessageCallback. Listeners live in static fields that the setters fill and destory clears
 * together.
 */
package com.obvovo.cpsdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.cloudgame.lpmessage.LPMessageHandler;
import com.cloudgame.lpmessage.LPMessageInfo;
import com.cloudgame.lpmessage.LPMessageSDK;
import com.cloudplay.messagesdk.MessageSDK;
import com.cloudplay.messagesdk.listener.MessageHandler;
import com.obvovo.cpsdk.bean.AdvertReplyBean;
import com.obvovo.cpsdk.bean.LoginReplyBean;
import com.obvovo.cpsdk.bean.PayReplyBean;
import com.obvovo.cpsdk.bean.PaytoCpReplyBean;
import com.obvovo.cpsdk.bi.LogInfo;
import com.obvovo.cpsdk.report.imp.SimpleBIInfo;
import com.obvovo.cpsdk.callback.AdvertListener;
import com.obvovo.cpsdk.callback.AvoidGameListener;
import com.obvovo.cpsdk.callback.CheckAndRealListener;
import com.obvovo.cpsdk.callback.ExitgameListener;
import com.obvovo.cpsdk.callback.GuidLoginListener;
import com.obvovo.cpsdk.callback.LoginListener;
import com.obvovo.cpsdk.callback.OtherMessageCallback;
import com.obvovo.cpsdk.callback.PayListener;
import com.obvovo.cpsdk.callback.PaytoCpCallback;
import com.obvovo.cpsdk.login.SdkLoginUtils;
import com.obvovo.cpsdk.task.MiguTaskManager;
import com.obvovo.cpsdk.tvmatch.GameDataManager;
import com.obvovo.cpsdk.tvmatch.MessageBean;
import com.obvovo.cpsdk.utils.AppUtil;
import com.obvovo.cpsdk.utils.BIUtil;
import com.obvovo.cpsdk.utils.ErrorRecord;
import com.obvovo.cpsdk.utils.GsonUtils;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUrl;
import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.gamepay.ObvoVoSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class MiguSdk {
    private static boolean isDebug = false;
    private static Context application;
    /**
     * Assigned in init and null until then, so isRunningLocal, initDevice and destory depend on
     * init having run.
     */
    private static LPMessageSDK lpMessageSDK;

    /**
     * SDK 回调接口
     **/
    private static LoginListener mLogincallback;
    private static PayListener mPaycallback;
    private static AdvertListener mAdvertcallback;
    private static ExitgameListener mexitgameListener;
    private static AvoidGameListener mavoidGameListener;
    private static GuidLoginListener mguidLoginListener;
    /**
     * Receives binary messages and any text message that no dedicated handler claims; processTVMsg
     * also falls back to it.
     */
    private static OtherMessageCallback messageCallback;
    private static CheckAndRealListener mcheckAndrealListener;
    private static PaytoCpCallback mCpPaycallback;

    /**
     * Set by initTvMatch and read by isTvMatchOpen; the dispatch code in this class does not
     * consult it.
     */
    private static boolean isTvMatchSwitch;
    /**
     * Last TV-match payload that was forwarded; it starts empty, so the first non-empty message
     * never counts as a repeat.
     */
    private static String lastTvMessageStr = "";

    public static boolean IsDebugMode() {
        return isDebug;
    }

    /**
     * Drops every listener reference, then stops both transports; init must have run, since
     * lpMessageSDK is dereferenced here.
     */
    public static void destory() {
        mPaycallback = null;
        mLogincallback = null;
        mAdvertcallback = null;
        mexitgameListener = null;
        mavoidGameListener = null;
        mguidLoginListener = null;
        mcheckAndrealListener = null;
        mCpPaycallback = null;
        messageCallback = null;

        MessageSDK.getInstance().stop();
        lpMessageSDK.lpDisconnect();
    }

    public static Context getApplicationContext() {
        return application;
    }

    public static PaytoCpCallback getCpPaycallback() {
        return mCpPaycallback;
    }

    public static LPMessageSDK getLpMessageSDK() {
        return lpMessageSDK;
    }

    public static ExitgameListener getMexitgameListener() {
        return mexitgameListener;
    }

    public static MessageSDK getMsgInstance() {
        return MessageSDK.getInstance();
    }

    public static OtherMessageCallback getOtherMessageCallback() {
        return messageCallback;
    }

    public static CheckAndRealListener getRealStListener() {
        return mcheckAndrealListener;
    }

    /**
     * Reads the integer eventType from a JSON string; unparseable text and a missing field both
     * yield 0, which processReceivedMsg routes to processTVMsg.
     */
    private static int geteventType(String messageStr) {
        int eventType = 0;
        try {
            JSONObject jo = new JSONObject(messageStr);
            eventType = jo.optInt("eventType");
        } catch (JSONException ignored) {
        }
        return eventType;
    }

    public static AdvertListener getmAdvertcallback() {
        return mAdvertcallback;
    }

    public static AvoidGameListener getmAvoidGameListener() {
        return mavoidGameListener;
    }

    public static GuidLoginListener getmGuidLoginListener() {
        return mguidLoginListener;
    }

    public static LoginListener getmLogincallback() {
        return mLogincallback;
    }

    public static PayListener getmPaycallback() {
        return mPaycallback;
    }

    public static void init(Context context, String appId, String channel) {
        init(context, appId, channel, true);
    }

    /**
     * Order matters here: lpMessageSDK is assigned before the device-id step calls isRunningLocal,
     * because isRunningLocal queries it. When isStopCloudPlay is true, AppUtil.getUniqueID
     * supplies a device id only if none exists and neither transport reports running in the cloud.
     * The environment is fixed to "prd", and MessageSDK and Logger debug output are switched on
     * regardless of isDebug.
     */
    public static void init(Context context, String appId, String channel, boolean isStopCloudPlay) {
        // The application context is kept rather than the caller's context, so an Activity passed
        // in is not held by this static field.
        application = context.getApplicationContext();

        MessageSDK.getInstance().setMessageHandler(new MessageHandler() {
            @Override
            public void onBinaryMessage(byte[] bytes) {
                Logger.e("messagesdk", "onBinaryMessage");
                if (messageCallback != null) {
                    messageCallback.onReceiveBinaryMessage(bytes);
                }
            }

            @Override
            public void onReady() {
                Logger.e("messagesdk", "onReady");
            }

            @Override
            public void onTextMessage(String s) {
                Logger.e("messagesdk", "onTextMessage:" + s);
                // Text from MessageSDK carries no message id, so an empty mid is passed on.
                processReceivedMsg("", s);
            }
        });

        MessageSDK.getInstance().setDebug(true);
        MessageSDK.getInstance().init(context, appId);

        lpMessageSDK = LPMessageSDK.getInstance(context, appId);

        ObvoVoSdk.init(context);
        if (isStopCloudPlay) {
            ObvoVoSdk.initUUID();
            if (TextUtils.isEmpty(MiguUtils.getDeviceid()) && isRunningLocal()) {
                MiguUtils.setDeviceId(AppUtil.getUniqueID());
                Logger.e("init", "at init,deviceid:" + MiguUtils.getDeviceid());
            }
        }

        MiguUtils.init(context, channel, appId);
        MiguUrl.initEnvironment("prd");
        Logger.setDebugMode(true);
        lpMessageSDK.lpSetMessageHandler(new LPMessageHandler() {
            @Override
            public void onReceiveMessage(LPMessageInfo lpMessageInfo) {
                String message = lpMessageInfo.getPayload();
                Logger.e("messagesdk", "lpmsg:" + lpMessageInfo.getMid() + ";" + message);
                processReceivedMsg(lpMessageInfo.getMid(), message);
            }
        });

        BIUtil.uploadGameStartLog(isRunningLocal());
        Logger.d("MiguSdk", "cpsdk init end");
    }

    /**
     * Repeats the device-id fallback from init's isStopCloudPlay branch without the rest of the
     * setup; because it calls isRunningLocal, init must run first.
     */
    public static void initDevice(Context context) {
        ObvoVoSdk.initUUID();
        if (TextUtils.isEmpty(MiguUtils.getDeviceid()) && isRunningLocal()) {
            MiguUtils.setDeviceId(AppUtil.getUniqueID());
            Logger.e("init", "at init,deviceid:" + MiguUtils.getDeviceid());
        }
    }

    public static void initSdkLogin(Application context, String appId, String channel) {
        SdkLoginUtils.getInstance().initSdkLoginParam(context, appId, channel);
    }

    /**
     * Turns the TV-match flag on before GameDataManager registers its events.
     */
    public static void initTvMatch() {
        setTvMatchSwitch(true);
        GameDataManager.get().initEvent();
    }

    /**
     * Returns true only when neither MessageSDK nor the LP SDK reports running in the cloud; if
     * either one does, this is false.
     */
    public static boolean isRunningLocal() {
        return !MiguSdk.getMsgInstance().isRunningCloud() && !MiguSdk.getLpMessageSDK().lpIsRunningCloud();
    }

    public static boolean isTvMatchOpen() {
        return isTvMatchSwitch;
    }

    public static void loadSdkLogin(Application context) {
        SdkLoginUtils.getInstance().loadSdkLogin(context);
    }

    /**
     * Removes any pending message with what=2 from ObvoVo's handler, then notifies the advert
     * listener; a failure reports eventResultDesc and reason joined by a comma.
     */
    private static void processAdReply(String messageStr) {
        Logger.e("messagesdk", "###processAdReply###");
        if (ObvoVo.getInstance().getHandler() != null) {
            ObvoVo.getInstance().getHandler().removeMessages(ObvoVo.MSG_CLOUDAD_SND_TIMEO);
        }
        AdvertReplyBean bean = new AdvertReplyBean(messageStr);
        AdvertListener callback = MiguSdk.mAdvertcallback;
        if (callback != null) {
            if (bean.eventResult) {
                callback.success(bean);
            } else {
                callback.fail(ErrorRecord.CODE_AD_REPLAYFAIL, bean.eventResultDesc + "," + bean.reason);
            }
        } else {
            Logger.e("messagesdk", "Advertcallback is null ");
        }
    }

    /**
     * Passes payType and orderId to the CP pay callback; the reply is dropped silently when no
     * callback is set.
     */
    private static void processCpPayReply(String messageStr) {
        Logger.e("messagesdk", "###processCpPayReply###");
        PaytoCpReplyBean bean = new PaytoCpReplyBean(messageStr);
        PaytoCpCallback callback = MiguSdk.mCpPaycallback;
        if (callback != null) {
            callback.onComplete(bean.payType, bean.orderId);
        }
    }

    /**
     * Only eventType 20002 cancels pending what=0 messages on ObvoVo's handler; 20001 does not.
     * The source is stored even when no login listener is set, and source "99" in any letter case
     * disables anti-addiction.
     */
    private static void processLoginReply(String messageStr, int msgEvnetType) {
        Logger.e("messagesdk", "###processLoginReply###" + messageStr);
        if (msgEvnetType == MiguUtils.EVENTTYPE.CLOUND_LOGIN && ObvoVo.getInstance().getHandler() != null) {
            ObvoVo.getInstance().getHandler().removeMessages(ObvoVo.MSG_CLOUDLOGIN_TIMEO);
        }
        String name = "sdklogin_";
        String desc = "登录页面";
        LoginReplyBean bean = new LoginReplyBean(messageStr);
        MiguUtils.setSource(bean.source);
        if (bean.source != null && bean.source.equalsIgnoreCase("99")) {
            Logger.e("messagesdk", "###processLoginReply###disable anti");
            ObvoVo.getInstance().disable_Anti_Addiction();
        }

        // On a successful reply, a non-empty deviceId replaces a differing local one. A non-empty
        // userId logs the game in, submits BI event sdklogin_3 and reports success. An empty
        // userId is an error only for 20002, which logs and reports CODE_LOGIN_REPLAYLACK; for
        // 20001 it still submits sdklogin_3 and reports success, without gameLoginIn. A failed
        // reply reports CODE_LOGIN_REPLAYFAIL with eventResultDesc as the message.
        if (MiguSdk.mLogincallback != null) {
            SimpleBIInfo.Creator info;
            if (bean.eventResult) {
                if (!TextUtils.isEmpty(bean.deviceId)) {
                    if (!MiguUtils.getDeviceid().equalsIgnoreCase(bean.deviceId)) {
                        MiguUtils.setDeviceId(bean.deviceId);
                    }
                }
                if (!TextUtils.isEmpty(bean.userId)) {
                    ObvoVo.getInstance().gameLoginIn(bean.userId);
                    info = new SimpleBIInfo.Creator(name + 3, desc).rese8("登录成功").rese19("0").rese20("0");
                    info.submit();
                    MiguSdk.mLogincallback.success(bean);
                } else if (msgEvnetType == MiguUtils.EVENTTYPE.CLOUND_LOGIN && TextUtils.isEmpty(bean.userId)) {
                    Logger.e("CloudLoginReply", "UserId is null from Login Reply");
                    new LogInfo.Builder(ErrorRecord.CODE_LOGIN_REPLAYLACK, ErrorRecord.MSG_LOGIN_REPLAYLACK)
                            .extramessage(messageStr)
                            .userid(bean.userId)
                            .env("cloud").submitLog();
                    MiguSdk.mLogincallback.fail(ErrorRecord.CODE_LOGIN_REPLAYLACK, ErrorRecord.MSG_LOGIN_REPLAYLACK);
                } else {
                    info = new SimpleBIInfo.Creator(name + 3, desc).rese8("登录成功").rese19("0").rese20("0");
                    info.submit();
                    MiguSdk.mLogincallback.success(bean);
                }
            } else {
                String errorCode = ErrorRecord.CODE_LOGIN_REPLAYFAIL;
                String errorMsg = bean.eventResultDesc;
                Logger.e("CloudLoginReply", "Login Reply is fail:" + bean.eventResultDesc);
                new LogInfo.Builder(errorCode, errorMsg)
                        .extramessage(messageStr)
                        .userid(bean.userId)
                        .env("cloud").submitLog();
                MiguSdk.mLogincallback.fail(errorCode, errorMsg);
            }
        } else {
            Logger.e("messagesdk", "Logincallback is null");
        }
    }

    /**
     * Cancels pending what=1 messages on ObvoVo's handler and notifies the pay listener. The BI
     * record at the end is always submitted, whether or not a listener is set.
     */
    private static void processPayReply(String messageStr) {
        Logger.e("messagesdk", "###processPayReply###" + messageStr);
        if (ObvoVo.getInstance().getHandler() != null) {
            ObvoVo.getInstance().getHandler().removeMessages(ObvoVo.MSG_CLOUDPAY_SND_TIMEO);
        }
        PayReplyBean bean = new PayReplyBean(messageStr);
        if (mPaycallback != null) {
            if (bean.eventResult) {
                // A success with an empty orderId is logged, but it is still reported as a success
                // with that empty id.
                if (TextUtils.isEmpty(bean.orderId)) {
                    Logger.e("messagesdk", "cloud pay reply orderId is null");
                    new LogInfo.Builder(ErrorRecord.CODE_PAY_REPLAYLACK, ErrorRecord.MSG_PAY_REPLAYLACK)
                            .extramessage(messageStr)
                            .userid(MiguUtils.getUserid())
                            .env("cloud").submitLog();
                }
                mPaycallback.success(bean.orderId);
            } else {
                Logger.e("messagesdk", "cloud pay reply fail");
                new LogInfo.Builder(ErrorRecord.CODE_PAY_REPLAYFAIL, ErrorRecord.MSG_PAY_REPLAYFAIL)
                        .extramessage(messageStr)
                        .userid(MiguUtils.getUserid())
                        .env("cloud").submitLog();
                // A failure whose eventResultDesc equals "cancel" in any letter case goes to
                // cancel; any other failure goes to fail, with the description appended to the
                // message.
                if (bean.eventResultDesc != null && bean.eventResultDesc.equalsIgnoreCase("cancel")) {
                    mPaycallback.cancel(bean.orderId);
                } else {
                    mPaycallback.fail(bean.orderId, ErrorRecord.CODE_PAY_REPLAYFAIL, ErrorRecord.MSG_PAY_REPLAYFAIL + bean.eventResultDesc);
                }
            }
        } else {
            Logger.e("messagesdk", "Paycallback is null");
        }

        SimpleBIInfo.Creator info;
        String name = "sdkpay_";
        String desc = "sdk支付";
        // A success submits sdkpay_1 and hands the stored pay event, if there is one, to
        // MiguTaskManager; a failure submits sdkpay_2. rese16 carries orderAmount from the pay
        // event stored for this orderId, or an empty string when none is stored.
        if (bean.eventResult) {
            if (MiguUtils.getPayevent(bean.orderId) != null) {
                MiguTaskManager.getInstance().submitPaySubscriber(MiguUtils.getPayevent(bean.orderId));
            }
            info = new SimpleBIInfo.Creator(name + 1, desc).rese3(bean.orderId).rese8("支付成功").rese9("")
                    .rese16(MiguUtils.getPayevent(bean.orderId) != null ? MiguUtils.getPayevent(bean.orderId).orderAmount + "" : "");

        } else {
            info = new SimpleBIInfo.Creator(name + 2, desc).rese3(bean.orderId).rese8("支付失败").rese9("")
                    .rese16(MiguUtils.getPayevent(bean.orderId) != null ? MiguUtils.getPayevent(bean.orderId).orderAmount + "" : "")
                    .reason("");

        }
        info.submit();
    }

    /**
     * Shared sink for both transports. For example, {"eventType":30001,...} goes to
     * processPayReply, while eventType 12345 matches no case and reaches OtherMessageCallback with
     * its mid. Text that is not JSON parses to 0 and takes the TV path.
     */
    private static void processReceivedMsg(String mid, String message) {
        int eventType = geteventType(message);
        switch (eventType) {
            case MiguUtils.EVENTTYPE.CLOUND_GETUSER:
            case MiguUtils.EVENTTYPE.CLOUND_LOGIN:
                processLoginReply(message, eventType);
                return;
            case MiguUtils.EVENTTYPE.CLOUND_PAY:
                processPayReply(message);
                return;
            case 0:
            case 230002:
                processTVMsg(mid, message);
                return;
            case MiguUtils.EVENTTYPE.CLOUND_ADVERT:
                processAdReply(message);
                return;
            case MiguUtils.EVENTTYPE.CLOUND_PAYTOCP:
                processCpPayReply(message);
                return;
        }
        if (messageCallback != null) {
            messageCallback.onReceiveMessage(mid, message);
        }
    }

    /**
     * Sends only TV-match messages, recognised by payloadType "673" or eventType "230002" compared
     * as strings in MessageBean, to GameDataManager, and first marks that a match message arrived,
     * even for a repeat. Deduplication compares against the single previous message only: A, A, B
     * forwards A then B, while A, B, A forwards all three. Other messages go to
     * OtherMessageCallback, text that is not JSON included, and empty text is ignored.
     */
    public static void processTVMsg(String mid, String message) {
        if (!TextUtils.isEmpty(message)) {
            MessageBean bean = GsonUtils.toObject(message, MessageBean.class);
            if (bean != null && ("673".equals(bean.payloadType) || "230002".equals(bean.eventType))) {
                GameDataManager.get().setHasGetMatchMsg();

                if (message.equals(lastTvMessageStr)) {
                    Logger.e("messagesdk", "error,return repeat messageJson=" + message);
                    return;
                }

                lastTvMessageStr = message;
                GameDataManager.get().sendReceivedMsgEvent(message);
            } else if (messageCallback != null) {
                messageCallback.onReceiveMessage(mid, message);
            }
        }
    }

    public static void setCpPaycallback(PaytoCpCallback callback) {
        mCpPaycallback = callback;
    }

    public static void setDebugMode() {
        isDebug = true;
    }

    public static void setMessageCallback(OtherMessageCallback callback) {
        messageCallback = callback;
    }

    public static void setMexitgameListener(ExitgameListener mexitgameListener) {
        MiguSdk.mexitgameListener = mexitgameListener;
    }

    public static void setPayListen(PayListener payListen) {
        mPaycallback = payListen;
    }

    public static void setRealStListener(CheckAndRealListener callback) {
        mcheckAndrealListener = callback;
    }

    /**
     * Only toggles the flag; initTvMatch also registers the GameDataManager events.
     */
    public static void setTvMatchSwitch(boolean tvMatchSwitch) {
        isTvMatchSwitch = tvMatchSwitch;
    }

    public static void setmAdvertcallback(AdvertListener advertcallback) {
        mAdvertcallback = advertcallback;
    }

    public static void setmAvoidGameListener(AvoidGameListener listener) {
        mavoidGameListener = listener;
    }

    public static void setmGuidLoginListener(GuidLoginListener listener) {
        mguidLoginListener = listener;
    }

    public static void setmLogincallback(LoginListener loginListener) {
        mLogincallback = loginListener;
    }
}
