/*
 * The phone field of the pop-up SMS pane: a prefix, the number (typed as "138 1234 5678", so 13
 * characters at most) and a line under it in the focus colour while it has focus. Done on the
 * keyboard goes to callback.
 */
package com.cmcc.migusso.sdk.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.migusso.ssoutil.ResUtil;

import app.sso.ui.SdkConfig;

public class PopUpSsoAuthNewPhoneEditText extends LinearLayout {
    public View prefixView;
    public EditText phoneInput;
    /** Set directly by the pane that owns the field. */
    public Callback callback;
    private final View underline;

    /** focusColor: the line under the number while it has focus. */
    public PopUpSsoAuthNewPhoneEditText(Context context, final int focusColor) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        addView(row, new LayoutParams(-1, 0, 1.0F));
        TextView prefix = new TextView(context);
        prefix.setText("+86");
        prefix.setTextSize(15);
        prefix.setGravity(android.view.Gravity.CENTER_VERTICAL);
        prefixView = prefix;
        row.addView(prefix, new LayoutParams(-2, -1));
        phoneInput = new EditText(context);
        phoneInput.setBackground(null);
        phoneInput.setSingleLine(true);
        phoneInput.setHint("请输入手机号");
        phoneInput.setHintTextColor(0xFFB0B3B5);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        phoneInput.setOnEditorActionListener((view, actionId, event) -> {
            if (callback != null) {
                callback.onDone();
            }
            return false;
        });
        row.addView(phoneInput, new LayoutParams(0, -1, 1.0F));
        underline = new View(context);
        addView(underline, new LayoutParams(-1, ResUtil.dp2px(context, 1)));
        phoneInput.setOnFocusChangeListener((view, hasFocus) -> underline.setBackgroundColor(hasFocus ? focusColor : lineColor(SdkConfig.getInstance().themeMode)));
        updateTextColors(SdkConfig.getInstance().themeMode);
    }

    private static int lineColor(int mode) {
        return mode == 0 ? 0xFFE6E6E6 : 0xFF555555;
    }

    /** Mainland numbers take no prefix. */
    public static String getPhonePrefix() {
        return "";
    }

    /** 0 light, anything else dark. */
    public void updateTextColors(int mode) {
        int color = mode == 0 ? 0xFF31363E : 0xFFFFFFFF;
        ((TextView) prefixView).setTextColor(color);
        phoneInput.setTextColor(color);
        underline.setBackgroundColor(lineColor(mode));
    }

    public interface Callback {
        /** The keyboard's Done on the number. */
        void onDone();
    }
}
