/*
 * Places a prop purchase order, opens the returned payment page and polls the order's payment
 * status, reporting the outcome through a PayCallback set with setCallback. createPropOrder posts
 * the order parameters; on a usable response it starts WebActivity with the gateway URL, the order
 * id and the pay type. queryPayStatus then sends at most three status queries, spaced two seconds
 * apart through PollTask. All the calls share retryCount and payStatus on this instance. Only
 * createPropOrder resets retryCount, so one helper drives one order at a time.
 */
package com.obvovo.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.telvebex.gamehall.model.bean.pay.PayPropResult;
import cn.telvebex.gamehall.model.bean.pay.PayUrlBean;
import cn.telvebex.gamehall.net.http.HttpCallback;
import cn.telvebex.gamehall.net.http.HttpRequest;
import cn.telvebex.gamehall.ui.activity.WebActivity;
import cn.telvebex.gamehall.util.ToastUtil;

import java.util.HashMap;

public class PropPayHelper {

    /**
     * Counts the status queries sent since the last createPropOrder; queryPayStatus stops sending
     * at three.
     */
    int retryCount;

    /**
     * The last status string read from the server, reused once the retry budget is spent; null
     * until a query returns a body.
     */
    String payStatus;
    PayCallback callback;

    public void createPropOrder(final Activity activity , String contentCode, String gameAccount, final String orderId, int orderAmount, String propName, final String payType){
        // Resetting here gives each new order a fresh budget of three status queries.
        retryCount = 0;
        HashMap<String, Object> body = new HashMap<>();
        body.put("contentCode", contentCode);
        body.put("gameAccount", gameAccount);
        body.put("orderId", orderId);
        body.put("orderAmount", orderAmount);
        body.put("propName", propName);
        body.put("payType", payType);
        body.put("type", 1);
        // The result page URL carries the order id as its query parameter.
        body.put("pageUrl", "https://www.game.example/play/html/serviceHall/payResult?orderId=" + orderId);
        new HttpRequest.Builder()
                .url("member/thirdpay/v1.0.4.3/propertySubscribeWebWithPrice")
                .params(body)
                .callback(new HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        PayUrlBean result = (PayUrlBean) data;
                        if(result!= null && result.resultData!=null){
                            Intent intent = new Intent(activity, WebActivity.class);
                            // WebActivity receives the gateway URL, the order id and the pay type
                            // under the keys url, orderId and payType.
                            intent.putExtra("url", ((PayUrlBean.Data) result.resultData).gwURL);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("payType", payType);
                            activity.startActivity(intent);
                        }else{
                            if(callback != null){
                                // A missing response body reports failure with an empty order id
                                // and a fixed order-request failure message.
                                callback.fail("","请求订单失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A transport error shows the server message as a toast and also reports
                        // failure to the callback.
                        ToastUtil.showToast(msg);
                        if(callback != null){
                            callback.fail("","请求订单失败");
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        ToastUtil.showToast(msg);
                        if(callback != null){
                            callback.fail("","请求订单失败");
                        }
                    }
                })
                .build()
                .execute();
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    // Polls up to three times; after that reports the last known status.
    public void queryPayStatus(final String orderId){
        // Trace: calls one to three each send a query and raise retryCount to 1, 2 and 3. If each
        // query returns "0", PollTask makes the next call two seconds later. The fourth call sees
        // 3, sends nothing and reports the stored status, so a still-pending "0" becomes a
        // failure.
        if(retryCount < 3){
            retryCount++;
            HashMap<String, Object> body = new HashMap<>();
            body.put("orderId", orderId);
            new HttpRequest.Builder()
                    .url("member/thirdpay/v1.0.1.3/queryPropSubStatus")
                    .params(body)
                    .callback(new HttpCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            PayPropResult result = (PayPropResult) data;
                            if(result != null && result.resultData != null){

                                String status = ((PayPropResult.Data) result.resultData).payStatus;
                                // Stored before branching, so the fallback after the last retry
                                // sees the latest value.
                                payStatus = status;
                                // "0" means poll again, "1" success and "2" failure; any other
                                // value, or a missing body, ends polling with no callback.
                                if(TextUtils.equals("0", status)){
                                    // new Handler() binds to the Looper of the thread running this
                                    // callback, so that thread must have one.
                                    new Handler().postDelayed(new PollTask(PropPayHelper.this, orderId), 2000);
                                }else if(TextUtils.equals("1", status)){
                                    if(callback != null){
                                        callback.success();
                                    }
                                }else if(TextUtils.equals("2", status)){
                                    if(callback != null){
                                        callback.fail("","支付失败");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtil.showToast(msg);
                            if(callback != null){
                                callback.fail("","查询订单失败");
                            }
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            ToastUtil.showToast(msg);
                            if(callback != null){
                                callback.fail("","查询订单失败");
                            }
                        }
                    })
                    .build()
                    .execute();
        }else{
            // An unset or unknown payStatus matches no branch, so nothing is reported.
            if(TextUtils.equals("0", payStatus)){
                if(callback != null){
                    callback.fail("","支付失败");
                }
            }else if(TextUtils.equals("1", payStatus)){
                if(callback != null){
                    callback.success();
                }
            }else if(TextUtils.equals("2", payStatus)){
                if(callback != null){
                    callback.fail("","支付失败");
                }
            }
        }


    }

    public interface PayCallback {
        void success();
        void fail(String orderId, String msg);
    }
}
