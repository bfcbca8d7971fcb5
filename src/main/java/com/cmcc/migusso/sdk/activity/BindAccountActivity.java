/*
 * Binds a QQ account to the account signed in last on this device ("bind" false: unbinds it): QQ
 * authorizes through Tencent's SDK (QqBindListener), then message 148 has the sign-in service
 * record it. Closes with RESULT_OK once done.
 */
package com.cmcc.migusso.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cmcc.migusso.auth.common.LoginInfo;
import com.cmcc.migusso.sdk.api.MiguAuthFactory;
import com.cmcc.migusso.sdk.view.SsoFormView;
import com.tencent.tauth.Tencent;

import app.sso.ui.BindAccountResultCallback;
import app.sso.ui.EventReporter;
import app.sso.ui.QqBindListener;
import app.sso.ui.ResultCallback;
import app.sso.ui.SdkConfig;

public class BindAccountActivity extends AbstractSsoBaseActivity {
    /** The views' number of QQ among the third-party logins (EventReporter.loginTypeOf). */
    private static final int TYPE_QQ = 2;
    private final ResultCallback resultCallback = new BindAccountResultCallback(this);
    /**
     * These are filled through the static setters below. The handler sends whatever they hold,
     * which is null for any field that was never set.
     */
    private String openId, accessToken, accountType, message;
    private boolean bind;
    /**
     * Every message that reaches this handler starts the bind request. The request uses the
     * message's "bind" flag, not the field; Bundle.getBoolean returns false when the key is
     * missing.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        MiguAuthFactory.createMiguApi(this).bindAccount(LoginInfo.getLastUserName(this), accountType, openId, accessToken,
                msg.getData().getBoolean("bind"), json -> {
                    // message is set before onResult because handleResult shows it as a toast.
                    message = json.optString("resultString");
                    resultCallback.onResult(json.optInt("resultCode", -1));
                });
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means bind.
        bind = getIntent().getBooleanExtra("bind", true);
        setTitle(bind ? "绑定帐号" : "解除绑定");
        SsoFormView form = new SsoFormView(this);
        form.addText("帐号：" + LoginInfo.getLastUserName(this));
        form.addButton(bind ? "绑定QQ帐号" : "解除QQ绑定", view -> {
            showProgress("请稍候...");
            // The progress shown here is hidden only in handleResult. TYPE_QQ tells the listener
            // which login type this is.
            Tencent.createInstance(SdkConfig.getInstance().appId, this).login(this, "all", new QqBindListener(this, TYPE_QQ));
        });
        setContentView(form);
    }

    /**
     * Maps a view type number to the name of its LoginType. For example, TYPE_QQ 2 gives the name
     * of the constant that loginTypeOf returns for 2.
     */
    public String getAccountType(int type) {
        return EventReporter.loginTypeOf(type).name();
    }

    public void hideLoading() {
        hideProgress();
    }

    /**
     * Every result is shown as a toast. Only 102000 closes the page; any other code leaves it
     * open.
     */
    public void handleResult(int resultCode) {
        hideLoading();
        showToast(message);
        if (resultCode == 102000) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public static void setOpenId(BindAccountActivity activity, String openId) {
        activity.openId = openId;
    }

    public static void setAccessToken(BindAccountActivity activity, String accessToken) {
        activity.accessToken = accessToken;
    }

    public static void setAccountType(BindAccountActivity activity, String accountType) {
        activity.accountType = accountType;
    }

    public static boolean isBind(BindAccountActivity activity) {
        return activity.bind;
    }

    /**
     * Outside code starts the service call by sending this handler a message whose data holds
     * "bind".
     */
    public static Handler getHandler(BindAccountActivity activity) {
        return activity.handler;
    }
}
