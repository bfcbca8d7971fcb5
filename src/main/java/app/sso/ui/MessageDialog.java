/*
 * Asks to accept the two agreements before a sign-in goes on; the answer goes to the callback
 * (the digital page's LoginActionCallback, the pop-up's ProtocolConfirmCallback).
 */
package app.sso.ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.migusso.ssoutil.ResUtil;
import com.cmcc.util.CommonUtils;

public final class MessageDialog extends ConfirmDialog {

    public MessageDialog(Activity activity, final ConfirmDialogCallback callback) {
        super(activity, "请阅读并同意《示例用户服务协议》和《隐私政策》", "同意并登录", "取消", agreed -> {
            if (agreed) {
                callback.onConfirm();
            } else {
                callback.onCancel();
            }
        });
        setThemeMode(SdkConfig.getInstance().themeMode);
    }

    /** 0 light, anything else dark. */
    public void setThemeMode(int mode) {
        ViewGroup card = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        card.setBackground(CommonUtils.getShapeDrawable(mode == 0 ? 0xFFFFFFFF : 0xFF272727, ResUtil.dp2px(getContext(), 12)));
        ((TextView) card.getChildAt(0)).setTextColor(mode == 0 ? 0xFF31363E : 0xFFFFFFFF);
    }

    public interface ConfirmDialogCallback {
        void onConfirm();

        void onCancel();
    }
}
