/*
 * Drives the SDK's anti-addiction and real-name flows. Each public entry builds a network task,
 * adds the userId, serverVersion and source headers, and handles the parsed result in a listener.
 * Results become UI work through small helpers that post to the default activity's UI thread, plus
 * state updates through MiguUtils setters and the real-name status listener from MiguSdk. One
 * static ScheduledLimitTimer is shared by all callers. Every successful remaining-time query
 * cancels it, and a play-allowed status restarts it. A successful certification commit chains
 * straight into a remaining-time query, so play limits are reapplied right after verification.
 */
package com.obvovo.cpsdk.task;

import android.app.Activity;
import android.text.TextUtils;

import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.bean.CertCommitBean;
import com.obvovo.cpsdk.bean.CertInfoBean;
import com.obvovo.cpsdk.bean.RemainTimeBean;
import com.obvovo.cpsdk.bean.RequestCommonBean;
import com.obvovo.cpsdk.report.imp.SimpleBIInfo;
import com.obvovo.cpsdk.callback.QueryCertCallback;
import com.obvovo.cpsdk.event.NoPayEvent;
import com.obvovo.cpsdk.event.PayEvent;
import com.obvovo.cpsdk.event.RealUIEvent;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.OnRequestListener;
import com.obvovo.cpsdk.timer.ScheduledLimitTimer;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUtils;

public class MiguTaskManager {
    public static MiguTaskManager instance = new MiguTaskManager();
    /**
     * Static, so a single countdown serves the whole process. reStartTimer creates it lazily and
     * destoryTimer clears it, so it is null before the first play-allowed response and after
     * destruction.
     */
    private static ScheduledLimitTimer mLimitTimer;

    public static MiguTaskManager getInstance() {
        return instance;
    }


    /**
     * Every show and update helper below uses the same pattern. It reads the default activity at
     * call time and silently drops the UI action when none is set. Otherwise it posts the call
     * with runOnUiThread, so network listeners can call these helpers from any thread.
     */
    private void showAvoidGameOnUiThread(String tips) {
        Activity activity = ObvoVo.getInstance().getMdefaultActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ObvoVo.getInstance().showAvoidGame(activity, tips);
                }
            });
        }
    }


    private void showCanPayOnUiThread(final PayEvent payEvent) {
        Activity activity = ObvoVo.getInstance().getMdefaultActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ObvoVo.getInstance().canPay(activity, payEvent);
                }
            });
        }
    }


    private void showPayLimitOnUiThread(final NoPayEvent noPayEvent) {
        Activity activity = ObvoVo.getInstance().getMdefaultActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The return code and message come from the nopay payload carried by the
                    // NoPayEvent, which is built from the pay-limit response.
                    ObvoVo.getInstance().shownoPayLimit(activity, noPayEvent.nopay.returnCode, noPayEvent.nopay.message);
                }
            });
        }
    }

    private void showRealOnUiThread() {
        Activity activity = ObvoVo.getInstance().getMdefaultActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ObvoVo.getInstance().showRealName(activity);
                }
            });
        }
    }

    private void showTLimitOnUiThread(final String content, final String message) {
        Activity activity = ObvoVo.getInstance().getMdefaultActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ObvoVo.getInstance().showTimeLimit(activity, content, message);
                }
            });
        }
    }

    private void showToastOnUiThread(final String text) {
        Activity activity = ObvoVo.getInstance().getMdefaultActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ObvoVo.getInstance().showToast(activity, text);
                }
            });
        }
    }

    private void updateRealOnUiThread(final RealUIEvent uiEvent) {
        Activity activity = ObvoVo.getInstance().getMdefaultActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The activity is used only to reach the UI thread, because updteRealUI
                    // receives just the event. The update is still skipped when no default
                    // activity exists.
                    ObvoVo.getInstance().updteRealUI(uiEvent);
                }
            });
        }
    }


    /**
     * Submits a name and ID number for real-name verification. It does nothing when anti-addiction
     * is off, and without a login it only shows a toast. When the response is parsed successfully,
     * code "0" marks the real-name UI as verified and starts a remaining-time query with
     * isSubmitReal true, so the status listener's start and end callbacks do not fire again. Any
     * other code is only reported as a failure event. A failed or empty response causes no UI
     * change and no callback.
     */
    public void excuteCerCommitTask(final String fullName, final String idCard) {
        if (!MiguUtils.isOn_Anti_Addiction()) {
            return;
        }
        if (!MiguUtils.isLogined()) {

            showToastOnUiThread("请先登录，再实名认证");
            return;
        }
        CpNetTask task = new MiguCerCommitTask(fullName, idCard);
        task.addHeader("userId", MiguUtils.getUserid());
        task.addHeader("serverVersion", "1.0.5.2");
        task.addHeader("source", MiguUtils.getSource());
        task.setOnRequestListener(new OnRequestListener() {
            @Override
            public void onNetResult(CpNetResult netResult) {
                if (netResult != null && netResult.isSuccess() && netResult.getData() != null) {
                    CertCommitBean certCommitBean = (CertCommitBean) netResult.getData();

                    // Sent for every parsed response, success or not, so the dialog always shows
                    // the server's message before any verified-state update.
                    updateRealOnUiThread(new RealUIEvent(certCommitBean.msg));

                    if ("0".equals(certCommitBean.code)) {
                        new SimpleBIInfo.Creator("cpidentificationalert_3", "实名认证弹窗")
                                .rese8("曝光 实名认证功能弹窗-认证成功")
                                .rese9(certCommitBean.fullName)
                                .rese10(certCommitBean.idCard)
                                .submit();


                        updateRealOnUiThread(new RealUIEvent(true));

                        excuteRemainingTimeTask(true);

                    } else {
                        new SimpleBIInfo.Creator("cpidentificationalert_4", "实名认证弹窗")
                                .rese8("曝光 实名认证功能弹窗-认证失败")
                                .rese9(certCommitBean.fullName)
                                .rese10(certCommitBean.idCard)
                                .reason(certCommitBean.msg)
                                .submit();
                    }

                    // The submitted values replace empty echoed fields, but only for the final
                    // submit event. The success and failure events above have already gone out
                    // with whatever the server returned.
                    if (TextUtils.isEmpty(certCommitBean.fullName)) {
                        certCommitBean.fullName = fullName;
                    }
                    if (TextUtils.isEmpty(certCommitBean.idCard)) {
                        certCommitBean.idCard = idCard;
                    }

                    new SimpleBIInfo.Creator("cpidentificationalert_2", "实名认证弹窗")
                            .rese8("点击 实名认证功能弹窗-提交")
                            .rese6(certCommitBean.code)
                            .rese9(certCommitBean.fullName)
                            .rese10(certCommitBean.idCard)
                            .reason(certCommitBean.msg)
                            .submit();
                }

            }
        });
        task.execute();
    }

    /**
     * Creates the shared timer on first use and then always calls reStart. The first call
     * therefore passes the same values twice, and later calls reuse the existing instance with the
     * new duration and tip.
     */
    public void reStartTimer(long msTime, String tips) {
        Logger.e("Timer", "###reStartTimer time, msg###" + msTime + "," + tips);
        if (mLimitTimer == null) {
            mLimitTimer = new ScheduledLimitTimer(msTime, tips);
        }
        mLimitTimer.reStart(msTime, tips);
    }

    /**
     * Returns -1 when no timer exists, for example before any play-allowed response or after
     * destoryTimer. Otherwise the timer supplies the value.
     */
    public long getCountdown() {
        if (mLimitTimer != null) {
            return mLimitTimer.getCountdown();
        }
        return -1;
    }

    /**
     * The field is cleared after cancelling, so the next reStartTimer builds a fresh timer instead
     * of reusing a cancelled one.
     */
    public void destoryTimer() {
        if (mLimitTimer != null) {
            mLimitTimer.cancel();
            mLimitTimer = null;
        }
    }

    /**
     * Fetches the user's current certification info. Unlike the other entries it ignores the
     * anti-addiction switch and checks only login. Without a login it toasts and fails the
     * callback synchronously. A successful result with data yields the CertInfoBean. Anything else
     * fails with the result's toString, or with an empty string when the result is null. A null
     * callback is allowed and simply discards the outcome.
     */
    public void queryCertInfoTask(final QueryCertCallback callback) {

        if (!MiguUtils.isLogined()) {
            showToastOnUiThread("您尚未登陆");
            if (callback != null) {
                callback.fail("您尚未登陆");
            }
            return;
        }

        CpNetTask task = new MiguCerInfoTask();// 获取实名认证信息
        task.addHeader("userId", MiguUtils.getUserid());
        task.addHeader("serverVersion", "1.0.5.2");
        task.addHeader("source", MiguUtils.getSource());
        task.setOnRequestListener(new OnRequestListener() {
            @Override
            public void onNetResult(CpNetResult netResult) {
                if (netResult != null && netResult.isSuccess() && netResult.getData() != null) {
                    CertInfoBean infoBean = (CertInfoBean) netResult.getData();
                    if (callback != null) {
                        callback.success(infoBean);
                    }
                } else {
                    if (callback != null) {
                        String msg = netResult != null ? netResult.toString() : "";
                        callback.fail(msg);
                    }
                }
            }
        });
        task.execute();
    }


    /**
     * Reports a payment event to the server. It is skipped when anti-addiction is off or the event
     * is null. The outcome is only logged on success and never reaches the caller.
     */
    public void submitPaySubscriber(final PayEvent payEvent) {
        if (!MiguUtils.isOn_Anti_Addiction()) {
            return;
        }

        if (payEvent == null) {
            return;

        }
        CpNetTask task = new PaySubscribeTask(payEvent);
        task.addHeader("userId", MiguUtils.getUserid());
        task.addHeader("serverVersion", "1.0.5.2");
        task.addHeader("source", MiguUtils.getSource());
        task.setOnRequestListener(new OnRequestListener() {

            @Override
            public void onNetResult(CpNetResult netResult) {
                if (netResult != null && netResult.isSuccess()) {
                    Logger.d("MiguTaskManager", "###submit pay event to server");
                }
            }
        });
        task.execute();

    }

    //防沉迷入口：查询剩余游戏时间
    public void excuteRemainingTimeTask() {
        // Passes false, so this entry notifies the status listener with onCheckStart and, for
        // certified users, with onEnd(1).
        excuteRemainingTimeTask(false);
    }

    /**
     * Queries the remaining play time and applies the server's decision. isSubmitReal is true only
     * when this follows a successful certification commit, and in that case onCheckStart and onEnd
     * are both skipped. Exceptions thrown by the listener are swallowed, so a failing listener
     * cannot stop the query.
     */
    public void excuteRemainingTimeTask(final boolean isSubmitReal) {
        if (!MiguUtils.isOn_Anti_Addiction()) {
            return;
        }
        if (!isSubmitReal) {
            if (MiguSdk.getRealStListener() != null) {
                try {
                    MiguSdk.getRealStListener().onCheckStart();
                } catch (Exception e) {

                }
            }
        }
        CpNetTask task = new QueryRemainingTimeTask();
        task.addHeader("userId", MiguUtils.getUserid());
        task.addHeader("serverVersion", "1.0.5.2");
        task.addHeader("source", MiguUtils.getSource());
        task.setOnRequestListener(new OnRequestListener() {

            @Override
            public void onNetResult(CpNetResult netResult) {
                if (netResult != null && netResult.isSuccess() && netResult.getData() != null) {
                    // Cancelling before acting on the new status keeps a stale countdown from
                    // running under a different decision. Only status 0 restarts it below.
                    if (mLimitTimer != null) {
                        mLimitTimer.cancel();
                    }
                    RemainTimeBean remainTimeBean = (RemainTimeBean) netResult.getData();

                    // Maps adultFlag to cached flags: 0 clears certification, 1 means certified
                    // and not adult, 2 means certified adult. Flag 0 leaves the adult flag as it
                    // was, and any other value changes neither flag.
                    switch (remainTimeBean.adultFlag) {
                        case 0:
                            //未实名认证
                            MiguUtils.setCerted(false);
                            break;
                        case 1:
                            MiguUtils.setCerted(true);
                            MiguUtils.setIsAdult(false);
                            break;
                        case 2:
                            MiguUtils.setCerted(true);
                            
                            MiguUtils.setIsAdult(true);
                            break;
                    }

                    // Only certified users (flag 1 or 2) produce onEnd(1). For flag 0 the listener
                    // gets no end callback here.
                    if ((remainTimeBean.adultFlag == 1 || remainTimeBean.adultFlag == 2) && !isSubmitReal) {
                        if (MiguSdk.getRealStListener() != null) {
                            try {
                                MiguSdk.getRealStListener().onEnd(1);
                            } catch (Exception e) {

                            }
                        }
                    }

                    // A status outside -1 to 3 matches no case, which leaves the timer cancelled
                    // with no UI shown. Status -1 likewise only logs.
                    switch (remainTimeBean.status) {
                        case -1://无限制
                            Logger.e("Anti", "remainTimeBean status -1, no limit");
                            break;
                        case 0://可游戏，按剩余时间重启计时器
                            Logger.e("Anti", "remainTimeBean status 0, can play");
                            // remainTime and message go unchanged into reStartTimer as msTime and
                            // tips.
                            long msTime = remainTimeBean.remainTime;
                            String tips = remainTimeBean.message;
                            reStartTimer(msTime, tips);

                            break;
                        case 1://时间限制
                            Logger.e("Anti", "remainTimeBean status 1, not login");
                            // The literal "1" is passed to showTimeLimit as its content argument,
                            // together with the server message.
                            showTLimitOnUiThread("1", remainTimeBean.message);

                            break;
                        case 2://未实名
                            Logger.e("Anti", "remainTimeBean status 2, not real");
                            showRealOnUiThread();
                            break;
                        case 3://禁止游戏
                            Logger.e("Anti", "remainTimeBean status 3, avoid play");
                            showAvoidGameOnUiThread(remainTimeBean.message);
                            break;
                    }
                }
            }
        });
        task.execute();
    }


    //付费前查询付费限制
    public void excutePaylimitTask(final String gameName, final String contentCode,
                                   final String gameAccount, final String orderId, final int amount, final String propName) {
        // Asks the server whether the given amount may be paid. Only the amount goes into the
        // request, and the other arguments are kept to build the follow-up events. It does nothing
        // when anti-addiction is off. Otherwise onCheckStart is always signalled before the
        // request.
        if (!MiguUtils.isOn_Anti_Addiction()) {
            return;
        }
        if (MiguSdk.getRealStListener() != null) {
            try {
                MiguSdk.getRealStListener().onCheckStart();
            } catch (Exception e) {

            }
        }
        // The amount is sent as its decimal string, so 600 becomes "600".
        CpNetTask task = new QueryPaylimitTask(Integer.toString(amount));
        task.addHeader("userId", MiguUtils.getUserid());
        task.addHeader("serverVersion", "1.0.5.2");
        task.addHeader("source", MiguUtils.getSource());
        task.setOnRequestListener(new OnRequestListener() {

            @Override
            public void onNetResult(CpNetResult netResult) {
                Logger.d("excutePaylimitTask", "###onNetResult#####");
                if (netResult != null && netResult.isSuccess() && netResult.getData() != null) {

                    RequestCommonBean requestCommonBean = (RequestCommonBean) netResult.getData();
                    Logger.d("excutePaylimitTask", "###RequestCommonBean:" + requestCommonBean.toString());

                    // When payment is allowed, the listener gets onEnd(1). A PayEvent rebuilt from
                    // the original arguments is then handed to canPay on the UI thread.
                    if (requestCommonBean.canpay) {  //可以付款
                        if (MiguSdk.getRealStListener() != null) {
                            try {
                                MiguSdk.getRealStListener().onEnd(1);
                            } catch (Exception e) {

                            }
                        }
                        showCanPayOnUiThread(new PayEvent(gameName, contentCode, gameAccount, orderId, amount, propName));

                    } else { //不能付款

                        // On a refusal, onEnd(1) is withheld only when the return code equals
                        // "020106", compared case-insensitively. Every refusal still shows the
                        // limit dialog and fails the pay callback for this orderId, with an empty
                        // second argument and the server message.
                        if (!requestCommonBean.returnCode.equalsIgnoreCase("020106") && MiguSdk.getRealStListener() != null) {
                            try {
                                MiguSdk.getRealStListener().onEnd(1);
                            } catch (Exception e) {

                            }
                        }
                        showPayLimitOnUiThread(new NoPayEvent(requestCommonBean));
                        try {
                            if (MiguSdk.getmPaycallback() != null) {
                                MiguSdk.getmPaycallback().fail(orderId, "", requestCommonBean.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    Logger.d("excutePaylimitTask", "###queryPaylimitTask fail");
                    if (MiguSdk.getRealStListener() != null) {
                        try {
                            MiguSdk.getRealStListener().onEnd(1);
                        } catch (Exception e) {

                        }
                    }
                    try {
                        if (MiguSdk.getmPaycallback() != null) {
                            MiguSdk.getmPaycallback().fail(orderId, "", netResult != null ? netResult.toString() : "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        task.execute();
    }

}
