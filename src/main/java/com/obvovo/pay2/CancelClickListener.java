package com.obvovo.pay2;

import android.view.View;

/**
 * Handles the close button: it dismisses the dialog, then calls cancel on the callback, if one was
 * set.
 */
class CancelClickListener implements View.OnClickListener {
    final MessagePayDialog dialog;

    CancelClickListener(MessagePayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.cancel();
        }
    }
}
