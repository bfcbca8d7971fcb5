/*
 * Tracks the match session identity (cid, user id, package name and the decoded ProtoData) and
 * reports SDK events and game data to a server through HttpUtils. That identity comes from three
 * places: instance or hall messages passed to sendReceivedMsgEvent, a cid file on external
 * storage, or a message saved earlier in SharedPreferences. initEvent reports initialization and
 * starts a main-thread timer. The timer requests a hall message up to three times unless
 * setHasGetMatchMsg is called first. Upload, game-data and rank requests all read the shared
 * identity fields, and every public entry point returns early while the TV match feature is off.
 */
package com.obvovo.cpsdk.tvmatch;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.tvmatch.http.HttpUtils;
import com.obvovo.cpsdk.tvmatch.http.ResponseCallBack;
import com.obvovo.cpsdk.utils.GsonUtils;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.cpsdk.utils.SharedPreUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDataManager {
    /**
     * Last ProtoData decoded from either message type. It stays null until such a message arrives,
     * so every request field taken from it is null-checked and falls back to an empty string.
     */
    private ProtoData protoData;
    /**
     * Empty until it is read from the cid file or from a 673 message. uploadPoint checks whether
     * it is empty to decide whether to re-parse the saved message.
     */
    private String c_id = "";
    private String pkgName = "";
    private String userId = "";
    /**
     * Set only from outside through setHasGetMatchMsg, and read on each timer tick to stop the
     * retry chain.
     */
    private boolean hasGetMatchMsg;
    private Handler handler;
    public final String TAG = "tvmatch";

    private GameDataManager() {
        hasGetMatchMsg = false;
        // Bound to the main looper, so the retry logic runs on the UI thread. Every message,
        // whatever its what value, counts as one timer tick.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // A cid file may appear after construction, so each tick tries to read it
                    // again while cid is still empty. Any exception from that attempt is ignored.
                    if (TextUtils.isEmpty(c_id)) {
                        getLocalCId(pkgName);
                    }
                } catch (Exception e) {

                }

                // Clearing all pending messages ends the chain, because no further tick is
                // scheduled.
                if (hasGetMatchMsg) {
                    Log.d(TAG, "定时到，检测已获取msg");
                    LogShowUtils.showLog("定时到，检测已获取msg");
                    handler.removeCallbacksAndMessages(null);
                } else {
                    // Trace from checkMatchMsg: ticks at 20 s, 25 s and 30 s give count 1, 2 and
                    // 3, and each one sends a request and schedules the next tick. At 35 s count
                    // reaches 4, so nothing is sent or scheduled. count is never reset, so a later
                    // checkMatchMsg call gets a single tick with no resend.
                    count++;
                    String log = "未获取到，已触发主动去获取msg " + count + "次";
                    if (count <= 3) {
                        Log.d(TAG, log);
                        LogShowUtils.showLog(log);
                        // The request body only carries the hall event code. hasMatchMsgJson
                        // accepts a message whose eventType equals that same code.
                        ObvoVo.getInstance().sendOtherMessage("{\"eventType\":" + Constant.TYPE_GAME_HALL_MSG + "}");//主动去获取数据
                        handler.sendEmptyMessageDelayed(0, 5 * 1000);
                    }
                }
            }
        };

        // Runs once, when the singleton is created. If the application context is unavailable, the
        // exception is caught and pkgName and c_id stay empty.
        try {
            pkgName = MiguSdk.getApplicationContext().getPackageName();
            getLocalCId(pkgName);
        } catch (Exception e) {
            Logger.e(TAG, "context is null");
        }
    }

    /**
     * Holder class: the JVM creates the instance on first use of get() and runs class
     * initialization only once.
     */
    private static class GameDataHolder {
        private static GameDataManager gameDataManager = new GameDataManager();
    }

    public static GameDataManager get() {
        return GameDataHolder.gameDataManager;
    }

    /*
     * 从本地文件读取cid
     */
    private void getLocalCId(String pkgName) {
        File path = Environment.getExternalStorageDirectory();
        // For package a.b the file is <external storage>/hmcp-apkinfos/a.b-cid.
        File cidFile = new File(path, "/hmcp-apkinfos/" + pkgName + "-cid");
        if (cidFile.exists()) {
            Log.d(TAG, "getLocalFile name=" + cidFile.getName());
            LogShowUtils.showLog("getLocalFile name=" + cidFile.getName());
            String readContent = readFile(cidFile, "utf-8");
            Log.d(TAG, "getLocalFile readContent=" + readContent);
            LogShowUtils.showLog("getLocalFile readContent=" + readContent);
            // Only the first comma-separated field is used, e.g. "abc,123" gives cid "abc". An
            // empty file, or a failed read that returns "", gives cid "". Content made only of
            // commas splits to zero elements and reaches the error branch.
            String[] content = readContent.split(",");
            if (content.length >= 1) {
                c_id = content[0];
                Log.d(TAG, "getLocalFile CId=" + c_id);
                LogShowUtils.showLog("getLocalFile CId=" + c_id);
                return;
            } else {
                Log.e(TAG, "getLocalFile 文件内容异常");
            }
        } else {
            Log.e(TAG, "getLocalFile 文件不存在");
        }
    }

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private int count = 0;


    /**
     * Starts the polling chain. The first tick comes after 20 seconds, and from then on the
     * handler schedules itself.
     */
    private void checkMatchMsg() {
        if (handler != null) {
            Log.d(TAG, "定时20s后检查是否获取到消息");
            LogShowUtils.showLog("定时20s后检查是否获取到消息");
            handler.sendEmptyMessageDelayed(0, 20 * 1000);
        }
    }

    /**
     * Reports SDK initialization first, then arms the 20-second check for a match message.
     */
    public void initEvent() {
        if (!MiguSdk.isTvMatchOpen()) {
            return;
        }
        uploadPoint(Constant.EVENT_SDK_INIT, "");
        checkMatchMsg();
    }

    /**
     * Returns true for two message shapes: instance messages with payloadType "673", and hall
     * messages whose eventType is the hall code. Both update the shared identity fields. Any parse
     * or decode exception is logged and yields false.
     */
    private boolean hasMatchMsgJson(String message) {
        if (!MiguSdk.isTvMatchOpen()) {
            return false;
        }
        try {
            if (TextUtils.isEmpty(message)) {
                return false;
            }
            MessageBean msg = GsonUtils.toObject(message, MessageBean.class);
            if (msg == null) {
                return false;
            }
            if ("673".equals(msg.payloadType)) {
                Log.d(TAG, "收到实例消息673：" + protoData);
                // These three fields are overwritten with whatever the message holds, even null.
                c_id = msg.cid;
                userId = msg.userId;
                pkgName = msg.pkgName;
                Logger.d(TAG, "c_id=" + c_id);
                Logger.d(TAG, "userId=" + userId);
                Logger.d(TAG, "pkgName=" + pkgName);
                if (!TextUtils.isEmpty(msg.protoData)) {
                    // protoData is base64 text that decodes to a ProtoData JSON string. The bytes
                    // are turned into text with the platform default charset.
                    byte[] bytes = TvBase64.decode(msg.protoData);
                    msg.protoData = new String(bytes);
                    protoData = GsonUtils.toObject(msg.protoData, ProtoData.class);
                    LogShowUtils.showLog("673msg:" + c_id + "-" + userId + "-" + pkgName);
                    Logger.d(TAG, "protoData=" + protoData);
                }
                // Saves the raw message so uploadPoint can rebuild the identity later if cid is
                // empty.
                SharedPreUtil.putString(MiguSdk.getApplicationContext(), "cidmsg_json", message);
                return true;
            } else if (Constant.TYPE_GAME_HALL_MSG.equals(msg.eventType)) {//大厅消息
                Log.d(TAG, "收到大厅的消息" + Constant.TYPE_GAME_HALL_MSG + "：" + protoData);
                if (msg.content != null && !TextUtils.isEmpty(msg.content.protoData)) {
                    byte[] bytes = TvBase64.decode(msg.content.protoData);
                    String base64result = new String(bytes);
                    msg.protoData = base64result;
                    protoData = GsonUtils.toObject(base64result, ProtoData.class);
                    // Hall messages carry no cid or package name, so only userId is taken, from
                    // the decoded uid.
                    userId = protoData.uid;
                    Log.d(TAG, "大厅消息，userId=" + userId);
                    Log.d(TAG, "大厅消息，channelId=" + protoData.channelId);
                    LogShowUtils.showLog("收到大厅的消息" + Constant.TYPE_GAME_HALL_MSG + "：" + base64result);
                    LogShowUtils.showLog("收到大厅的消息" + Constant.TYPE_GAME_HALL_MSG + "：userId=" + userId + " channelId=" + protoData.channelId);
                }
                SharedPreUtil.putString(MiguSdk.getApplicationContext(), "cidmsg_json", message);
                return true;
            }
        } catch (Exception e) {
            Logger.e(TAG, "hasMatchMsgJson Exception ");
        }
        return false;
    }


    public String getCid() {
        return c_id;
    }

    public String getUserId() {
        return userId;
    }

    public void setHasGetMatchMsg() {
        hasGetMatchMsg = true;
    }

    public void setNickName(String nickName) {
        if (!MiguSdk.isTvMatchOpen()) {
            return;
        }
        // Sent as userName in every later uploadPoint request. It stays empty until this is
        // called.
        this.nickName = nickName;
    }

    // 收到实例消息或大厅消息后上报
    public void sendReceivedMsgEvent(String message) {
        if (!MiguSdk.isTvMatchOpen()) {
            return;
        }
        // The report goes out only when the message was recognized. uploadPoint then also needs
        // userId and pkgName to be non-empty.
        if (hasMatchMsgJson(message)) {
            uploadPoint(Constant.EVENT_SDK_MSG, "");
        }
    }

    private String nickName = "";

    public void uploadPoint(String eventType, String gameData) {
        // Convenience overload with no rank ids and no callback, so the result of the request is
        // only logged.
        uploadPoint(eventType, gameData, "", null);
    }

    /**
     * 埋点上报
     *
     * @param eventType        上报事件
     * @param gameData         游戏数据
     * @param rank_ids         上报后游戏需要这些排名id中返回的某个榜的名次数据
     * @param uploadCallback   有传rank_ids时一定要传该callback
     */
    public void uploadPoint(final String eventType, String gameData, String rank_ids, final UploadCallback uploadCallback) {
        // Every early return here and below happens before any request is made, so uploadCallback
        // is never invoked in those cases.
        if (!MiguSdk.isTvMatchOpen()) {
            Logger.d(TAG, "TV match sdk have no init, return");
            return;
        }

        // A rank query needs somewhere to deliver the RankInfoList, so rank ids without a callback
        // are rejected.
        if (!TextUtils.isEmpty(rank_ids) && uploadCallback == null) {
            Logger.d(TAG, "UploadCallback is null, but rank_ids is not null, return");
            return;
        }

        Logger.d(TAG, "uploadPoint  protoData=" + protoData);
        Logger.i(TAG, "uploadPoint eventType:" + eventType);

        JSONObject requestBody = new JSONObject();
        try {
            String methodName = "";
            requestBody.put("eventName", "sdkDownHandler");
            requestBody.put("handleMethod", "competitionSdk");

            JSONObject data = new JSONObject();
            data.put("eventContent", eventType);
            data.put("opValue", "1");

            // Only the three known event codes are sent. MSG needs userId and pkgName, DATA needs
            // non-empty gameData, and any other code returns.
            if (Constant.EVENT_SDK_INIT.equals(eventType)) {
                methodName = "SDK初始化";
            } else if (Constant.EVENT_SDK_MSG.equals(eventType)) {
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(pkgName)) {
                    return;
                }
                methodName = "接收到消息SDK信息";
            } else if (Constant.EVENT_SDK_DATA.equals(eventType)) {
                if (!TextUtils.isEmpty(gameData)) {
                    // If cid is still empty, the identity is restored from the last saved message.
                    // A missing saved value counts as empty and changes nothing.
                    if (TextUtils.isEmpty(c_id)) {
                        String json = SharedPreUtil.getString(MiguSdk.getApplicationContext(), "cidmsg_json");
                        hasMatchMsgJson(json);
                    }
                    methodName = "游戏属性传值";
                } else {
                    return;
                }
            } else {
                return;
            }
            data.put("action", methodName);
            data.put("gameData", gameData);
            // Local time with millisecond precision, formatted as yyyy-MM-dd HH:mm:ss.SSS.
            data.put("gameTime", formatter.format(new Date()));
            data.put("userName", nickName);
            data.put("userID", userId);
            data.put("startGame", pkgName);
            data.put("loginMode", protoData != null ? protoData.loginMode : "");
            data.put("gameCID", c_id);
            data.put("channelId", protoData != null ? protoData.channelId : "");
            data.put("appVersion", protoData != null ? protoData.version : "");
            data.put("pluginsVersion", protoData != null ? protoData.pluginVersion : "");
            data.put("deviceID", protoData != null ? protoData.deviceId : "");
            data.put("macAddress", protoData != null ? protoData.mac : "");
            data.put("userStatus", protoData != null ? protoData.user_type : "");
            data.put("vipChargeId", protoData != null ? protoData.vipChargeId : "");
            // res2 carries the SDK version and res3 repeats loginMode.
            data.put("res2", MiguUtils.getSdkver());
            data.put("res3", protoData != null ? protoData.loginMode : "");
            if (!TextUtils.isEmpty(rank_ids)) {
                data.put("rankIds", rank_ids);
            }

            requestBody.put("data", data);
        } catch (JSONException e) {
            Logger.e(TAG, "uploadPoint JSONException");
        }
        Logger.d(TAG, "uploadPoint requestBody: " + requestBody.toString());
        LogShowUtils.showLog("uploadPoint requestBody: " + requestBody.toString());

        HttpUtils.get().doPost(requestBody.toString(), new ResponseCallBack() {
            @Override
            public void onFailure(String errorCode, String errMsg) {
                Logger.e(TAG, "eventType:" + eventType + "uploadPoint failure  errMsg " + errMsg);
                LogShowUtils.showLog(eventType + " 上报失败" + errorCode + "," + errMsg);
                if (uploadCallback != null) {
                    uploadCallback.onFailure(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String responseCode, String result) {
                Logger.d(TAG, "onSuccess:" + responseCode + " result:" + result);
                // An empty body means the upload succeeded and there is no rank data to return.
                if (TextUtils.isEmpty(result)) {
                    Logger.d(TAG, "eventType:" + eventType + " uploadPoint success ");
                    LogShowUtils.showLog(eventType + "上报成功");
                    if (uploadCallback != null) {
                        uploadCallback.onSuccess("upload success");
                    }
                    return;
                }
                // A non-empty body is parsed for rankInfos. The list-typed onSuccess fires only if
                // at least one entry was parsed; otherwise the string overload is called.
                RankInfoList rankInfoList = new RankInfoList(result);
                if (rankInfoList.getLists() != null && rankInfoList.getLists().size() > 0) {
                    Logger.d(TAG, "eventType:" + eventType + " uploadPoint success:" + rankInfoList.toString());
                    LogShowUtils.showLog(eventType + "上报成功:" + rankInfoList.toString());
                    if (uploadCallback != null) {
                        uploadCallback.onSuccess(rankInfoList);
                    }
                } else {
                    if (uploadCallback != null) {
                        uploadCallback.onSuccess("upload success, and no rank data");
                    }
                }
            }
        });
    }

    /**
     * Posts a named query together with the current channelId. An empty string is sent as
     * channelId when no ProtoData has arrived yet.
     */
    public void getGameDataFromMiGu(final String methodName, final MiGuDataCallback callback) {
        if (!MiguSdk.isTvMatchOpen()) {
            return;
        }

        Logger.i(TAG, "getGameDataFromMiGu:" + methodName);

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("eventName", "wordCupSdkHandler");
            requestBody.put("handleMethod", "returnWordCupSdkJfData");

            JSONObject data = new JSONObject();
            data.put("methodName", methodName);
            data.put("channelCodes", protoData != null ? protoData.channelId : "");

            requestBody.put("data", data);
        } catch (JSONException e) {
            Logger.e(TAG, "getGameDataFromMiGu JSONException");
        }
        Logger.d(TAG, "getGameDataFromMiGu requestBody: " + requestBody.toString());
        LogShowUtils.showLog("getGameDataFromMiGu requestBody: " + requestBody.toString());

        // Before the post, HttpUtils receives "pluginVersion:version:userId", e.g. "2.1:5.0:u1".
        // When protoData is null this step is skipped.
        if (protoData != null)
            HttpUtils.get().setGameHallData(protoData.pluginVersion + ":" + protoData.version + ":" + userId);
        HttpUtils.get().doPost(requestBody.toString(), new ResponseCallBack() {
            @Override
            public void onFailure(String errorCode, String errMsg) {
                Logger.e(TAG, "getGameDataFromMiGu failure  errMsg " + errMsg);
                LogShowUtils.showLog(methodName + " 获取失败" + errMsg + errorCode);
                // Failure and success both end in onGameData: the caller gets errMsg on failure
                // and the response body on success, through the same method.
                if (callback != null)
                    callback.onGameData(errMsg);
            }

            @Override
            public void onSuccess(String responseCode, String result) {
                Logger.d(TAG, "getGameDataFromMiGu success: " + result);
                LogShowUtils.showLog(methodName + "成功");
                if (callback != null)
                    callback.onGameData(result);
            }
        });
    }


    /**
     * 获取排行榜
     *
     * @param ranks
     */
    public void getRankInfo(String ranks, String rankCycle, String startIndex, final RankDataCallback callback) {
        // Asks for competitive rankings. ranks, rankCycle and startIndex are passed through
        // unchanged, together with the current pkgName and channelId.
        if (!MiguSdk.isTvMatchOpen()) {
            return;
        }

        Logger.i(TAG, "getRankInfo");

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("eventName", "wordCupSdkHandler");
            requestBody.put("handleMethod", "returnWordCupSdkJfData");

            JSONObject data = new JSONObject();
            // Same endpoint as getGameDataFromMiGu, with the method name fixed to competitiveRank.
            data.put("methodName", "competitiveRank");
            data.put("channelCodes", protoData != null ? protoData.channelId : "");
            data.put("pkgName", pkgName);
            data.put("rankId", ranks);
            data.put("rankCycle", rankCycle);
            data.put("startIndex", startIndex);
            requestBody.put("data", data);
        } catch (JSONException e) {
            Logger.e(TAG, "getRankInfo JSONException");
        }
        Logger.d(TAG, "getRankInfo requestBody: " + requestBody.toString());
        LogShowUtils.showLog("getRankInfo requestBody: " + requestBody.toString());

        if (protoData != null)
            HttpUtils.get().setGameHallData(protoData.pluginVersion + ":" + protoData.version + ":" + userId);
        HttpUtils.get().doPost(requestBody.toString(), new ResponseCallBack() {
            @Override
            public void onFailure(String errorCode, String errMsg) {
                Logger.e(TAG, "getRankInfo failure  errMsg " + errMsg);
                LogShowUtils.showLog("获取竞技排行失败" + errMsg + errorCode);
                if (callback != null)
                    callback.onFailure(errorCode, errMsg);
            }

            @Override
            public void onSuccess(String responseCode, String result) {
                Logger.d(TAG, "getRankInfo success: " + responseCode + "," + result);
                LogShowUtils.showLog("获取竞技排行成功");
                // Any non-empty body is wrapped in a RankResult. An empty body goes to the string
                // overload instead.
                if (!TextUtils.isEmpty(result)) {
                    RankResult rankResult = new RankResult(result);
                    if (callback != null)
                        callback.onSuccess(rankResult);
                } else {
                    if (callback != null)
                        callback.onSuccess("Success, but query result null");
                }
            }
        });
    }

    /**
     * Reads the whole file into a buffer the size of the file with a single read call, then
     * decodes it with the given charset name. It returns "" if the file is missing or an
     * IOException occurs.
     */
    public String readFile(File file, String encode) {
        try {
            // The long length is narrowed to an int to size the array.
            byte[] b = new byte[Long.valueOf(file.length()).intValue()];
            try (FileInputStream fin = new FileInputStream(file)) {
                fin.read(b);
            }
            return new String(b, encode);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Gets either the response body or the error message from getGameDataFromMiGu.
     */
    public interface MiGuDataCallback {
        void onGameData(String jsonStr);
    }

    /**
     * 规范统一： 上报接口回调
     */
    public interface UploadCallback {
        /**
         * Called only when the upload response held at least one parsable rankInfos entry.
         */
        void onSuccess(RankInfoList rankInfoList);

        /**
         * 上报成功没有排名数据 或者 没有上传 rank_ids 的返回
         *
         * @param success
         */
        void onSuccess(String success);

        /**
         * 上报/竞技 排行接口数据 等 请求失败或异常
         *
         * @param errorCode HttpUtils返回的错误码
         * @param errMsg
         */
        void onFailure(String errorCode, String errMsg);
    }

    /**
     * 规范统一： 获取竞技排行接口 回调
     */
    public interface RankDataCallback {
        /**
         * Receives the RankResult built from any non-empty response body.
         */
        void onSuccess(RankResult rankInfoList);

        /**
         * 查询成功但没有返回数据
         *
         * @param success
         */
        void onSuccess(String success);

        /**
         * 上报/竞技 排行接口数据 等 请求失败或异常
         *
         * @param errorCode HttpUtils返回的错误码
         * @param errMsg
         */
        void onFailure(String errorCode, String errMsg);
    }
}
