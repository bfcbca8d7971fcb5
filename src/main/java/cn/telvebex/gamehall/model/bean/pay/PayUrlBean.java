package cn.telvebex.gamehall.model.bean.pay;

import com.obvovo.cpsdk.http.BaseRspBean;

/**
 * 道具下单的返回：支付页面地址
 */
public class PayUrlBean extends BaseRspBean<PayUrlBean.Data> {

    /**
     * Reply of the prop order request, parsed for urls ending in propertySubscribeWebWithPrice.
     */
    public static class Data {
        public String gwURL;
    }
}
