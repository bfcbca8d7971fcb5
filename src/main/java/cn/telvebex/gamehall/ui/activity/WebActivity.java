/*
 * Hosts a payment page in a WebView and reports the page's result code to MessageDispatcher
 * listeners when the screen closes. onCreate reads the url, orderId and payType extras, configures
 * the WebView, and installs the page clients, the header listeners and PayJsBridge before loading
 * the url. The page reports its result through PayJsBridge.payResult, and onDestroy sends that
 * value as the message's what. For payType WX, onResume can load a result page built from orderId
 * once pendingResultLoad is set.
 */
package cn.telvebex.gamehall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamehall.util.MessageDispatcher;
import cn.telvebex.gamehall.util.ResourceUtil;

/**
 * 支付页面
 */
public class WebActivity extends Activity {
    private String url;
    //传过来的 OrderId
    String orderId;
    String payType;
    WebView webView;
    private TextView titleView;
    private ImageView backButton;
    private ImageView closeButton;
    private String resultUrl;//  用于查询支付结果的url
    boolean pendingResultLoad; //  判断是否支付刷新resultUrl
    private int resultCode = 0;// 网页回传的支付结果，页面关闭时分发
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        // orderId is joined into resultUrl below by string concatenation, so a missing extra gives
        // a URL ending in orderId=null.
        orderId = getIntent().getStringExtra("orderId");
        payType = getIntent().getStringExtra("payType");
        setContentView(ResourceUtil.getLayoutId("migu_activity_web_pay"));

        webView = findViewById(ResourceUtil.getId("migu_webview"));
        titleView = findViewById(ResourceUtil.getId("migu_title_tv"));
        backButton = findViewById(ResourceUtil.getId("migu_back_iv"));
        closeButton = findViewById(ResourceUtil.getId("migu_web_close_iv"));
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);          //加载JS
        mWebSettings.setUseWideViewPort(true);              //将图片调整到适合WebView的大小
        mWebSettings.setLoadWithOverviewMode(true);         // 缩放至屏幕的大小
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  //设置 缓存模式
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);    // 开启 DOM storage API 功能
        //解决https与http混用的问题
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebPageViewClient(this));
        titleView.setText("游戏支付");
        webView.setWebChromeClient(new WebPageChromeClient(this));
        closeButton.setOnClickListener(new WebCloseClickListener(this));
        backButton.setOnClickListener(new WebBackClickListener(this));
        // The page calls payResult on PayJsBridge under this name.
        webView.addJavascriptInterface(new PayJsBridge(), "MiguPlayPaySdk");
        webView.loadUrl(url);
        resultUrl = "https://www.gamepay.example/play/html/serviceHall/payResult?orderId=" + orderId;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every close, whether or not the page reported anything, so listeners get what ==
        // 0 when payResult was never called.
        Message message = new Message();
        message.what = resultCode;
        MessageDispatcher.getInstance().sendMessage(message);
        WebView view = this.webView;
        if (view != null) {
            view.removeAllViews();      //清空webView所有View（控件）
            view.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resultUrl is cleared after its single load, so later resumes skip the reload even while
        // pendingResultLoad stays true. The payType test ignores case, so "wx" also matches.
        if (pendingResultLoad && !TextUtils.isEmpty(resultUrl)) {
            if (payType.equalsIgnoreCase("WX")) {
                webView.loadUrl(resultUrl);
                resultUrl = "";
            }
        }
    }

    //供网页调用的支付结果回调
    public class PayJsBridge {
        /**
         * Called from page JavaScript. Only 0 to 3 are stored: payResult(2) sets resultCode to 2,
         * while payResult(7) or payResult(-1) leaves the earlier value in place.
         */
        @JavascriptInterface
        public void payResult(int result) {
            if (result >= 0 && result <= 3) {
                resultCode = result;
            }
        }
    }
}
