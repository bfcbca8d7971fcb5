/*
 * Chrome client for the payment WebView. It receives page titles but never shows them, so the
 * header keeps the fixed text that WebActivity sets. The activity passed in is ignored.
 */
package cn.telvebex.gamehall.ui.activity;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPageChromeClient extends WebChromeClient {
    WebPageChromeClient(WebActivity activity) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        consoleMessage.message();
        return super.onConsoleMessage(consoleMessage);

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
