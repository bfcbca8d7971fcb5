/*
 * The page of the small sign-in screens: a column of texts, inputs and buttons on white.
 */
package com.cmcc.migusso.sdk.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.migusso.ssoutil.ResUtil;

/**
 * A white column with 24dp padding on every side. Each add method appends its view below the ones
 * already added and returns it so the caller can keep setting it up, so the order of calls is the
 * order on screen.
 */
public class SsoFormView extends LinearLayout {

    public SsoFormView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        int padding = ResUtil.dp2px(context, 24);
        setPadding(padding, padding, padding, padding);
    }

    public TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setTextSize(14.0F);
        view.setTextColor(0xFF31363E);
        // 8dp above and below each text keeps the lines of the column apart.
        view.setPadding(0, ResUtil.dp2px(getContext(), 8), 0, ResUtil.dp2px(getContext(), 8));
        view.setText(text);
        addView(view);
        return view;
    }

    public EditText addInput(String hint, int inputType) {
        EditText input = new EditText(getContext());
        input.setHint(hint);
        input.setInputType(inputType);
        // -1 makes the field fill the column's width and -2 lets its height wrap the text.
        addView(input, new LayoutParams(-1, -2));
        return input;
    }

    public CircleButton addButton(String text, View.OnClickListener listener) {
        CircleButton button = new CircleButton(getContext(), 22.0F, false);
        button.setText(text);
        button.setTextSize(16.0F);
        button.setOnClickListener(listener);
        // Each button spans the column's width at a fixed 44dp, with 16dp above it to part it from
        // the view before it.
        LayoutParams params = new LayoutParams(-1, ResUtil.dp2px(getContext(), 44));
        params.topMargin = ResUtil.dp2px(getContext(), 16);
        addView(button, params);
        return button;
    }
}
