/*
 * Runs a payment flow: requestPay shows a MessagePayDialog, and when the user confirms a pay type,
 * startPay starts the payment through the shared PropPayHelper. It then attaches two result paths:
 * a PayResultHandler registered on the MessageDispatcher and a PayResultListener set on the
 * helper. Both paths share this object's loadingDialog and payManager. On a final result each path
 * unregisters the handler, so the same order is not reported again through the dispatcher.
 */
package com.obvovo.gamepay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import cn.telvebex.gamehall.util.MessageDispatcher;

import com.obvovo.session.SessionInfo;
import com.obvovo.pay.PropPayHelper;
import com.obvovo.pay2.MessagePayDialog;
import com.obvovo.pay2.MiguProgressDialog;

public class ObvoVoPay {
    private String tag =  "ObvoVoPay";
    /**
     * Set by PayResultHandler while a status query runs; dismissLoading closes it and resets it to
     * null.
     */
    MiguProgressDialog loadingDialog;
    PropPayHelper payManager = new PropPayHelper();

    // 发起支付，并注册支付结果的消息监听与回调
    static void startPay(ObvoVoPay pay, Activity activity, String channelName, String contentCode, String gameAccount,
            String orderId, int itemPrice, String itemName, String payType, ObvoVoPayResultCallback callback) {
        pay.payManager.createPropOrder(activity, contentCode, gameAccount, orderId, itemPrice, itemName, payType);
        PayResultHandler handler = new PayResultHandler(pay, activity, orderId, payType, itemPrice, callback);
        // The handler is registered globally, so it must be removed on a final result:
        // PayResultListener removes it for helper callbacks, and the handler removes itself for
        // final dispatcher messages.
        MessageDispatcher.getInstance().addListener(handler);
        pay.payManager.setCallback(new PayResultListener(pay, orderId, payType, itemPrice, handler, callback));
    }

    static void dismissLoading(ObvoVoPay pay) {
        Dialog dialog = pay.loadingDialog;
        // The field is cleared only when the dialog was showing; a dialog that was already hidden
        // stays referenced.
        if (dialog != null && dialog.isShowing()) {
            pay.loadingDialog.dismiss();
            pay.loadingDialog = null;
        }
    }

    public void requestPay(final Activity activity, final String channelName, final String contentCode, final String gameAccount, final String orderId
            , final String itemName, final int itemPrice, final ObvoVoPayResultCallback callback){
        String log = "contentCode="+contentCode+";gameAccount="+gameAccount+";orderId="+orderId+";itemName="+itemName+";itemPrice="+itemPrice;
        // The account is stored in the session before the usability check, so it is recorded even
        // when no dialog is shown and the callback is never called.
        SessionInfo.getInstance().gameAccount = gameAccount;
        if (isUnusable(activity)){
            return;
        }
        MessagePayDialog dialog = new MessagePayDialog(activity);
        dialog.setCallback(new MessagePayDialog.PayCallback() {
            @Override
            public void onConfirm(String paytype) {
                // The pay type chosen in the dialog is the one the handler and listener later use
                // for their report labels.
                startPay(ObvoVoPay.this, activity, channelName, contentCode, gameAccount, orderId, itemPrice, itemName, paytype, callback);
            }
            @Override
            public void cancel() {
                if (callback != null) callback.cancel();
            }
        });
        dialog.show();
        dialog.showPayInfo(channelName, itemPrice, itemName);
    }


    final boolean isUnusable(Context context) {
        // A non-Activity context counts as usable; only null or a destroyed Activity is rejected.
        if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return true;
        }
        return false;
    }

}
