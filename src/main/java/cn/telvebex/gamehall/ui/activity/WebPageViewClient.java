/*
 * Handles each navigation request of the payment page's WebView: web addresses load in place, and
 * any other scheme is launched as an ACTION_VIEW intent that sets the owning WebActivity's
 * pendingResultLoad flag.
 */
package cn.telvebex.gamehall.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 支付页面的WebViewClient：http(s)页面在本页打开；其他地址(如微信、支付宝的支付)交给对应应用，
 * 并记下回到本页时需要刷新支付结果页
 */
class WebPageViewClient extends WebViewClient {
    final WebActivity activity;

    WebPageViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // Set only when startActivity did not throw, so a scheme that no app handles leaves
            // the flag unset.
            activity.pendingResultLoad = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
