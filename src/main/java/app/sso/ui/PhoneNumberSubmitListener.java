/*
 * Handles a view click forwarded from the account-and-password view. It hides the soft keyboard,
 * stores the entered account as the phone number on the login view, and submits it together with
 * the autoSubmit flag given at construction.
 */
package app.sso.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthLoginView;
import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAccountAndPwdView;
import com.cmcc.migusso.ssoutil.EncUtil;

/**
 * 手机号码提交监听
 */
public final class PhoneNumberSubmitListener implements PopUpSsoAuthNewLoginAccountAndPwdView.ViewCallback {

    private boolean autoSubmit;

    private PopUpSsoAuthLoginView view;

    public PhoneNumberSubmitListener(PopUpSsoAuthLoginView view, boolean autoSubmit) {
        this.view = view;
        this.autoSubmit = autoSubmit;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) PopUpSsoAuthLoginView.getActivity(view).getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        String phoneNumber = PopUpSsoAuthLoginView.getAccountPwdView(view).getAccount();
        // The raw account is stored before it is validated. An invalid entry therefore stays on
        // the view, while an empty string is submitted in its place.
        PopUpSsoAuthLoginView.setPhoneNumber(view,phoneNumber);
        if(EncUtil.isRightPhoneNum(phoneNumber)) {
            view.submitPhoneNumber(phoneNumber, autoSubmit);
        } else {
            view.submitPhoneNumber("", autoSubmit);
        }
    }
}
