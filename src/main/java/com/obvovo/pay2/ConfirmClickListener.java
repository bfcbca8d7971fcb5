package com.obvovo.pay2;

import android.view.View;

/**
 * Handles the pay button: it dismisses the dialog first, then passes the current payType to the
 * callback, if one was set.
 */
class ConfirmClickListener implements View.OnClickListener {
    final MessagePayDialog dialog;

    ConfirmClickListener(MessagePayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onConfirm(dialog.payType);
        }
    }
}
