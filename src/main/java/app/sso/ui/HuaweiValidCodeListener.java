/*
 * Connects a code validation view to the activity. A validated code starts a login for the phone
 * with channel "HUAWEI", the device id and the app key and secret. A failed one posts what=21 with
 * a ResultMessage.
 */
package app.sso.ui;

import android.os.Message;

import com.cmcc.migusso.sdk.activity.HalfScreenLoginActivity;
import com.cmcc.migusso.sdk.view.ValidCodeView;

public final class HuaweiValidCodeListener implements ValidCodeView.ValidateListener {

    private HalfScreenLoginActivity activity;
    private String phone;

    public HuaweiValidCodeListener(HalfScreenLoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void onValidated(String code) {
        HalfScreenLoginActivity.loginWithValidCode(activity, phone, "HUAWEI", code, HalfScreenLoginActivity.getDeviceId(activity), HalfScreenLoginActivity.getAppKey(activity), HalfScreenLoginActivity.getAppSecret(activity));
    }

    @Override
    public final void onFailed(String message) {
        Message msg = Message.obtain();
        msg.what = 21;
        // The failure text becomes the message text, paired with "HUAWEI" rather than a phone
        // number.
        msg.obj = new ResultMessage(message, "HUAWEI");
        if (HalfScreenLoginActivity.getHandler(activity) != null) {
            HalfScreenLoginActivity.getHandler(activity).sendMessage(msg);
        }
    }

}
