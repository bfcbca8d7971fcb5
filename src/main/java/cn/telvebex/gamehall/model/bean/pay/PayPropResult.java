/*
 * Reply of the pay status query, which HttpRequest parses for urls ending in queryPropSubStatus.
 */
package cn.telvebex.gamehall.model.bean.pay;

import com.obvovo.cpsdk.http.BaseRspBean;

/**
 * 订单支付状态的返回：payStatus 0未支付，1已支付，2支付失败
 */
public class PayPropResult extends BaseRspBean<PayPropResult.Data> {

    public static class Data {
        public String payStatus;
    }
}
