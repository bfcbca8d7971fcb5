/*
 * Restyles the account field when it gains or loses focus. The underline takes the view's focus
 * colour while focused and a theme-dependent grey otherwise. On losing focus, the arrow image is
 * reset to the sso_down drawable when hasHistoryUsers is true.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.view.ClearEditText;
import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginAccountAndPwdView;
import cn.telvebex.gamehall.util.ResourceUtil;

/**
 * 账号输入框焦点变化监听
 */
public final class ClearFocusChangeListener implements ClearEditText.OnFocusChangedListener {

    private PopUpSsoAuthNewLoginAccountAndPwdView view;

    public ClearFocusChangeListener(PopUpSsoAuthNewLoginAccountAndPwdView view) {
        this.view = view;
    }

    @Override
    public final void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            PopUpSsoAuthNewLoginAccountAndPwdView.getAccountUnderline(view).setBackgroundColor(PopUpSsoAuthNewLoginAccountAndPwdView.getFocusColor(view));
        } else {
            // Theme 0 uses the light grey 0xffe6e6e6, and every other theme value uses 0xff555555.
            if(LoginConfig.getInstance().themeMode == 0){
                PopUpSsoAuthNewLoginAccountAndPwdView.getAccountUnderline(view).setBackgroundColor(0xffe6e6e6);
            }else{
                PopUpSsoAuthNewLoginAccountAndPwdView.getAccountUnderline(view).setBackgroundColor(0xff555555);
            }
        }
        if (!hasFocus && PopUpSsoAuthNewLoginAccountAndPwdView.hasHistoryUsers(view)) {
            // The drawable id is looked up by name through ResourceUtil against the host context,
            // not taken from a generated R constant.
            PopUpSsoAuthNewLoginAccountAndPwdView.getDropdownArrow(view).setImageDrawable(view.getResources().getDrawable(ResourceUtil.getDrawableId(PopUpSsoAuthNewLoginAccountAndPwdView.getHostActivity(view), "sso_down")));
        } else if (hasFocus) {
            PopUpSsoAuthNewLoginAccountAndPwdView.isAccountFilled(view);
        }
    }
}
