package com.zaltevik.shopenweb.MyWeb.SDK;

import android.app.Activity;

import com.zaltevik.shopenweb.MyWeb.Core.WebTools;

public class ByWebTools {

    /**
     * An http(s) address is left to the WebView (false); any other scheme is handed to an app
     * that takes it (true).
     */
    public static boolean handleThirdApp(Activity activity, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        WebTools.openLink(activity, url);
        return true;
    }
}
