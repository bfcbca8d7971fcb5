/*
 * Keeps the login screen's header in step with the page: each title the WebView reports replaces
 * the text of LoginActivity's titleView.
 */
package cn.telvebex.gamehall.ui.activity;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 登录页面的WebChromeClient，同步网页标题
 */
class LoginChromeClient extends WebChromeClient {
    final LoginActivity activity;
    LoginChromeClient(LoginActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        consoleMessage.message();
        return super.onConsoleMessage(consoleMessage);

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The base call runs first, then the new document title becomes the header text.
        activity.titleView.setText(title);
    }

}
