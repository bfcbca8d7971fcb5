/*
 * The pop-up SMS pane's code field: the line under it takes the focus colour while it has focus.
 */
package app.sso.ui;

import com.cmcc.migusso.sdk.view.ClearEditText;
import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginSmsView;

public final class SmsCodeFocusListener implements ClearEditText.OnFocusChangedListener {
    private final PopUpSsoAuthNewLoginSmsView view;

    public SmsCodeFocusListener(PopUpSsoAuthNewLoginSmsView view) {
        this.view = view;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        PopUpSsoAuthNewLoginSmsView.getDivider(view).setBackgroundColor(hasFocus ? PopUpSsoAuthNewLoginSmsView.getThemeColor(view)
                : LoginConfig.getInstance().themeMode == 0 ? 0xFFE6E6E6 : 0xFF555555);
    }
}
