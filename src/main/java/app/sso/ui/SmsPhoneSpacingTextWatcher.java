/*
 * Spaces the number in the pop-up SMS pane's phone field as it is typed: "13812345678" shows as
 * "138 1234 5678", with the pane's two separators after the 3rd and the 7th digit.
 */
package app.sso.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cmcc.migusso.sdk.widget.PopUpSsoAuthNewLoginSmsView;

public final class SmsPhoneSpacingTextWatcher implements TextWatcher {
    private final PopUpSsoAuthNewLoginSmsView view;

    public SmsPhoneSpacingTextWatcher(PopUpSsoAuthNewLoginSmsView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String digits = editable.toString().replace(" ", "");
        StringBuilder spaced = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3) {
                spaced.append(PopUpSsoAuthNewLoginSmsView.getFirstSpaceHolder(view).text);
            } else if (i == 7) {
                spaced.append(PopUpSsoAuthNewLoginSmsView.getSecondSpaceHolder(view).text);
            }
            spaced.append(digits.charAt(i));
        }
        // Replacing the text runs the watchers again, which then find nothing to change.
        if (!spaced.toString().equals(editable.toString())) {
            editable.replace(0, editable.length(), spaced);
        }
    }
}
