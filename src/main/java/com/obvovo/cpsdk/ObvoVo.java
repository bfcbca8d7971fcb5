/*
 * Gives the game one API for login, payment, ads, messaging, anti-addiction limits and update
 * prompts, and picks between two transports for each call based on MiguSdk.isRunningLocal(). On
 * the cloud path, each request becomes a JSON event tagged with an eventType code. It is sent
 * through whichever of the two message SDKs reports it is running, and a delayed Handler message
 * on a background thread logs a timeout if no send result arrives within CloudTimeOut. On the
 * local path, login first tries a cached user plus a fresh token and otherwise falls back to an H5
 * or native login UI, while payment goes through ObvoVoPay. onCreate must run first because it
 * enables anti-addiction, binds the activity, checks for updates and starts the timeout thread;
 * onDestroy undoes all of it. The bound activity, the dialogs and the per-request send flags are
 * static, so every caller of the singleton shares them.
 */
package com.obvovo.cpsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cloudgame.lpmessage.LPSendListener;
import com.cloudplay.messagesdk.listener.SendListener;
import com.hjq.xtoast.XToast;
import com.obvovo.cpsdk.bean.ApkUpdateBean;
import com.obvovo.cpsdk.bean.CachedLoginInfo;
import com.obvovo.cpsdk.bean.LoginReplyBean;
import com.obvovo.cpsdk.bean.UpdatePkgInfo;
import com.obvovo.cpsdk.bi.LogInfo;
import com.obvovo.cpsdk.report.imp.SimpleBIInfo;
import com.obvovo.cpsdk.callback.QueryCertCallback;
import com.obvovo.cpsdk.event.PayEvent;
import com.obvovo.cpsdk.event.RealUIEvent;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.OnRequestListener;
import com.obvovo.cpsdk.login.SdkLoginCallback;
import com.obvovo.cpsdk.login.SdkLoginUtils;
import com.obvovo.cpsdk.task.MiguTaskManager;
import com.obvovo.cpsdk.task.MiguUpdateTask;
import com.obvovo.cpsdk.tvmatch.GameDataManager;
import com.obvovo.cpsdk.utils.AppUtil;
import com.obvovo.cpsdk.utils.BIUtil;
import com.obvovo.cpsdk.utils.DownloadUtil;
import com.obvovo.cpsdk.utils.ErrorRecord;
import com.obvovo.cpsdk.utils.JsonUtil;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.cpsdk.utils.NetworkUtil;
import com.obvovo.cpsdk.utils.ResourcesUtils;
import com.obvovo.cpsdk.utils.SharedPreUtil;
import com.obvovo.cpsdk.view.CpUpdateDialog;
import com.obvovo.cpsdk.view.LimitDialogManager;
import com.obvovo.cpsdk.view.RealNameDialog;
import com.obvovo.gamepay.ObvoVoLoginResultCallback;
import com.obvovo.gamepay.ObvoVoPay;
import com.obvovo.gamepay.ObvoVoPayResultCallback;
import com.obvovo.gamepay.ObvoVoSdk;
import com.obvovo.gamepay.TokenCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton implementation of IMigu. Results never return directly: they go back through the
 * callbacks held by MiguSdk (login, pay, advert, cp-pay and other-message), and each path checks
 * its callback for null before reporting.
 */
public class ObvoVo implements IMigu {

    private static final String TAG = "ObvoVo";
    /**
     * volatile is what makes the double-checked locking in getInstance safe, because other threads
     * then see a fully constructed instance rather than a partly built one.
     */
    private static volatile ObvoVo instance = null;
    /**
     * Bound to mHandleThread's looper and used only for the timeout watchdogs. It exists between
     * onCreate and onDestroy, so every sender checks it for null before scheduling.
     */
    private Handler mHandler;
    //启动线程
    private HandlerThread mHandleThread;

    /**
     * what codes for the three watchdogs. Before posting, each send removes any pending message
     * with the same code, so only the most recent login, pay or ad request is ever timed.
     */
    public static final int MSG_CLOUDLOGIN_TIMEO = 0;
    public static final int MSG_CLOUDPAY_SND_TIMEO = 1;
    public static final int MSG_CLOUDAD_SND_TIMEO = 2;

    /**
     * Watchdog delay in milliseconds: 20000 means 20 s. It is read when a watchdog is posted and
     * again when its log is written, so setCloudTimeOut affects later sends, and the log text
     * reflects the value current when the message fires.
     */
    private static long CloudTimeOut = 20000;//current 20s
    /**
     * The activity handed to other code through getMdefaultActivity. It is set by onCreate, can be
     * replaced with reBindActivity, and is cleared in onDestroy, so reads outside that window
     * return null.
     */
    private static Activity mdefaultActivity = null;
    // send state of the cloud message: 0 = waiting for result, 1 = sent, 2 = send failed
    private static int isSented_advert = 0;
    /**
     * The login watchdog reads this flag. A value of 0 means no send result came back, so it logs
     * and fails the login callback. A value of 1 means the send succeeded, so it logs a
     * missing-user-info timeout only. A value of 2 means the failure was already reported in
     * onResult, so nothing more happens.
     */
    private static int isSented_login = 0;
    /**
     * For pay, and likewise for ads above, the watchdog acts only on 0 and only writes a log; the
     * pay and advert callbacks are never failed by the timeout.
     */
    private static int isSented_pay = 0;
    /**
     * Public and static so updteRealUI can forward events to whichever dialog showRealName created
     * last; each call to showRealName replaces the reference.
     */
    public static RealNameDialog mRealnameDialog = null;

    /**
     * The most recently shown update dialog. isUpdateDialogShowing reads it so the time-limit and
     * avoid-game dialogs are not stacked on top of an update prompt.
     */
    private static CpUpdateDialog mUpdateDialog;

    public static ObvoVo getInstance() {
        if (instance == null) {
            synchronized (ObvoVo.class) {
                if (instance == null) {
                    instance = new ObvoVo();
                }
            }
        }
        return instance;
    }

    private ObvoVo() {
    }

    /**
     * Same effect as reBindActivity; kept private because onCreate is the only caller here.
     */
    private static void BindActivity(Activity mActivity) {
        mdefaultActivity = mActivity;
    }

    /**
     * May return null before onCreate or after onDestroy. The error is logged but not thrown, so
     * callers must check the result themselves.
     */
    public static Activity getMdefaultActivity() {
        if (mdefaultActivity == null) {
            Logger.e(TAG, "Error, Game Actvity is NULL");
        }
        return mdefaultActivity;
    }

    /**
     * Lets a caller point the shared activity at a different instance without running onCreate
     * again, which avoids restarting the thread and the update check.
     */
    public static void reBindActivity(Activity mGameactivity) {
        mdefaultActivity = mGameactivity;
    }


    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Drops the static references to the activity and both dialogs so they are not held after
     * destruction. It does not dismiss the dialogs; it only forgets them.
     */
    private static void resetDefaultActivity() {
        if (mUpdateDialog != null)
            mUpdateDialog = null;
        mRealnameDialog = null;
        mdefaultActivity = null;
    }

    /**
     * Only watchdogs posted after this call use the new delay; messages already queued keep the
     * delay they were posted with.
     */
    public static void setCloudTimeOut(long mtimeout) {
        CloudTimeOut = mtimeout;
    }

    /*
     * anti addiction api start
     */
    @Override
    public void gameLoginIn(String userid) {
        // An empty or null id is ignored, so clearing the user has to go through gameLoginOut
        // instead.
        if (!TextUtils.isEmpty(userid)) {
            // The comparison ignores case. Logging in again as the same user does nothing, which
            // keeps the remaining-time task and any open limit dialog untouched.
            if ((MiguUtils.getUserid()).equalsIgnoreCase(userid)) {
                //Same user login, return
            } else {
                Logger.e(TAG, "gameLoginIn Userid:" + userid + " Login In");
                // For a new user, the id is recorded first so that the dialog dismissal and the
                // remaining-time task both work against the new user rather than the previous one.
                MiguUtils.setLoginUser(userid);
                LimitDialogManager.getInstance().dismissLoginLimitDialog();
                if (MiguUtils.isOn_Anti_Addiction())
                    MiguTaskManager.getInstance().excuteRemainingTimeTask();
            }
        }
    }

    @Override
    public void gameLoginOut() {
        // Clears only the user id; anti-addiction timers keep running until onDestroy stops them.
        MiguUtils.setLoginUser("");
    }

    @Override
    public void disable_Anti_Addiction() {
        // Switches anti-addiction off until the next onCreate, because onCreate always switches it
        // back on through enable_Anti_Addiction(true).
        MiguUtils.setOnOff_Anti_Addiction(false);
    }

    private void enable_Anti_Addiction(boolean on_off) {
        MiguUtils.setOnOff_Anti_Addiction(on_off);
    }

    /*
     *  anti addiction api end
     */

    @Override
    public void queryUserCertification(QueryCertCallback callback){
        // The certification query runs inside MiguTaskManager, and the result is delivered only
        // through the callback passed in.
        MiguTaskManager.getInstance().queryCertInfoTask(callback);
    }

    /**
     * Returns silently for a null, finishing or destroyed activity, because a dialog window needs
     * a live activity to attach to.
     */
    public void showRealName(Activity mActivity) {
        if (mActivity == null) {
            return;
        }
        if (mActivity.isFinishing() || mActivity.isDestroyed())
            return;

        // The dialog is stored statically before it is shown so that RealUIEvent updates can reach
        // it while it is open.
        mRealnameDialog = new RealNameDialog(mActivity);
        mRealnameDialog.show();

        new SimpleBIInfo.Creator("cpidentificationalert_0", "实名认证弹窗")
                .rese8("进入 实名认证功能弹窗").submit();
    }

    /**
     * Same activity guards as showRealName. mApkUpdateBean must be non-null, because both its
     * fields and the UpdatePkgInfo constructor read from it.
     */
    public void showUpdateDialog(Activity mActivity, ApkUpdateBean mApkUpdateBean) {
        if (mActivity == null) {
            return;
        }
        if (mActivity.isFinishing() || mActivity.isDestroyed())
            return;

        UpdatePkgInfo pInfo = new UpdatePkgInfo(mActivity, mApkUpdateBean);
        Logger.d(TAG,"###UpdatePkgInfo:"+pInfo.downloadDir);
        // forceUpgradeFlag is passed through to the dialog; gameUpdateCheck only calls this method
        // when that flag is true.
        mUpdateDialog = new CpUpdateDialog(mActivity, pInfo, mApkUpdateBean.forceUpgradeFlag);
        mUpdateDialog.show();

        new SimpleBIInfo.Creator("cpgameupdate_0", "游戏更新弹窗")
                .rese8("进入 游戏更新弹窗").rese11(MiguUtils.contentCode).submit();
    }

    /**
     * Returns false when no update dialog has ever been created, or after onDestroy has cleared
     * the reference.
     */
    public boolean isUpdateDialogShowing(){
        if(mUpdateDialog == null){
            return false;
        }else {
            return mUpdateDialog.isShowing();
        }
    }

    /**
     * Events are dropped when no real-name dialog has been created.
     */
    public void updteRealUI(RealUIEvent mevent) {
        if (mRealnameDialog != null) {
            mRealnameDialog.updateUI(mevent);
        }
    }

    @Override
    public void onCreate(Activity mActivity) {
        Logger.e(TAG, "####ObvoVo onCreate");
        /*
         * anti addiction api start
         */
        enable_Anti_Addiction(true);
        /*
         * anti addiction api end
         */

        NetworkUtil.getInstance().init(mActivity);
        // The order matters. The network utility is initialised before gameUpdateCheck because the
        // update check makes a network request, and the activity is bound before anything that
        // might read getMdefaultActivity.
        BindActivity(mActivity);
        LimitDialogManager.resetDialog();
        gameUpdateCheck(mActivity);
        // The timeout watchdogs run on this dedicated thread rather than the UI thread. Calling
        // onCreate again creates a new thread and a new handler.
        mHandleThread = new HandlerThread("TimeOut");
        mHandleThread.start();
        mHandler = new Handler(mHandleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CLOUDPAY_SND_TIMEO:
                        // An unanswered pay send is only logged; the pay callback receives nothing
                        // from the watchdog.
                        if (isSented_pay == 0) {
                            new LogInfo.Builder(ErrorRecord.CODE_PAY_NOSND, ErrorRecord.MSG_PAY_NOSND)
                                    .userid("")
                                    .env("cloud")
                                    .sendornot("false")
                                    .addParas("timeout times:" + CloudTimeOut)
                                    .extramessage("send pay request have no callback")
                                    .submitLog();
                        }
                        break;
                    case MSG_CLOUDLOGIN_TIMEO:
                        // With no login callback registered, the watchdog returns without logging
                        // anything.
                        if (MiguSdk.getmLogincallback() == null)
                            return;
                        // State 1 means the send was delivered but the message was still queued
                        // when the delay expired. Only a timeout log is written, and the caller
                        // gets no failure.
                        if (isSented_login == 1) {
                            new LogInfo.Builder(ErrorRecord.CODE_LOGIN_TIMEOUT, ErrorRecord.MSG_LOGIN_TIMEOUT)
                                    .userid("")
                                    .env("cloud")
                                    .sendornot("true")
                                    .addParas("timeout times:" + CloudTimeOut)
                                    .extramessage("have no receive login user info")
                                    .submitLog();
                        } else if (isSented_login == 0) {
                            // State 0 means no onResult arrived at all. For example, with the
                            // default 20000 ms, a login sent at t=0 with no send result by t=20 s
                            // ends here, and the callback receives CODE_LOGIN_NOSND.
                            new LogInfo.Builder(ErrorRecord.CODE_LOGIN_NOSND, ErrorRecord.MSG_LOGIN_NOSND)
                                    .userid("")
                                    .env("cloud")
                                    .sendornot("false")
                                    .addParas("timeout times:" + CloudTimeOut)
                                    .extramessage("send login msg have no callback")
                                    .submitLog();
                            MiguSdk.getmLogincallback()
                                    .fail(ErrorRecord.CODE_LOGIN_NOSND, ErrorRecord.MSG_LOGIN_NOSND);
                        }
                        break;
                    case MSG_CLOUDAD_SND_TIMEO:
                        // Like pay, an unanswered ad send is only logged.
                        if (isSented_advert == 0) {
                            new LogInfo.Builder(ErrorRecord.CODE_AD_NOSND, ErrorRecord.MSG_AD_NOSND)
                                    .userid("")
                                    .env("cloud")
                                    .sendornot("false")
                                    .addParas("timeout times:" + CloudTimeOut)
                                    .extramessage("send AD request have no callback")
                                    .submitLog();
                        }
                        break;

                }
            }
        };
    }

    @Override
    public void onDestroy(Activity mActivity) {
        Logger.e(TAG, "####ObvoVo onDestroy");
        // When anti-addiction is on, the login user is cleared and its timer destroyed before the
        // rest of the teardown.
        if (MiguUtils.isOn_Anti_Addiction()) {
            MiguUtils.setLoginUser("");
            MiguTaskManager.getInstance().destoryTimer();
        }

        // Quitting the looper throws away any pending watchdog messages. Nulling mHandler makes
        // later sends skip scheduling, and the null checks in the send callbacks skip cancelling.
        mHandleThread.quit();
        mHandleThread = null;
        mHandler = null;

        // After the thread, the remaining modules are released, then the static activity and
        // dialog references are cleared, and MiguSdk itself is torn down last.
        ObvoVoSdk.release();
        LimitDialogManager.getInstance().destory();
        DownloadUtil.getInstance().release();
        NetworkUtil.getInstance().release();
        resetDefaultActivity();
        SdkLoginUtils.getInstance().clearLoginCallback();
        MiguSdk.destory();
    }

    /**
     * Skipped while an update dialog is showing. Mode 1 selects the time-limit variant of the
     * shared limit dialog.
     */
    public void showTimeLimit(Activity mActivity, String tip, String msg) {
        if(isUpdateDialogShowing()){
            return;
        }
        LimitDialogManager.getInstance().setandshowDialog(mActivity, 1, tip, msg);
    }

    /**
     * Also skipped while an update dialog is showing; the message goes to the limit manager's
     * avoid-game dialog.
     */
    public void showAvoidGame(Activity mActivity, String msg) {
        if(isUpdateDialogShowing()){
            return;
        }
        LimitDialogManager.getInstance().showAvoidDialog(mActivity, msg);
    }

    /**
     * The layout and view ids are looked up by name at run time. A missing resource or a failed
     * inflate lands in the catch block and only prints a stack trace, so the toast simply does not
     * appear.
     */
    public void showToast(Activity mActivity, String msg) {
        if (mActivity == null) return;
        if (mActivity.isFinishing() || mActivity.isDestroyed())
            return;

        try {
            int mlayout = ResourcesUtils.getLayoutId(mActivity, "cp_migutoast_custom");
            View toastRoot = LayoutInflater.from(mActivity).inflate(mlayout, null);
            TextView txt = (TextView) toastRoot.findViewById(ResourcesUtils.getId(mActivity, "tvToast"));
            txt.setText(msg);
            Toast toast = new Toast(mActivity);
            // The toast is placed at the top centre with no offset and uses the long duration.
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastRoot);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An alternative to showToast that uses the same layout and text view but goes through XToast
     * with a fixed 5000 ms duration. Here the finishing check sits inside the try block.
     */
    public void showXToast(Activity mActivity, String msg) {
        if (mActivity == null) return;
        try {
            if (mActivity.isFinishing() || mActivity.isDestroyed())
                return;

            int mlayout = ResourcesUtils.getLayoutId(mActivity, "cp_migutoast_custom");
            int textId = ResourcesUtils.getId(mActivity, "tvToast");
            new XToast(mActivity)
                    .setContentView(mlayout)
                    .setDuration(5000)
                    .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                    .setText(textId, msg)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showTimeLimit, this does not check for an open update dialog. Mode 2 selects the
     * no-pay variant of the limit dialog.
     */
    public void shownoPayLimit(Activity mActivity, String title, String msg) {
        Logger.e(TAG, "###msg:" + msg);
        LimitDialogManager.getInstance().setandshowDialog(mActivity, 2, title, msg);
    }

    /*
     * anti addiction end
     */

    private void H5UILogin(final Activity mActivity, final String contentCode) {
        // rese20 set to "1" marks the H5 login page in BI, while sdkUILogin sends "0". This
        // matches the mode flag later passed to LoginSuccessCallback.
        new SimpleBIInfo.Creator("sdklogin_2", "登录页面")
                .rese8("曝光 登录页面").rese20(1 + "").submit();

        ObvoVoSdk.login(new ObvoVoLoginResultCallback() {
            @Override
            public void success(String deviceId, String userId, String token, Map<String, Object> map) {
                // Passes mode true together with the SDK's extra map into the shared success
                // handler.
                LoginSuccessCallback(mActivity, true, userId, deviceId, token, map);
            }

            @Override
            public void fail(String msg) {
                // 登录失败逻辑
                if (MiguSdk.getmLogincallback() != null) {
                    // The failure is logged and reported only when a login callback is registered;
                    // otherwise it is silently dropped.
                    Logger.e(TAG, "###Local login fail ###" + msg);
                    new LogInfo.Builder(ErrorRecord.CODE_LOGIN_REPLAYFAIL, ErrorRecord.MSG_LOGIN_REPLAYFAIL)
                            .userid("")
                            .env("local")
                            .addParas("contentCode:" + contentCode)
                            .extramessage(msg)
                            .submitLog();

                    MiguSdk.getmLogincallback().fail(ErrorRecord.CODE_LOGIN_REPLAYFAIL, msg);
                }
            }
        });
    }

    /**
     * Used when a cached user plus a fresh token succeeds. The map is null, nothing is written
     * back to SharedPreferences, and rese19 "1" tags the BI event as a cached login.
     */
    private void cacheLogin(final String userid, final String deviceid, final String token) {
        if (MiguSdk.getmLogincallback() != null) {
            LoginReplyBean signbean = new LoginReplyBean(userid, deviceid, token, null);
            MiguUtils.setSource(signbean.source);
            // Calling gameLoginIn records the user and, for a different user, restarts the
            // anti-addiction remaining-time task before the game hears of the success.
            gameLoginIn(signbean.userId);

            BIUtil.uploadClientStartLog("2", 0);

            new SimpleBIInfo.Creator("sdklogin_3", "登录页面")
                    .rese8("登录成功").rese19("1").rese20(0 + "").submit();

            MiguSdk.getmLogincallback().success(signbean);
        }
    }

    /**
     * This handler is shared by the H5 and native login paths; mode is true for H5 and false for
     * native. It persists the identity for the cache-first path in login and sdklogin, then
     * reports the result to the game.
     */
    private void LoginSuccessCallback(Context mContext, boolean mode, String userid,
                                      String deviceid, String token, Map<String, Object> map) {
        // The identity is saved only when both ids are non-empty, and it is saved even when no
        // login callback is registered.
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(deviceid)) {
            CachedLoginInfo info = new CachedLoginInfo(userid, deviceid);
            SharedPreUtil.putObject(mContext, "loginInfo_cp_migu", info);
        }
        if (MiguSdk.getmLogincallback() != null) {
            LoginReplyBean signbean = new LoginReplyBean(userid, deviceid, token, map);
            Logger.e(TAG, "###login success###" + signbean.toBeanString());
            MiguUtils.setSource(signbean.source);

            // Success requires the bean's userId to be non-empty. An empty id is reported as
            // CODE_LOGIN_REPLAYLACK, although the cache may already hold whatever ids were passed
            // in.
            if (!TextUtils.isEmpty(signbean.userId)) {
                gameLoginIn(signbean.userId);

                BIUtil.uploadClientStartLog("2", 0);

                new SimpleBIInfo.Creator("sdklogin_3", "登录页面")
                        .rese8("登录成功").rese19("0").rese20((mode ? 1 : 0) + "").submit();

                MiguSdk.getmLogincallback().success(signbean);

            } else {
                Logger.e(TAG, "###Local login fail, userId is null###");
                new LogInfo.Builder(ErrorRecord.CODE_LOGIN_REPLAYLACK, ErrorRecord.MSG_LOGIN_REPLAYLACK)
                        .userid(userid)
                        .env("local")
                        .addParas("contentCode:" + MiguUtils.contentCode)
                        .extramessage("userId is null")
                        .submitLog();

                MiguSdk.getmLogincallback()
                        .fail(ErrorRecord.CODE_LOGIN_REPLAYLACK, ErrorRecord.MSG_LOGIN_REPLAYLACK);
            }
        }
    }

    /**
     * The native login UI returns only a user id, so a token is fetched afterwards before the
     * shared success handler runs.
     */
    private void sdkUILogin(final Activity mActivity, int oritation, final String contentCode) {
        new SimpleBIInfo.Creator("sdklogin_2", "登录页面")
                .rese8("曝光 登录页面").rese20(0 + "").submit();

        SdkLoginUtils.getInstance().login(mActivity, oritation, new SdkLoginCallback() {
            @Override
            public void success(final String userid) {
                // A device id is generated only when none is stored. Because getToken and the
                // success handler both read MiguUtils.getDeviceid(), the token and the reported
                // login use the same id.
                if (TextUtils.isEmpty(MiguUtils.getDeviceid())) {
                    MiguUtils.setDeviceId(AppUtil.getUniqueID());
                }
                ObvoVoSdk.getToken(userid, MiguUtils.getDeviceid(), new TokenCallBack() {
                    @Override
                    public void success(String accessToken) {
                        LoginSuccessCallback(mActivity, false, userid, MiguUtils.getDeviceid(), accessToken, null);
                    }

                    @Override
                    public void fail(String msg) {
                        // 登录失败逻辑
                        Logger.e(TAG, "###sdk login fail, getToken fail###" + msg);
                        // A token failure is logged together with the raw message from the SDK and
                        // reported as CODE_LOGIN_TOKENFAIL.
                        new LogInfo.Builder(ErrorRecord.CODE_LOGIN_TOKENFAIL, msg)
                                .userid(userid)
                                .env("local")
                                .addParas("contentCode:" + contentCode)
                                .submitLog();

                        if (MiguSdk.getmLogincallback() != null)
                            MiguSdk.getmLogincallback().fail(ErrorRecord.CODE_LOGIN_TOKENFAIL, msg);
                    }

                });
            }

            // A failure in the login UI itself is reported as CODE_LOGIN_REPLAYFAIL without
            // writing a log, unlike the H5 path.
            @Override
            public void fail(String msg) {
                // 登录失败逻辑
                if (MiguSdk.getmLogincallback() != null)
                    MiguSdk.getmLogincallback().fail(ErrorRecord.CODE_LOGIN_REPLAYFAIL, msg);
            }
        });
    }

    @Override
    public void login(final Activity mActivity, final String contentCode) {

        // On the cloud path, the request is forwarded as a login event and the result arrives
        // later through the message channel.
        if (!MiguSdk.isRunningLocal()) {
            new SimpleBIInfo.Creator("sdklogin_1", "登录页面")
                    .rese8("请求调用登录接口").submit();

            sendLoginMsg(contentCode);

        } else {
            Logger.e(TAG, "###is Local login");
            new SimpleBIInfo.Creator("sdklogin_1", "登录页面")
                    .rese8("请求调用登录接口").submit();

            final CachedLoginInfo cachedInfo;
            // The in-memory cache comes first. SharedPreferences is read only when memory is
            // empty, and a stored record that fails isValid is never loaded.
            if (MiguUtils.getCachedUser() == null) {
                cachedInfo = (CachedLoginInfo) SharedPreUtil.getObject(mActivity, "loginInfo_cp_migu");
                if (cachedInfo != null && cachedInfo.isValid()) {
                    Logger.e(TAG, "###login(), read cache success");
                    MiguUtils.setCachedUser(cachedInfo);
                }
            }

            // The cache is read again so that a record just loaded from SharedPreferences and one
            // already in memory are handled the same way.
            final CachedLoginInfo begincachedInfo = MiguUtils.getCachedUser();
            if (begincachedInfo != null && begincachedInfo.isValid()) {
                // The cached identity is confirmed by getting a new token. On success, cacheLogin
                // finishes without any UI; on failure, the H5 login page opens.
                ObvoVoSdk.getToken(begincachedInfo.userId, begincachedInfo.deviceId, new TokenCallBack() {
                    @Override
                    public void success(String accessToken) {
                        Logger.e(TAG, "###login(), get token success, use cache login");
                        cacheLogin(begincachedInfo.userId, begincachedInfo.deviceId, accessToken);
                    }

                    @Override
                    public void fail(String msg) {
                        Logger.e(TAG, "###login(), get token fail, will launch H5 login###" + msg);
                        H5UILogin(mActivity, contentCode);

                    }
                });
            } else {
                Logger.e(TAG, "###login(), no cache, will launch h5");
                H5UILogin(mActivity, contentCode);
            }


        }
    }

    @Override
    public void sdklogin(final Activity mActivity, final int oritation, final String contentCode) {
        if (!MiguSdk.isRunningLocal()) {
            new SimpleBIInfo.Creator("sdklogin_1", "登录页面")
                    .rese8("请求调用登录接口").submit();

            sendLoginMsg(contentCode);

        } else {
            Logger.e(TAG, "###is Local login");
            new SimpleBIInfo.Creator("sdklogin_1", "登录页面")
                    .rese8("请求调用登录接口").submit();

            final CachedLoginInfo cachedInfo;
            if (MiguUtils.getCachedUser() == null) {
                cachedInfo = (CachedLoginInfo) SharedPreUtil.getObject(mActivity, "loginInfo_cp_migu");
                if (cachedInfo != null && cachedInfo.isValid()) {
                    Logger.e(TAG, "###sdklogin(), read cache success");
                    MiguUtils.setCachedUser(cachedInfo);
                }
            }

            final CachedLoginInfo begincachedInfo = MiguUtils.getCachedUser();

            if (begincachedInfo != null && begincachedInfo.isValid()) {
                ObvoVoSdk.getToken(begincachedInfo.userId, begincachedInfo.deviceId, new TokenCallBack() {
                    @Override
                    public void success(String accessToken) {
                        Logger.e(TAG, "###sdklogin(), get token success, use cache login");
                        cacheLogin(begincachedInfo.userId, begincachedInfo.deviceId, accessToken);

                    }

                    @Override
                    public void fail(String msg) {
                        Logger.e(TAG, "###sdklogin(), get token fail, will launch sdk login###" + msg);
                        sdkUILogin(mActivity, oritation, contentCode);
                    }
                });
            } else {
                Logger.e(TAG, "###sdklogin(), no cache, will launch sdk login");
                sdkUILogin(mActivity, oritation, contentCode);
            }
        }
    }

    @Override
    public void loginOut(Activity mActivity) {
        Logger.e(TAG, "###loginOut###");
        // Clears the memory cache, the current user and the stored record, so the next local login
        // has no cache and must show a login UI. No callback is invoked.
        MiguUtils.setCachedUser(null);
        MiguUtils.setLoginUser("");
        SharedPreUtil.remove(mActivity, "loginInfo_cp_migu");
    }

    @Override
    public void getloginInfo(final String content) {
        // Cloud only. This sends eventType 20001 rather than login's 20002. No watchdog or send
        // flag is used, so the only outcome reported here is a send failure.
        if (!MiguSdk.isRunningLocal()) {
            new SimpleBIInfo.Creator("sdklogin_0", "登录页面")
                    .rese8("获取登录信息接口调用").submit();

            String logininfo = "";
            try {
                JSONObject eventJson = new JSONObject();
                eventJson.put("eventType", MiguUtils.EVENTTYPE.CLOUND_GETUSER);
                JSONObject contentjson = new JSONObject();
                contentjson.put("contentCode", content);
                eventJson.put("cpContent", contentjson);
                logininfo = eventJson.toString();
            } catch (JSONException e) {
            }
            Logger.e(TAG, "###Cloud getloginInfo###" + logininfo);

            // The first message SDK wins whenever it reports running. If neither does, nothing is
            // sent and no callback fires.
            if (MiguSdk.getMsgInstance().isRunningCloud()) {
                MiguSdk.getMsgInstance().sendMessage(logininfo,
                        new SendListener() {
                            @Override
                            public void onResult(boolean issend, String clientSquence) {
                                if (MiguSdk.getmLogincallback() != null) {
                                    if (!issend) {
                                        MiguSdk.getmLogincallback()
                                                .fail(ErrorRecord.CODE_LOGIN_SNDFAIL, ErrorRecord.MSG_LOGIN_SNDFAIL);
                                    }

                                }
                            }
                        });
            } else if (MiguSdk.getLpMessageSDK().lpIsRunningCloud()){
                MiguSdk.getLpMessageSDK().lpSendMessage(logininfo,
                        new LPSendListener() {
                            @Override
                            public void onResult(boolean issend, String state) {
                                if(MiguSdk.getmLogincallback() != null){
                                    if (!issend) {
                                        MiguSdk.getmLogincallback()
                                                .fail(ErrorRecord.CODE_LOGIN_SNDFAIL, ErrorRecord.MSG_LOGIN_SNDFAIL);
                                    }
                                }
                            }
                        });
            }
        } else {
            Logger.e(TAG, "###is local, can't get userinfo");
            // Running locally, the caller is told immediately with CODE_RUNONLY_CLOUD.
            if (MiguSdk.getmLogincallback() != null)
                MiguSdk.getmLogincallback().fail(ErrorRecord.CODE_RUNONLY_CLOUD, ErrorRecord.MSG_RUNONLY_CLOUD);
        }

    }

    /**
     * Builds eventType 20002 with the content code nested under cpContent, and is used by both
     * login and sdklogin on the cloud path.
     */
    private void sendLoginMsg(final String contentCode) {
        String logininfo = "";
        try {
            JSONObject eventJson = new JSONObject();
            eventJson.put("eventType", MiguUtils.EVENTTYPE.CLOUND_LOGIN);
            JSONObject contentjson = new JSONObject();
            contentjson.put("contentCode", contentCode);
            eventJson.put("cpContent", contentjson);
            logininfo = eventJson.toString();
        } catch (JSONException e) {
        }
        Logger.e(TAG, "###Cloud login###" + logininfo);
        // The watchdog is armed before the send so it catches a send that never calls back.
        // Removing the old message first means a repeated login restarts the timer instead of
        // queuing a second one.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CLOUDLOGIN_TIMEO);
            mHandler.sendEmptyMessageDelayed(MSG_CLOUDLOGIN_TIMEO, CloudTimeOut);
        }
        if (MiguSdk.getMsgInstance().isRunningCloud()) {
            // The flag is reset only when a channel actually sends. With no running channel it
            // keeps its previous value, and the already-armed watchdog acts on that value.
            isSented_login = 0;
            MiguSdk.getMsgInstance().sendMessage(logininfo,
                    new SendListener() {
                        @Override
                        public void onResult(boolean issend, String clientSquence) {
                            // The flag is set before the callback check so the watchdog sees the
                            // outcome even when no login callback is registered.
                            isSented_login = issend ? 1 : 2;
                            Logger.e(TAG, "###Cloud login messagesdk return send (true:success,  false:fail)###" + issend);
                            if (MiguSdk.getmLogincallback() != null) {
                                if (!issend) {
                                    // On a send failure the watchdog is cancelled because the
                                    // failure is reported right here; otherwise state 2 would be
                                    // ignored anyway, but the pending message would still occupy
                                    // the queue.
                                    if (mHandler != null)
                                        mHandler.removeMessages(MSG_CLOUDLOGIN_TIMEO);
                                    new LogInfo.Builder(ErrorRecord.CODE_LOGIN_SNDFAIL, ErrorRecord.MSG_LOGIN_SNDFAIL)
                                            .userid("")
                                            .env("haima")
                                            .addParas("contentCode:" + contentCode)
                                            .extramessage("mid:" + clientSquence)
                                            .submitLog();
                                    MiguSdk.getmLogincallback()
                                            .fail(ErrorRecord.CODE_LOGIN_SNDFAIL, ErrorRecord.MSG_LOGIN_SNDFAIL);
                                }

                            }
                        }
                    });
        } else if (MiguSdk.getLpMessageSDK().lpIsRunningCloud()){
            isSented_login = 0;
            // Mirrors the branch above for the second SDK. Its mid string goes into the log
            // directly, without the "mid:" prefix.
            MiguSdk.getLpMessageSDK().lpSendMessage(logininfo,
                    new LPSendListener() {
                        @Override
                        public void onResult(boolean issend, String mid) {
                            isSented_login = issend ? 1 : 2;
                            Logger.e(TAG, "###Cloud login lpmessagesdk return send (true:success,  false:fail)###" + issend);
                            if(MiguSdk.getmLogincallback() != null){
                                if (!issend) {
                                    if (mHandler != null)
                                        mHandler.removeMessages(MSG_CLOUDLOGIN_TIMEO);
                                    new LogInfo.Builder(ErrorRecord.CODE_LOGIN_SNDFAIL, ErrorRecord.MSG_LOGIN_SNDFAIL)
                                            .userid("")
                                            .env("weier")
                                            .addParas("contentCode:" + contentCode)
                                            .extramessage(mid)
                                            .submitLog();
                                    MiguSdk.getmLogincallback()
                                            .fail(ErrorRecord.CODE_LOGIN_SNDFAIL, ErrorRecord.MSG_LOGIN_SNDFAIL);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void startCloudAd(Activity mActivity, final String contentCode, final String adtype, final int adindex) {
        // Cloud only. This builds eventType 40001 with the content code, ad type and index nested
        // under the key Content, and arms the ad watchdog before sending.
        if (!MiguSdk.isRunningLocal()) {
            String adstr = "";
            try {
                JSONObject eventJson = new JSONObject();
                eventJson.put("eventType", MiguUtils.EVENTTYPE.CLOUND_ADVERT);
                JSONObject contentjson = new JSONObject();
                contentjson.put("contentCode", contentCode);
                contentjson.put("adType", adtype);
                contentjson.put("adIndex", adindex);
                eventJson.put("Content", contentjson);
                adstr = eventJson.toString();
            } catch (JSONException e) {
            }
            Logger.e(TAG, "###Cloud Advert###" + adstr);
            if (mHandler != null) {
                mHandler.removeMessages(MSG_CLOUDAD_SND_TIMEO);
                mHandler.sendEmptyMessageDelayed(MSG_CLOUDAD_SND_TIMEO, CloudTimeOut);
            }
            if (MiguSdk.getMsgInstance().isRunningCloud()) {
                isSented_advert = 0;
                MiguSdk.getMsgInstance().sendMessage(adstr,
                        new SendListener() {
                            @Override
                            public void onResult(boolean issend, String clientSquence) {
                                // The ad flag follows the same 0, 1, 2 scheme as login, and is set
                                // even when no advert callback is registered.
                                isSented_advert = issend ? 1 : 2;
                                Logger.e(TAG, "###Cloud advert messagesdk return send ###" + issend + "," + clientSquence);
                                if (MiguSdk.getmAdvertcallback() != null)
                                    if (!issend) {
                                        if (mHandler != null)
                                            mHandler.removeMessages(MSG_CLOUDAD_SND_TIMEO);
                                        new LogInfo.Builder(ErrorRecord.CODE_AD_SNDFAIL, ErrorRecord.MSG_AD_SNDFAIL)
                                                .userid("")
                                                .env("haima")
                                                .addParas("contentCode:" + contentCode + ",type:" + adtype + ",index:" + adindex)
                                                .extramessage("mid:" + clientSquence)
                                                .submitLog();
                                        // An ad send failure passes the message id, not an error
                                        // text, as the second argument to fail.
                                        MiguSdk.getmAdvertcallback()
                                                .fail(ErrorRecord.CODE_AD_SNDFAIL, clientSquence);
                                    }
                            }
                        });
            } else if (MiguSdk.getLpMessageSDK().lpIsRunningCloud()){
                isSented_advert = 0;
                MiguSdk.getLpMessageSDK().lpSendMessage(adstr, new LPSendListener() {
                    @Override
                    public void onResult(boolean issend, String mid) {
                        isSented_advert = issend ? 1 : 2;
                        Logger.e(TAG, "###Cloud advert lpmessagesdk return send ###" + issend + "," + mid);

                        if (MiguSdk.getmAdvertcallback() != null)
                            if (!issend) {
                                if (mHandler != null)
                                    mHandler.removeMessages(MSG_CLOUDAD_SND_TIMEO);
                                new LogInfo.Builder(ErrorRecord.CODE_AD_SNDFAIL, ErrorRecord.MSG_AD_SNDFAIL)
                                        .userid("")
                                        .env("weier")
                                        .addParas("contentCode:" + contentCode + ",type:" + adtype + ",index:" + adindex)
                                        .extramessage(mid)
                                        .submitLog();
                                MiguSdk.getmAdvertcallback()
                                        .fail(ErrorRecord.CODE_AD_SNDFAIL, mid);
                            }
                    }
                });
            }

            // This BI event is submitted whenever the cloud path runs, whether or not a channel
            // actually sent the request.
            new SimpleBIInfo.Creator("sdkads_0", "广告")
                    .rese8("发起广告请求").submit();
        } else {
            Logger.e(TAG, "It isn't running on cloud!!!");
            if (MiguSdk.getmAdvertcallback() != null) {
                MiguSdk.getmAdvertcallback()
                        .fail(ErrorRecord.CODE_RUNONLY_CLOUD, ErrorRecord.MSG_RUNONLY_CLOUD);
            }
        }

    }

    @Override
    public void cloudpaytoCp(final String contentCode, final String paytype, final String orderID, final String payUrl) {
        // Cloud only. The payload is flat rather than nested and uses eventType 60001. No watchdog
        // is armed, and running locally only logs.
        if (!MiguSdk.isRunningLocal()) {
            String payresulstr = "";
            try {
                JSONObject eventJson = new JSONObject();
                eventJson.put("eventType", MiguUtils.EVENTTYPE.CLOUND_PAYTOCP);
                eventJson.put("payType", paytype);
                eventJson.put("payUrl", payUrl);
                eventJson.put("contentCode", contentCode);
                eventJson.put("orderId", orderID);
                payresulstr = eventJson.toString();
            } catch (JSONException e) {
            }
            Logger.e(TAG, "###cloud pay to Cp ###" + payresulstr);

            if (MiguSdk.getMsgInstance().isRunningCloud()) {
                MiguSdk.getMsgInstance().sendMessage(payresulstr,
                        new SendListener() {

                            @Override
                            public void onResult(boolean success, String clientSquence) {
                                // Only a failed send is reported, through onComplete with the pay
                                // type and order id; a successful send triggers nothing here.
                                if (MiguSdk.getCpPaycallback() != null) {
                                    if (!success) {
                                        MiguSdk.getCpPaycallback().onComplete(paytype,orderID);
                                    }

                                }

                            }
                        });
            } else if (MiguSdk.getLpMessageSDK().lpIsRunningCloud()){
                MiguSdk.getLpMessageSDK().lpSendMessage(payresulstr, new LPSendListener() {
                    @Override
                    public void onResult(boolean issend, String state) {
                        if (MiguSdk.getCpPaycallback() != null) {
                            if (!issend) {
                                MiguSdk.getCpPaycallback().onComplete(paytype,orderID);
                            }
                        }
                    }
                });
            }
        } else {
            Logger.e(TAG, "###you should run on cloud ###");
        }
    }

    /**
     * Performs the payment. The PayEvent is stored first so the local success branch can find it
     * again by orderID and hand it to submitPaySubscriber.
     */
    private void canPay(Activity mActivity, String gamename, String contentCode, String userID, final String orderID,
                       int orderAmount, String itemName) {
        MiguUtils.setPayevent(new PayEvent(gamename, contentCode, userID, orderID, orderAmount, itemName));
        // The cloud path sends eventType 30001 with the order details under payContent, where
        // itemPrice is the integer orderAmount passed in.
        if (!MiguSdk.isRunningLocal()) {
            String requestOrderInfo = "";
            try {
                JSONObject eventJson = new JSONObject();
                eventJson.put("eventType", MiguUtils.EVENTTYPE.CLOUND_PAY);
                JSONObject payobject = new JSONObject();
                payobject.put("orderId", orderID);
                payobject.put("contentCode", contentCode);
                payobject.put("gameAccount", userID);
                payobject.put("gameName", gamename);
                payobject.put("itemName", itemName);
                payobject.put("itemPrice", orderAmount);
                eventJson.put("payContent", payobject);

                requestOrderInfo = eventJson.toString();
            } catch (JSONException e) {
            }
            Logger.e(TAG, "###Cloud pay send###" + requestOrderInfo);
            // The pay watchdog is restarted for every request, so with two quick pay calls only
            // the second one is timed.
            if (mHandler != null) {
                mHandler.removeMessages(MSG_CLOUDPAY_SND_TIMEO);
                mHandler.sendEmptyMessageDelayed(MSG_CLOUDPAY_SND_TIMEO, CloudTimeOut);
            }

            if (MiguSdk.getMsgInstance().isRunningCloud()) {
                isSented_pay = 0;
                MiguSdk.getMsgInstance().sendMessage(requestOrderInfo,
                        new SendListener() {

                            @Override
                            public void onResult(boolean success, String clientSquence) {
                                // Pay uses the same 0, 1, 2 flag scheme; only state 0 produces a
                                // log when the watchdog fires.
                                isSented_pay = success ? 1 : 2;
                                Logger.e(TAG, "###Cloud pay messagesdk return send (true:success,  false:fail)###" + success);
                                if (MiguSdk.getmPaycallback() != null) {
                                    if (!success) {
                                        if (mHandler != null)
                                            mHandler.removeMessages(MSG_CLOUDPAY_SND_TIMEO);
                                        new LogInfo.Builder(ErrorRecord.CODE_PAY_SNDFAIL, ErrorRecord.MSG_PAY_SNDFAIL)
                                                .userid(MiguUtils.getUserid())
                                                .env("haima")
                                                .addParas("orderId:" + orderID + ",itemPrice:" + orderAmount + ",propName:" + itemName)
                                                .extramessage("mid:" + clientSquence)
                                                .submitLog();
                                        // A failed send is reported with the order id so the game
                                        // can tell which order failed.
                                        MiguSdk.getmPaycallback().fail(orderID,
                                                ErrorRecord.CODE_PAY_SNDFAIL, ErrorRecord.MSG_PAY_SNDFAIL);
                                    }

                                }

                            }
                        });
            } else if (MiguSdk.getLpMessageSDK().lpIsRunningCloud()){
                isSented_pay = 0;
                MiguSdk.getLpMessageSDK().lpSendMessage(requestOrderInfo, new LPSendListener() {
                    @Override
                    public void onResult(boolean success, String state) {
                        isSented_pay = success ? 1 : 2;
                        Logger.e(TAG, "###Cloud pay messagesdk return send (true:success,  false:fail)###" + success);
                        if (MiguSdk.getmPaycallback() != null) {
                            if (!success) {
                                if (mHandler != null)
                                    mHandler.removeMessages(MSG_CLOUDPAY_SND_TIMEO);
                                new LogInfo.Builder(ErrorRecord.CODE_PAY_SNDFAIL, ErrorRecord.MSG_PAY_SNDFAIL)
                                        .userid(MiguUtils.getUserid())
                                        .env("weier")
                                        .addParas("orderId:" + orderID + ",itemPrice:" + orderAmount + ",propName:" + itemName)
                                        .extramessage(state)
                                        .submitLog();
                                MiguSdk.getmPaycallback().fail(orderID,
                                        ErrorRecord.CODE_PAY_SNDFAIL, ErrorRecord.MSG_PAY_SNDFAIL);
                            }
                        }
                    }
                });
            }
        } else {
            Logger.e(TAG, "###Local pay ###");
            // The local path returns silently for a null, finishing or destroyed activity; no pay
            // callback is invoked.
            if (mActivity == null) return;
            if (mActivity.isFinishing() || mActivity.isDestroyed())
                return;

            // A new ObvoVoPay is created for each request, and its result callbacks are mapped
            // onto success, fail and cancel for the order id.
            ObvoVoPay pay = new ObvoVoPay();
            pay.requestPay(mActivity, gamename, contentCode, userID, orderID, itemName, orderAmount, new ObvoVoPayResultCallback() {
                @Override
                public void success() {
                    Logger.e(TAG, "###Local pay success ###");
                    if (MiguSdk.getmPaycallback() != null) {
                        MiguSdk.getmPaycallback().success(orderID);
                    }
                    // The PayEvent stored at the start of canPay is looked up by orderID; when
                    // present, it is submitted to the task manager after a successful payment.
                    if (MiguUtils.getPayevent(orderID) != null) {
                        MiguTaskManager.getInstance().submitPaySubscriber(MiguUtils.getPayevent(orderID));
                    }
                }

                @Override
                public void fail(String msg) {
                    Logger.e(TAG, "###Local pay fail ###" + msg);
                    if (MiguSdk.getmPaycallback() != null) {
                        new LogInfo.Builder(ErrorRecord.CODE_PAY_REPLAYFAIL, ErrorRecord.MSG_PAY_REPLAYFAIL)
                                .userid(MiguUtils.getUserid())
                                .env("local")
                                .addParas("orderId:" + orderID + ",itemPrice:" + orderAmount + ",propName:" + itemName)
                                .extramessage(msg)
                                .submitLog();
                        MiguSdk.getmPaycallback().fail(orderID,
                                ErrorRecord.CODE_PAY_REPLAYFAIL, msg);
                    }
                }

                @Override
                public void cancel() {
                    Logger.e(TAG, "###Local pay cancel ###");
                    if (MiguSdk.getmPaycallback() != null) {
                        MiguSdk.getmPaycallback().cancel(orderID);
                    }
                }

            });

        }
    }

    /**
     * Public entry point taking a PayEvent. It maps gameAccount to userID and propName to itemName
     * before calling the private canPay.
     */
    public void canPay(Activity mActivity, PayEvent mpayevent) {
        canPay(mActivity, mpayevent.gameName, mpayevent.contentCode, mpayevent.gameAccount,
                mpayevent.orderId, mpayevent.orderAmount, mpayevent.propName);
    }

    @Override
    public void pay(final Activity mActivity, final String gamename, final String contentCode, final String userID,
                    final String orderID, final int orderAmount, final String itemName) {

        // The BI event is recorded before any limit check, so it is counted even when the payment
        // is later blocked.
        new SimpleBIInfo.Creator("sdkpay_0", "sdk支付")
                .rese3(orderID).rese8("发起支付请求").rese9("").rese16(orderAmount + "").submit();

        // With anti-addiction on, the payment is handed to excutePaylimitTask instead of being
        // started here; otherwise it goes straight to canPay.
        if (MiguUtils.isOn_Anti_Addiction()) {
            MiguTaskManager.getInstance().excutePaylimitTask(gamename, contentCode, userID, orderID, orderAmount, itemName);
        } else {
            canPay(mActivity, gamename, contentCode, userID, orderID, orderAmount, itemName);
        }

    }

    @Override
    public void sendOtherMessage(final String contentinfo) {
        Logger.e(TAG, "###start sendOtherMessage###" + contentinfo);

        if (MiguSdk.getMsgInstance().isRunningCloud()) {
            MiguSdk.getMsgInstance().sendMessage(contentinfo,
                    new SendListener() {
                        @Override
                        public void onResult(boolean success, String clientSquence) {
                            // Only a failed send produces a log and a callback; success is silent.
                            if (!success) {
                                Logger.e(TAG, "MiguSdk.getMsgInstance().sendMessage fail");
                                new LogInfo.Builder(ErrorRecord.CODE_OMSG_SNDFAIL, ErrorRecord.MSG_OMSG_SNDFAIL)
                                        .userid("")
                                        .env("haima")
                                        .extramessage("mid:" + clientSquence)
                                        .submitLog();
                                if (MiguSdk.getOtherMessageCallback() != null) {
                                    MiguSdk.getOtherMessageCallback()
                                            .fail(ErrorRecord.CODE_OMSG_SNDFAIL, ErrorRecord.MSG_OMSG_SNDFAIL);
                                }
                            }
                        }
                    });
        } else if (MiguSdk.getLpMessageSDK().lpIsRunningCloud()){
            MiguSdk.getLpMessageSDK().lpSendMessage(contentinfo, new LPSendListener() {
                @Override
                public void onResult(boolean issend, String mid) {
                    if (!issend) {
                        Logger.e(TAG, "MiguSdk.getLpMessageSDK().lpSendMessage fail");
                        new LogInfo.Builder(ErrorRecord.CODE_OMSG_SNDFAIL, ErrorRecord.MSG_OMSG_SNDFAIL)
                                .userid("")
                                .env("weier")
                                .extramessage(mid)
                                .submitLog();
                        if (MiguSdk.getOtherMessageCallback() != null) {
                            MiguSdk.getOtherMessageCallback()
                                    .fail(ErrorRecord.CODE_OMSG_SNDFAIL, ErrorRecord.MSG_OMSG_SNDFAIL);
                        }
                    }
                }
            });
        } else {
            Logger.e(TAG, "can't send cloud message when local running");
            if (MiguSdk.getOtherMessageCallback() != null) {
                MiguSdk.getOtherMessageCallback()
                        .fail(ErrorRecord.CODE_RUNONLY_CLOUD, ErrorRecord.MSG_RUNONLY_CLOUD);
            }
        }
    }

    @Override
    public void sendOtherMessage(byte[] bytebuffer) {
        Logger.e(TAG, "###start bytes sendOtherMessage###");
        if (MiguSdk.getMsgInstance().isRunningCloud()) {
            MiguSdk.getMsgInstance().sendMessage(bytebuffer,
                    new SendListener() {
                        @Override
                        public void onResult(boolean success, String clientSquence) {
                            if (!success) {
                                Logger.e(TAG, "send Bytes Message fail");
                                new LogInfo.Builder(ErrorRecord.CODE_OMSG_SNDFAIL, ErrorRecord.MSG_OMSG_SNDFAIL)
                                        .userid("")
                                        .env("haima")
                                        .extramessage("mid:" + clientSquence)
                                        .submitLog();
                                if (MiguSdk.getOtherMessageCallback() != null) {
                                    MiguSdk.getOtherMessageCallback()
                                            .fail(ErrorRecord.CODE_OMSG_SNDFAIL, ErrorRecord.MSG_OMSG_SNDFAIL);
                                }
                            }
                        }
                    });
        } else {
            Logger.e(TAG, "In this case, no support send bytes message");
            if (MiguSdk.getOtherMessageCallback() != null) {
                MiguSdk.getOtherMessageCallback()
                        .fail(ErrorRecord.CODE_NO_SUPPORT, ErrorRecord.MSG_NO_SUPPORT);
            }
        }

    }

    @Override
    public String getSdkVer() {
        return MiguUtils.getSdkver();
    }

    @Override
    public boolean setGameData(final String data, final boolean needValidate) {
        // Delegates with an empty redirect and no upload callback.
        return setGameData(data, needValidate, "", null);
    }

    @Override
    public boolean setGameData(final String data, final boolean needValidate,
                               String redict, GameDataManager.UploadCallback callback) {
        Logger.i(TAG, "upload game data：" + data);
        boolean isValid = true;
        // Validation runs only when requested. Invalid JSON is never uploaded, and the method
        // returns false.
        if(needValidate) {
            isValid = JsonUtil.getInstance().validate(data);
        }
        if(isValid) {
            GameDataManager.get().uploadPoint("2", data, redict, callback);
        }
        // The return value reflects validation only. It does not say whether uploadPoint
        // succeeded; that outcome reaches the callback, when one is supplied.
        return isValid;
    }

    @Override
    public void setNickName(String name) {
        GameDataManager.get().setNickName(name);
    }

    @Override
    public void getGameDataFromMiGu(String key, GameDataManager.MiGuDataCallback callback) {
        GameDataManager.get().getGameDataFromMiGu(key, callback);
    }

    @Override
    public void getGameRank(String rankKey, String beginTime, String endTime, GameDataManager.RankDataCallback callback) {
        GameDataManager.get().getRankInfo(rankKey, beginTime, endTime, callback);
    }

    @Override
    public void checkAntiaddiction() {
        // Unlike gameLoginIn, this runs the remaining-time task without checking whether
        // anti-addiction is on.
        MiguTaskManager.getInstance().excuteRemainingTimeTask();
    }

    @Override
    public void gameUpdateCheck(final Activity activity) {
        // The update check runs only locally, and returns early while a download is in progress so
        // a second prompt does not interrupt it.
        if (MiguSdk.isRunningLocal()) {
            if(MiguUtils.mIsDownloading){
                Logger.d(TAG, "###checkgameUpdate return, case: downloading");
                return;
            }
            CpNetTask task = new MiguUpdateTask(activity);
            task.setOnRequestListener(new OnRequestListener() {
                @Override
                public void onNetResult(CpNetResult result) {
                    Logger.d(TAG,"###http request result:"+result.isSuccess());
                    if (result.isSuccess() && result.getData() != null) {
                        final ApkUpdateBean apkUpdateBean = (ApkUpdateBean) result.getData();
                        Logger.d(TAG,"###apkUpdateBean:"+apkUpdateBean.toString());
                        // Only a forced upgrade with a non-empty url shows the dialog; a
                        // non-forced update is only logged.
                        if (apkUpdateBean.forceUpgradeFlag) {
                            if (TextUtils.isEmpty(apkUpdateBean.url)) {
                                return;
                            }
                            // The dialog is posted to the activity's UI thread, and
                            // showUpdateDialog drops it if the activity has finished by then.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.d(TAG,"###after get apkUpdateBean, show dialog");
                                    showUpdateDialog(activity, apkUpdateBean);
                                }
                            });
                        } else {
                            Logger.d(TAG, "checkgameUpdate, have no new forceupgrade version");
                        }
                    }
                }
            });
            // The task starts here; its result arrives through the listener set above.
            task.execute();
        }
    }

}
