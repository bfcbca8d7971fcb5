/*
 * Drives analytics reporting for a game session. init must run first: it initializes MessageSDK
 * and ReportUtils, and when not running in the cloud it submits a game-start event, sends a start
 * heartbeat and schedules progress heartbeats every 30 seconds on a Timer thread. The login,
 * register and pay methods each submit one event through SimpleBIInfo.Creator. onStopGame sends
 * the end heartbeat, and destory cancels the timer and clears user data. All heartbeats share one
 * HeatInfo, which each send relabels with a report type.
 */
package com.obvovo.cpsdk.report.imp;

import android.content.Context;

import com.cloudplay.messagesdk.MessageSDK;
import com.google.gson.Gson;
import com.obvovo.cpsdk.http.BaseRspBean;
import com.obvovo.cpsdk.http.HeaderTag;
import com.obvovo.cpsdk.http.NewHttpCallBack;
import com.obvovo.cpsdk.http.NewHttpRequest;
import com.obvovo.cpsdk.report.http.ReportUrlPath;
import com.obvovo.cpsdk.report.utils.ReportUtils;
import com.obvovo.cpsdk.utils.Logger;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 经分处理
 */
public class ReportHelp {

    private final String TAG = "ReportHelp";

    /**
     * Created only by init when not running in the cloud, so it can stay null; destory checks for
     * that.
     */
    private Timer mTimer;

    /**
     * Shared by the caller's thread and the Timer thread; each send changes its type and msisdn
     * before the request.
     */
    private HeatInfo mHearInfo;

    public ReportHelp() {

    }

    /**
     * 初始化移动cps设备信息
     * @param context
     * @param contentCode 游戏ID
     * @param channelid 渠道包ID
     */
    public void init(final Context context, final String cpId, final String appKey, final String channelid, String contentCode) {
        Logger.e(TAG, "init start");
        MessageSDK.getInstance().init(context, cpId);
        ReportUtils.init(context, cpId, appKey, contentCode, channelid);
        // In the cloud, neither the start event, the heartbeat instance nor the timer is set up,
        // and httpSendheat also refuses to send there.
        if (!MessageSDK.getInstance().isRunningCloud()) {
            SimpleBIInfo.Creator startReport = new SimpleBIInfo.Creator("recordsdkrungame_0", "游戏运行");
            startReport.rese1(ReportUtils.getCid())
                    .gameId("")
                    .rese2(ReportUtils.getGameName())
                    .rese8("启动游戏")
                    .rese11(ReportUtils.getContentCode())
                    .submit();
            mHearInfo = new HeatInfo();
            sendHeatStart();
            mTimer = new Timer();
            // The first progress heartbeat fires 30000 ms after init, then every 30000 ms on the
            // Timer's own background thread until destory cancels it.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendHeatGoing();
                }
            }, 30000, 30000);
        }
        Logger.e(TAG, "init end");
    }

    /**
     * 发送登录信息
     * 用户登录事件
     *
     * @param userId    移动云游戏用户手机号码
     * @param openId    CP侧用户标识
     * @param autoLogin 是否自动登录true-是, false-否
     */
    public void onLoginEvent(String userId, String openId, boolean autoLogin) {
        ReportUtils.setUserId(userId);
        ReportUtils.setPhone(openId);
        SimpleBIInfo.Creator loginBI = new SimpleBIInfo.Creator("recordsdklogin_0", "登录");
        loginBI.rese1(ReportUtils.getCid())
                .gameId("")
                .rese8("游戏登录")
                .rese2(ReportUtils.getGameName())
                .rese11(ReportUtils.getContentCode())
                .rese19(autoLogin ? "1" : "0")
                .submit();
    }

    /**
     * 用户注册事件
     *
     * @param userId 移动云游戏用户手机号码
     * @param openId CP侧用户标识
     */
    public void onRegisterEvent(String userId, String openId) {
        ReportUtils.setUserId(userId);
        ReportUtils.setPhone(openId);
        SimpleBIInfo.Creator registerReport = new SimpleBIInfo.Creator("recordsdkenroll_0", "注册");
        registerReport.rese1(ReportUtils.getCid())
                .gameId("")
                .rese8("注册游戏")
                .rese2(ReportUtils.getGameName())
                .rese11(ReportUtils.getContentCode())
                .submit();
    }

    /**
     * 支付
     *
     * @param orderId   CP侧内部订单号
     * @param productId CP侧商品ID
     * @param money     金额
     * @param desc      商品名字
     * @param status    1-成功, 0-失败
     */
    public void onPayEvent(String orderId, String productId,double money, String desc, boolean status) {
        SimpleBIInfo.Creator payReport = new SimpleBIInfo.Creator("recordsdkcloudpay_0", "支付");
        payReport.rese1(ReportUtils.getCid())
                .gameId("")
                .rese8("道具支付")
                .rese2(ReportUtils.getGameName())
                .rese3(orderId)
                .rese5(productId)
                .rese11(ReportUtils.getContentCode())
                .rese16(money+"")
                .rese9(desc)
                .rese19(status ? "1" : "0")
                .submit();
    }

    /**
     * 停止统计
     */
    public void onStopGame() {
        // Leaves the timer running, so type-2 heartbeats keep going until destory is called.
        sendHeatEnd();
    }

    /**
     * 退出sdk
     */
    public synchronized void destory() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // With the heartbeat instance cleared, a later send recreates it through the null checks,
        // with its values captured afresh.
        mHearInfo = null;
        ReportUtils.cleanUserInfo();
    }

    /**
     * 自定义事件 埋点平台观察该事件
     *
     * @param params 事件参数, 须包含eventName
     */
    public void onCustomEvent(HashMap<String, Object> params) {
        BIUtil.uploadCustomEvent(params);
    }


    private synchronized void sendHeatStart() {
        // Recreates the shared HeatInfo if destory cleared it, then marks it as a start report
        // (type 1). The going and end variants below differ only in the type, 2 and 3.
        if (mHearInfo == null) {
            mHearInfo = new HeatInfo();
        }
        mHearInfo.setType(1);
        Logger.e(TAG, "###send heat start###" + ReportUtils.getCid());
        httpSendheat();
    }

    private synchronized void sendHeatGoing() {
        if (mHearInfo == null) {
            mHearInfo = new HeatInfo();
        }
        mHearInfo.setType(2);
        Logger.e(TAG, "###send heat going###" + ReportUtils.getCid());
        httpSendheat();
    }

    private synchronized void sendHeatEnd() {
        if (mHearInfo == null) {
            mHearInfo = new HeatInfo();
        }
        mHearInfo.setType(3);
        Logger.e(TAG, "###send heat end###" + ReportUtils.getCid());
        httpSendheat();
    }

    private void httpSendheat() {
        if (mHearInfo == null) {
            return;
        }
        // Checked again here so that onStopGame also sends nothing when running in the cloud.
        if (MessageSDK.getInstance().isRunningCloud()) {
            return;
        }
        //每次心跳现取一次最新的手机号码
        mHearInfo.setMsisdn(ReportUtils.getSecretPhone());
        // Posts a snapshot of the shared HeatInfo to the behavior endpoint; success and failure are
        // only logged, and nothing is retried.
        new NewHttpRequest.Builder().url(ReportUrlPath.getAbsoluteUrl("/report/datasdk/v1.0.8.3/reportGameBehavior")).headerTag(HeaderTag.EVENT_REPORT).params(new Gson().toJsonTree(mHearInfo)).callBack(new NewHttpCallBack<BaseRspBean>() {
            @Override
            public void success(BaseRspBean response) {
                super.success(response);
                Logger.e(TAG, "send heat success:" + response.message);
            }

            @Override
            public void fail(String code, String errMsg) {
                super.fail(code, errMsg);
                Logger.e(TAG, "send heat fail:" + errMsg);
            }
        }).build().request();
    }
}
