/*
 * A verification code field: once the code has its full length the listener gets it to check
 * (onValidated); the keyboard's done key on a shorter code gets onFailed with the reason.
 */
package com.cmcc.migusso.sdk.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class ValidCodeView extends EditText implements TextWatcher {
    public ValidateListener listener;
    /** Digits of the code; the service tells it with each code it sends. */
    public int codeLength = 6;

    public ValidCodeView(Context context) {
        super(context);
        setHint("请输入验证码");
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setSingleLine();
        setTextSize(16f);
        addTextChangedListener(this);
        setOnEditorActionListener((view, actionId, event) -> {
            if (listener != null && length() != codeLength) {
                listener.onFailed("请输入" + codeLength + "位验证码");
            }
            return false;
        });
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (listener != null && text.length() == codeLength) {
            listener.onValidated(text.toString());
        }
    }

    public interface ValidateListener {
        void onValidated(String code);

        void onFailed(String code);
    }
}
