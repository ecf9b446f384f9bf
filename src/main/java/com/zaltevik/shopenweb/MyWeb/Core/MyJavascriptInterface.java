package com.zaltevik.shopenweb.MyWeb.Core;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zaltevik.shopenweb.MyWeb.SDK.YYWebView;

/**
 * Called by the scripts YYWebView injects as "injectedObject" (on the WebView's JS thread).
 */
public class MyJavascriptInterface {
    private static final String TAG = "MyJavascriptInterface";
    private Activity mActivity;

    public MyJavascriptInterface(Activity activity) {
        mActivity = activity;
    }

    /**
     * Collects the address of each image of the page, for the "page images" action.
     */
    @JavascriptInterface
    public void loadImageUrl(String imgUrl) {
        // This runs on the WebView's JavaScript thread, not the UI thread, and adds to a static
        // set shared across instances.
        YYWebView.mImgSet.add(imgUrl);
    }

    /**
     * An image of the page was tapped: shows its address.
     */
    @JavascriptInterface
    public void imageClick(final String imgUrl) {
        // The bridge method is not on the UI thread, so the Toast is posted there.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, imgUrl, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A list item of the page was tapped: logs its "type" and "item_pk" attributes.
     */
    @JavascriptInterface
    public void textClick(String type, String itemPk) {
        // Only logged; nothing else happens on a tap.
        Log.d(TAG, "textClick: " + type + " " + itemPk);
    }

    /**
     * The page's HTML after loading: logged.
     */
    @JavascriptInterface
    public void showSource(String html) {
        Log.d(TAG, "showSource: " + html);
    }
}
