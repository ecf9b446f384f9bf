package com.zaltevik.shopenweb.MyWeb.Core;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * What ByWebView's WebViewClient hands on to its user.
 */
public abstract class OnByWebClientCallback {

    /**
     * ByWebView calls this only when the callback is set, on the WebView's UI thread.
     */
    public abstract void onPageStarted(WebView view, String url, Bitmap favicon);

    public abstract void onPageFinished(WebView view, String url);

    /**
     * Returns true when the error has been dealt with here. By default it is not, and the
     * WebView's own default (cancel the load) applies.
     */
    public boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // An override that returns true takes over the handler and must call proceed() or cancel()
        // on it itself.
        return false;
    }

    /**
     * Asked for every link; true means it was handled and the WebView must not load it.
     */
    public abstract boolean isOpenThirdApp(String url);
}
