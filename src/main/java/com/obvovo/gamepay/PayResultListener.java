/*
 * Receives the PropPayHelper result for one order and reports it by toast, BI record and the game
 * callback. It also unregisters the matching PayResultHandler and closes the loading dialog, so
 * the dispatcher path cannot report the same order again.
 */
package com.obvovo.gamepay;

import cn.telvebex.gamehall.util.MessageDispatcher;
import cn.telvebex.gamehall.util.ToastUtil;

import com.obvovo.cpsdk.report.imp.SimpleBIInfo;
import com.obvovo.pay.PropPayHelper;

class PayResultListener implements PropPayHelper.PayCallback {
    final String orderId;
    final ObvoVoPayResultCallback callback;
    final ObvoVoPay owner;
    final MessageDispatcher.MessageListener handler;
    final int amount;
    final String payType;
    PayResultListener(ObvoVoPay owner, String orderId, String payType, int amount, MessageDispatcher.MessageListener handler, final ObvoVoPayResultCallback callback) {
        this.owner = owner;
        this.orderId = orderId;
        this.payType = payType;
        this.amount = amount;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void fail(String code, String message) {
        // The helper's own message is shown and passed on as both the failure text and the BI
        // reason, unlike PayResultHandler, which uses a fixed text.
        ToastUtil.showToast(message);
        new SimpleBIInfo.Creator("sdkpay_2", "sdk支付").rese3(orderId).rese8("支付失败").rese9(payType.equals("WX") ? "微信" : "支付宝").rese16(amount + "").reason(message).submit();
        MessageDispatcher.getInstance().removeListener(handler);
        // Goes through the static helper so the shared loadingDialog field is reset to null as
        // well as closed.
        ObvoVoPay.dismissLoading(owner);
        if (callback != null) callback.fail(message);
    }

    @Override
    public void success() {
        ToastUtil.showToast("支付成功");
        new SimpleBIInfo.Creator("sdkpay_1", "sdk支付").rese3(orderId).rese8("支付成功").rese9(payType.equals("WX") ? "微信" : "支付宝").rese16(amount + "").submit();
        MessageDispatcher.getInstance().removeListener(handler);
        ObvoVoPay.dismissLoading(owner);
        if (callback != null) callback.success();
    }
}
