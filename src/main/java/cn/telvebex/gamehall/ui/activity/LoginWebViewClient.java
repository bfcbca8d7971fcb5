/*
 * Navigation handling for the login WebView, left at the default. Links open inside the WebView
 * itself, and the activity passed in is not kept.
 */
package cn.telvebex.gamehall.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoginWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);

    }

    LoginWebViewClient(LoginActivity activity) {
    }
}
