/*
 * A one-line input of the sign-in panes that tells its focus changes to focusListener.
 */
package com.cmcc.migusso.sdk.view;

import android.content.Context;
import android.graphics.Rect;
import android.widget.EditText;

public class ClearEditText extends EditText {
    /** Set directly by the pane that owns the field. */
    public OnFocusChangedListener focusListener;

    /** The colour and the byte change nothing: the panes colour the field themselves. */
    public ClearEditText(Context context, int color, byte unused) {
        super(context);
        setSingleLine(true);
        setBackground(null);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focusListener != null) {
            focusListener.onFocusChanged(focused);
        }
    }

    /** 0 light, anything else dark. */
    public void applyTheme(int theme) {
        setTextColor(theme == 0 ? 0xFF31363E : 0xFFFFFFFF);
        setHintTextColor(theme == 0 ? 0xFFB0B3B5 : 0xFF777777);
    }

    public interface OnFocusChangedListener {
        void onFocusChanged(boolean hasFocus);
    }
}
