/*
 * The code-entry field: six digits; once all are typed the code goes to the listener.
 */
package com.cmcc.migusso.sdk.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;

public class VerCodeInputView extends EditText implements TextWatcher {
    /**
     * LENGTH both caps what can be typed and sets the point at which the listener is told.
     */
    private static final int LENGTH = 6;
    private OnInputCompleteListener listener;

    public VerCodeInputView(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter stops typing or pasting past six characters, so the text never grows beyond
        // LENGTH and the check below can test for equality.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setGravity(Gravity.CENTER);
        setTextSize(24);
        setLetterSpacing(0.5f);
        setHint("······");
        addTextChangedListener(this);
    }

    /**
     * The listener can be set or replaced at any time. Passing null turns the notice off.
     */
    public void setOnInputCompleteListener(OnInputCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // This runs after every edit that leaves exactly six characters. Deleting a digit and
        // typing another fires it again with the new code. With no listener set, completion is
        // ignored.
        if (text.length() == LENGTH && listener != null) {
            listener.onInputComplete(text.toString());
        }
    }

    public interface OnInputCompleteListener {
        void onInputComplete(String code);
    }
}
