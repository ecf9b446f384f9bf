package com.zaltevik.shopenweb.MyWeb.Core;

/**
 * What ByWebView's WebChromeClient hands on to its user.
 */
public abstract class OnTitleProgressCallback {

    /**
     * Receives each page title the WebChromeClient reports.
     */
    public abstract void onReceivedTitle(String title);
}
