/*
 * Reacts to MessageDispatcher messages for one order started by ObvoVoPay.startPay. Code 0 shows
 * the owner's loading dialog and queries the order status, and leaves the handler registered so
 * later messages are still handled. Codes 1 to 3 are final: the handler unregisters itself, shows
 * a toast, submits a BI record and calls the game's callback. Any other code is ignored.
 */
package com.obvovo.gamepay;

import android.app.Activity;
import android.os.Message;

import cn.telvebex.gamehall.util.MessageDispatcher;
import cn.telvebex.gamehall.util.ToastUtil;

import com.obvovo.cpsdk.report.imp.SimpleBIInfo;
import com.obvovo.pay2.MiguProgressDialog;

class PayResultHandler implements MessageDispatcher.MessageListener {

    final String orderId;
    final Activity activity;
    final ObvoVoPayResultCallback callback;
    final ObvoVoPay owner;
    final int amount;
    final String payType;
    PayResultHandler(ObvoVoPay owner, final Activity activity, String orderId, String payType, int amount, final ObvoVoPayResultCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.orderId = orderId;
        this.payType = payType;
        this.amount = amount;
        this.callback = callback;
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A new dialog is created only when the activity is usable and none is showing, so
                // repeated code-0 messages reuse one dialog; the status query is sent either way.
                if (!owner.isUnusable(activity) && (owner.loadingDialog == null || !owner.loadingDialog.isShowing())) {
                    owner.loadingDialog = new MiguProgressDialog(activity);
                    owner.loadingDialog.show();
                }
                owner.payManager.queryPayStatus(orderId);
                return;
            case 1: {
                // Unregistering first means a late duplicate message for this order is not
                // reported twice.
                MessageDispatcher.getInstance().removeListener(this);
                String tip = "支付成功";
                ToastUtil.showToast(tip);
                // A pay type of "WX" gets one label and any other type gets the other; the amount
                // is turned into text, so 600 becomes "600".
                new SimpleBIInfo.Creator("sdkpay_1", "sdk支付").rese3(orderId).rese8(tip).rese9(payType.equals("WX") ? "微信" : "支付宝").rese16(amount + "").submit();
                if (callback != null) callback.success();
                return;
            }
            case 2: {
                MessageDispatcher.getInstance().removeListener(this);
                String tip = "支付失败";
                ToastUtil.showToast(tip);
                new SimpleBIInfo.Creator("sdkpay_2", "sdk支付").rese3(orderId).rese8(tip).rese9(payType.equals("WX") ? "微信" : "支付宝").rese16(amount + "").reason("").submit();
                if (callback != null) callback.fail(tip);
                return;
            }
            // Reported like code 2, but the BI record carries a reason, where code 2 records an
            // empty one.
            case 3: {
                MessageDispatcher.getInstance().removeListener(this);
                String tip = "支付失败";
                ToastUtil.showToast(tip);
                new SimpleBIInfo.Creator("sdkpay_2", "sdk支付").rese3(orderId).rese8(tip).rese9(payType.equals("WX") ? "微信" : "支付宝").rese16(amount + "").reason("未支付").submit();
                if (callback != null) callback.fail(tip);
                return;
            }
        }
    }
}
