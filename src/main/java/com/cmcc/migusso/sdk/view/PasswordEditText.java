/*
 * The password input of the sign-in panes: an input field set up in two steps (initStyle, then
 * initLayout) after the owner has given its hint and colours.
 */
package com.cmcc.migusso.sdk.view;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PasswordEditText extends LinearLayout {
    private final EditText input;

    public PasswordEditText(Activity activity, int focusColor) {
        super(activity);
        input = new EditText(activity);
    }

    public void setInputHint(String hint) {
        input.setHint(hint);
    }

    public void setInputTextColor(int color) {
        input.setTextColor(color);
    }

    public void setInputHintColor(int color) {
        input.setHintTextColor(color);
    }

    public void initStyle() {
        input.setSingleLine(true);
        input.setTextSize(16);
        input.setBackground(null);
    }

    public void initLayout() {
        addView(input, new LayoutParams(-1, -2));
    }

    public void setInputFilters(InputFilter[] filters) {
        input.setFilters(filters);
    }

    public void setEditInputType(int type) {
        input.setInputType(type);
    }

    public void addInputTextWatcher(TextWatcher watcher) {
        input.addTextChangedListener(watcher);
    }

    public CharSequence getInputText() {
        return input.getText();
    }

    /** 0 light, anything else dark. */
    public void applyTheme(int theme) {
        setInputTextColor(theme == 0 ? 0xFF31363E : 0xFFFFFFFF);
        setInputHintColor(theme == 0 ? 0xFFB0B3B5 : 0xFF777777);
    }
}
