/*
 * Callback for the protocol confirmation dialog. On confirm it stores the current local time as
 * the protocol acceptance time, dismisses the dialog and then acts on actionCode. On cancel it
 * only dismisses the dialog.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthLoginView;
import com.cmcc.migusso.ssoutil.HistoryInfoUtils;
import com.cmcc.util.CommonUtils;

/**
 * 协议确认回调
 */
public final class ProtocolConfirmCallback implements MessageDialog.ConfirmDialogCallback {

    private PopUpSsoAuthLoginView view;

    private int actionCode;

    private String phone;

    private String extra;

    /**
     * index is passed unchanged to PopUpSsoAuthLoginView.performAfterPrivacy once the user agrees.
     */
    private int index;

    public ProtocolConfirmCallback(PopUpSsoAuthLoginView view, String phone, String extra, int index) {
        this.view = view;
        // The constructor always sets actionCode to 2195. onConfirm therefore takes the branch
        // that marks the third-party privacy dialog as shown and then calls performAfterPrivacy
        // with index.
        actionCode = 2195;
        this.phone = phone;
        this.extra = extra;
        this.index = index;
    }

    @Override
    public final void onConfirm() {
        // 保存最后接受协议时间到SP
        HistoryInfoUtils.setAcceptProtocolTime2Sp(PopUpSsoAuthLoginView.getActivity(view), CommonUtils.getLocalTimeStr());
        // The acceptance time is written before the dialog closes and before any branch runs, so
        // it is saved whichever action follows.
        PopUpSsoAuthLoginView.getDialog(view).dismiss();
        if (actionCode == 2192) {
            HistoryInfoUtils.insertAcceptUser(PopUpSsoAuthLoginView.getActivity(view),
                    phone);
            if (PopUpSsoAuthLoginView.getOneKeyListener(view) != null) {
                PopUpSsoAuthLoginView.getOneKeyListener(view).onOneKey();
            }
        } else if (actionCode == 2194) {
            HistoryInfoUtils.insertAcceptUser(PopUpSsoAuthLoginView.getActivity(view),
                    phone);
            if (PopUpSsoAuthLoginView.getThirdPartyListener(view) != null) {
                PopUpSsoAuthLoginView.getThirdPartyListener(view).onThirdParty(phone);
            }
        } else if (actionCode == 2193) {
            // 保存用户信息
            HistoryInfoUtils.insertAcceptUser(PopUpSsoAuthLoginView.getActivity(view),
                    phone);
            if (PopUpSsoAuthLoginView.getAccountLoginListener(view) != null) {
                PopUpSsoAuthLoginView.getAccountLoginListener(view).onAccountLogin(phone,
                        extra);
            }
        } else if (actionCode == 2195) {
            // 隐私弹窗成功完成过一次同意后，将变量 HaveShowPrivacyDialog4ThirdLogin 改为 true
            HistoryInfoUtils.setHaveShowPrivacyDialog4ThirdLogin(PopUpSsoAuthLoginView.getActivity(view),
                    true);
            PopUpSsoAuthLoginView.performAfterPrivacy(view, index);
        }
    }

    @Override
    public final void onCancel() {
        // Cancel saves nothing and calls no listener; the pending action is dropped along with the
        // dialog.
        PopUpSsoAuthLoginView.getDialog(view).dismiss();
    }
}
