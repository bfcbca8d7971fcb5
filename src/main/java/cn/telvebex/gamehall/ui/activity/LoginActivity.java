/*
 * Shows a web login page in a WebView and turns its outcome into calls on the SDK's static login
 * callback. onCreate clears cookies, wires the header buttons and the two WebView clients, exposes
 * LoginJsBridge to the page's JavaScript and then loads the login page. When the page reports a
 * login, the bridge stores the account in SessionInfo, asks TokenFetcher for a token and reports
 * success or failure before closing. Closing the screen, or backing out past the first page of the
 * WebView history, reports a cancel with the message 取消登录.
 */
package cn.telvebex.gamehall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamehall.util.ResourceUtil;

import com.obvovo.gamepay.ObvoVoLoginResultCallback;
import com.obvovo.gamepay.ObvoVoSdk;
import com.obvovo.login.TokenFetcher;
import com.obvovo.session.SessionInfo;

/**
 * 登录页面
 */
public class LoginActivity extends Activity {

    private WebView webView;
    /**
     * Package-private so that LoginChromeClient can write each page title into it.
     */
    TextView titleView;
    private ImageView backButton;
    private ImageView closeButton;
    /**
     * Performs the token request that LoginJsBridge starts after the page reports a login.
     */
    private TokenFetcher loginHelper = new TokenFetcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("migu_activity_web_login"));
        // 在webView加载前清除Cookie，避免登录时缓存了上一次的账号信息
        CookieSyncManager.createInstance(LoginActivity.this);
        CookieManager.getInstance().removeAllCookie();

        webView = (WebView) this.findViewById(ResourceUtil.getId("migu_login_webview"));
        titleView = (TextView) findViewById(ResourceUtil.getId("migu_login_title_tv"));
        backButton = (ImageView) findViewById(ResourceUtil.getId("migu_login_back_iv"));
        closeButton = (ImageView) findViewById(ResourceUtil.getId("migu_login_close_iv"));
        // The close button cancels at once, whatever the page history holds. It reports the
        // failure only when a callback is registered, and it always finishes.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObvoVoLoginResultCallback callback = ObvoVoSdk.loginCallback;
                if (callback != null) {
                    callback.fail("取消登录");
                }
                finish();
            }
        });
        // The back button steps back through the page history first. Only from the first page does
        // it report a cancel and close the screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    ObvoVoLoginResultCallback callback = ObvoVoSdk.loginCallback;
                    if (callback != null) {
                        callback.fail("取消登录");
                    }
                    finish();
                }
            }
        });
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);          //加载JS
        mWebSettings.setUseWideViewPort(true);              //将图片调整到适合webview的大小
        mWebSettings.setLoadWithOverviewMode(true);         // 缩放至屏幕的大小
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  //设置 缓存模式
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);    // 开启 DOM storage API 功能
        //解决https与http混用的问题
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new LoginWebViewClient(this));
        webView.setWebChromeClient(new LoginChromeClient(this));
        // With JavaScript enabled above, the page reaches LoginJsBridge under this name and calls
        // loginInfo on it once the user has signed in.
        webView.addJavascriptInterface(new LoginJsBridge(), "MiguPlayPaySdk");
        webView.loadUrl("https://www.gamepay.example/play/html/payForGame/login");

    }


    /**
     * Child views are detached before the WebView is destroyed, so the WebView releases its page
     * when the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebView view = this.webView;
        if (view != null) {
            view.removeAllViews();   //清空webView所有View（控件）
            view.destroy();
        }
    }

    /**
     * The back key mirrors the back button. With history it goes back and consumes the event.
     * Otherwise it reports a cancel and lets the default handling finish the activity. Other keys
     * go straight to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //取消登录的回调
            ObvoVoLoginResultCallback callback = ObvoVoSdk.loginCallback;
            if (callback != null) {
                callback.fail("取消登录");
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //供网页调用的登录信息回调
    public class LoginJsBridge {

        /**
         * Called from page JavaScript rather than on the main thread. account is stored in
         * SessionInfo.account and userId in SessionInfo.token before the token request starts.
         */
        @JavascriptInterface
        public void loginInfo(String account, String areaNum, String loginType, String userId) {
            SessionInfo.getInstance().account = account;
            SessionInfo.getInstance().token = userId;
            loginHelper.requestToken(new TokenFetcher.TokenCallback() {
                @Override
                public void success(String token) {
                    ObvoVoLoginResultCallback callback = ObvoVoSdk.loginCallback;
                    if (callback != null) {
                        callback.success(SessionInfo.getInstance().deviceId, account, token, null);
                        finish();
                    }
                }

                @Override
                public void fail(String errorMsg) {
                    ObvoVoLoginResultCallback callback = ObvoVoSdk.loginCallback;
                    if (callback != null) {
                        callback.fail(errorMsg);
                        finish();
                    }
                }
            });
        }
    }
}
