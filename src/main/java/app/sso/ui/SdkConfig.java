/*
 * The sign-in screens' settings, set by the host before it opens a screen. One object: LoginConfig
 * is the same instance under the name some screens use.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.auth.QrResultListener;
import com.cmcc.migusso.sdk.auth.TokenListener;
import com.cmcc.migusso.sdk.common.OnLoginTriggerListener;
import com.cmcc.migusso.sdk.common.ThirdEventProcess;
import com.cmcc.migusso.sdk.common.TokenProcess;
import com.cmcc.migusso.sdk.common.TokenProcess4More;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class SdkConfig {
    /** Values of pageType: the screen that the host opens to sign in (README, "Sign-in"). */
    public static final String PAGE_ONE_KEY_DIALOG = "oneKeyDialog";
    public static final String PAGE_AUTH_AND_LOGIN = "authAndLogin";
    public static final String PAGE_FORCE_SMS_VERIFY = "forceSmsVerify";
    public static final String PAGE_FULL_SCREEN = "fullScreen";
    public static final String PAGE_HALF_SCREEN = "halfScreen";
    public static final String PAGE_DIGITAL = "digital";
    public static final String PAGE_POP_UP = "popUp";

    public String appId, appKey, appSecret;
    /** The screen to open, one of the PAGE_ values; it travels with the token to TokenProcess4More and with each event. */
    public String pageType = PAGE_ONE_KEY_DIALOG;
    /** How the running login is made: "CMWAP" (one-tap), "PWD", "SMS_CODE", ... */
    public String loginMode;
    /** The account input rule of the pop-up password pane: 1 any account, 2 phone or mail, 3 phone. */
    public int loginType;
    public String resultMode;
    public String loginPromptText, loginTitle, autoLoginTips, smsLinkUrl, digitalInfo;
    /** 0 light, anything else dark. */
    public int themeMode;
    public int logoResId;
    /** Whether the password pane may set FLAG_SECURE on its window. */
    public boolean windowSecure;
    public boolean bindPhoneDisabled;
    public boolean privacyChecked, protocolChecked, rememberPassword;
    public boolean useDirectRequest, showPermissionTips, upgradeDialogEnabled, loginEditEnabled;
    public List<String> scanTipList;
    public TokenListener tokenCallback;
    public TokenProcess tokenProcess;
    public TokenProcess4More tokenProcessMore;
    public OnLoginTriggerListener loginTriggerListener;
    public QrResultListener qrResultListener;
    public LogReporter logReporter;
    /** The third-party logins the screens offer, by login type (1 HUAWEI, 2 QQ, 3 WECHAT, 5 WEIBO, 6 AND, 7 JD), in the order shown. */
    public Map<Integer, ThirdEventProcess> thirdEventProcesses;

    SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return LoginConfig.getInstance();
    }

    public boolean isLoginEditEnabled() {
        return loginEditEnabled;
    }

    /** The host's receiver of sign-in events (EventReporter). */
    public interface LogReporter {
        void logReport(JSONObject event);
    }
}
