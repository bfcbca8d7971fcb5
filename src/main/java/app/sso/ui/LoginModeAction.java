/*
 * Resumes a login that was held back until the user accepted the privacy dialog. The constructor
 * records which path to resume and its inputs. onAccept first ticks the agreement checkbox of the
 * matching layout, then sets the shared LoginConfig mode and starts the login on the activity.
 * Each case repeats the direct path in PwdLoginListener, AuthLoginListener, SmsLoginListener or
 * ThirdLoginTypeListener, so each pair must be changed together.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;

public final class LoginModeAction implements PrivacyDialog.Callback2 {

    private HalfScreenLoginActivity activity;
    private String account;
    private String password;
    /**
     * Read only by mode 4, where it carries the picked login type handed to loginWithMode.
     */
    private int code;
    /**
     * Selects the branch in onAccept; any value outside 0 to 4 makes onAccept do nothing.
     */
    private int mode;

    public LoginModeAction(HalfScreenLoginActivity activity, int mode, String account, String password, int code) {
        this.activity = activity;
        this.mode = mode;
        this.account = account;
        this.password = password;
        this.code = code;
    }

    @Override
    public final void onAccept() {
        switch (mode) {
            case 0: {
                HalfScreenLoginActivity.getLoginView(activity).autoView.privacyView.checkBox.setChecked(true);
                LoginConfig.getInstance().loginMode = "CMWAP";
                HalfScreenLoginActivity.prepareLogin(activity);
                // Set after prepareLogin and right before the request starts, in the same order as
                // the direct path.
                activity.loginStartTime = System.currentTimeMillis();
                HalfScreenLoginActivity.startCmwapLogin(activity);
                break;
            }
            case 1: {
                HalfScreenLoginActivity.getLoginView(activity).accountView.privacyView.checkBox.setChecked(true);
                LoginConfig.getInstance().loginMode = "PWD";
                HalfScreenLoginActivity.prepareLogin(activity);
                activity.loginStartTime = System.currentTimeMillis();
                HalfScreenLoginActivity.startPwdLogin(activity, account, password);
                break;
            }
            case 2: {
                HalfScreenLoginActivity.getLoginView(activity).smsView.privacyView.checkBox.setChecked(true);
                LoginConfig.getInstance().loginMode = "SMS_CODE";
                // Unlike modes 0, 1 and 3, this path calls setLoginStatus(activity, 1) instead of
                // prepareLogin and records no start time. It hides the dialog only after the SMS
                // request has started.
                HalfScreenLoginActivity.setLoginStatus(activity, 1);
                HalfScreenLoginActivity.startSmsLogin(activity, account);
                HalfScreenLoginActivity.getLoginView(activity).setDialogDismissed(true);
                break;
            }
            case 3: {
                HalfScreenLoginActivity.getLoginView(activity).smsView.privacyView.checkBox.setChecked(true);
                LoginConfig.getInstance().loginMode = "SMS_CODE";
                HalfScreenLoginActivity.prepareLogin(activity);
                // Here password holds the caller's second value for startSmsVerify, and no start
                // time is recorded.
                HalfScreenLoginActivity.startSmsVerify(activity, account, password);
                break;
            }
            case 4: {
                // Ticks the box of the layout the view currently shows; a loginType other than
                // 2192, 2193 or 2194 leaves every box unticked.
                if (HalfScreenLoginActivity.getLoginView(activity).loginType == 2192) {
                    HalfScreenLoginActivity.getLoginView(activity).autoView.privacyView.checkBox.setChecked(true);
                }
                if (HalfScreenLoginActivity.getLoginView(activity).loginType == 2193) {
                    HalfScreenLoginActivity.getLoginView(activity).accountView.privacyView.checkBox.setChecked(true);
                }
                if (HalfScreenLoginActivity.getLoginView(activity).loginType == 2194) {
                    HalfScreenLoginActivity.getLoginView(activity).smsView.privacyView.checkBox.setChecked(true);
                }
                HalfScreenLoginActivity.clearLoginState(activity);
                HalfScreenLoginActivity.loginWithMode(activity, code);
                break;
            }
        }
    }

    /**
     * Declining leaves the held-back login unstarted and the views unchanged.
     */
    @Override
    public final void onCancel() {
    }

}
