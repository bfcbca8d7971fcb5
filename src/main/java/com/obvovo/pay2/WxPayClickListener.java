package com.obvovo.pay2;

import android.view.View;

import cn.telvebex.gamehall.util.ResourceUtil;

/**
 * Selects the wx option in a MessagePayDialog: swaps the selected and unselected icons onto the
 * two rows and sets payType to "WX", which the pay button later reports.
 */
class WxPayClickListener implements View.OnClickListener {
    final MessagePayDialog dialog;

    WxPayClickListener(MessagePayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.wxIcon.setImageResource(ResourceUtil.getMipmapId("migu_icon_message_pay_selected"));
        dialog.alipayIcon.setImageResource(ResourceUtil.getMipmapId("migu_icon_message_pay_unselected"));
        dialog.payType = "WX";
    }
}
