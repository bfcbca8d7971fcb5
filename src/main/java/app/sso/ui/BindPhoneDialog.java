/*
 * The prompt before a third-party login: it must bind a phone number. "继续" goes on through the
 * callback; "取消" only closes.
 */
package app.sso.ui;

import android.app.Activity;

public class BindPhoneDialog extends ConfirmDialog {

    public BindPhoneDialog(Activity activity, String message, final ThirdLoginTip.IndexCallback callback) {
        super(activity, message, "继续", "取消", confirmed -> {
            if (confirmed) {
                callback.onSelected();
            }
        });
    }
}
