/*
 * Shows the game, product and price and offers two pay methods, with back key and outside touch
 * disabled. onCreate wires the rows and buttons to four listener classes in this package. Those
 * listeners read and write payType and callback directly through the package-visible fields. Set
 * the callback before the user can press pay or close. showPayInfo only fills the texts after
 * onCreate has run; earlier the views are null and the call does nothing.
 */
package com.obvovo.pay2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamehall.util.ResourceUtil;

import java.text.DecimalFormat;

public class MessagePayDialog extends Dialog {
    /**
     * Starts as "WX", so pressing pay without tapping either row reports "WX".
     */
    String payType = "WX";
    PayCallback callback;
    TextView gameNameText;
    View closeButton;
    TextView productText;
    TextView priceText;
    View wxPayView;
    ImageView wxIcon;
    View alipayView;
    ImageView alipayIcon;
    View payButton;

    public MessagePayDialog(Context context) {
        super(context, ResourceUtil.getStyleId("MiguDialogTheme"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("migu_dialog_message_pay"));
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        gameNameText = (TextView) findViewById(ResourceUtil.getId("migu_game_name_tv"));
        closeButton = findViewById(ResourceUtil.getId("migu_close_iv"));
        productText = (TextView) findViewById(ResourceUtil.getId("migu_product_tv"));
        priceText = (TextView) findViewById(ResourceUtil.getId("migu_price_tv"));
        wxPayView = findViewById(ResourceUtil.getId("migu_wx_pay"));
        wxIcon = (ImageView) findViewById(ResourceUtil.getId("migu_icon_wx_selected"));
        alipayView = findViewById(ResourceUtil.getId("migu_alipay"));
        alipayIcon = (ImageView) findViewById(ResourceUtil.getId("migu_icon_alipay_selected"));
        payButton = findViewById(ResourceUtil.getId("migu_pay_btn"));

        wxPayView.setOnClickListener(new WxPayClickListener(this));
        alipayView.setOnClickListener(new AlipayClickListener(this));
        payButton.setOnClickListener(new ConfirmClickListener(this));
        closeButton.setOnClickListener(new CancelClickListener(this));
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public interface PayCallback {
        void onConfirm(String payType);

        void cancel();
    }

    /**
     * price is in hundredths and formatted as "0.00" after dividing by 100; for example 1234 shows
     * "￥12.34" and 5 shows "￥0.05".
     */
    public void showPayInfo(String gameName, double price, String productName) {
        // Only gameNameText is checked, because onCreate finds all the views at the same time.
        if (gameNameText != null) {
            gameNameText.setText(gameName);
            productText.setText(productName);
            DecimalFormat df = new DecimalFormat("0.00");
            priceText.setText("￥" + df.format(price / 100));
        }
    }
}
