/*
 * Acts on the user's answer to an authorization prompt.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.common.BoolCallBack;

public final class AuthorizeCallback implements BoolCallBack {

    private HalfScreenLoginActivity.AuthListener listener;
    private HalfScreenLoginActivity activity;

    public AuthorizeCallback(HalfScreenLoginActivity.AuthListener listener, HalfScreenLoginActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void callback(boolean authorized) {
        // A refusal shows an error dialog, reports an auth error with empty text and makes no
        // request.
        if (!authorized) {
            new ErrorDialog(activity, "授权失败，您可更换帐号或通过其他方式完成登录").show();
            HalfScreenLoginActivity.showAuthError(activity, "");
            return;
        }
        HalfScreenLoginActivity.getLoginView(activity).showLoading();
        // Uses the activity's tempPhone and tempPassword, the stored SMS and image codes and the
        // device token. The reply goes to an EmpowerCallback built with "11".
        HalfScreenLoginActivity.getAuthApi(activity).getAccessEmpowerByCondition(activity.tempPhone, activity.tempPassword, 2, HalfScreenLoginActivity.getSmsCode(activity), HalfScreenLoginActivity.getImageCode(activity), HalfScreenLoginActivity.getDeviceToken(activity), new HalfScreenLoginActivity.EmpowerCallback(activity, "11"));
    }

}
