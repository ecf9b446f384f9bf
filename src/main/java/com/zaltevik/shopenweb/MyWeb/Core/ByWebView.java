/*
 * Builds a WebView with JavaScript and DOM storage on, wraps it in a FrameLayout with an optional
 * 3dp progress strip along the top, and adds the wrapper to a parent view. Builder collects the
 * parent, the progress color, the callbacks and the JavaScript interfaces; Builder.loadUrl runs
 * the constructor and then loads the first address. The anonymous clients look up the callbacks on
 * the builder at each event and pass page events on to them. LoadJsHolder shares the same WebView
 * for running scripts, while onPause, onResume and onDestroy pass the host's lifecycle on to the
 * WebView.
 */
package com.zaltevik.shopenweb.MyWeb.Core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A WebView put into a parent view, with an optional thin progress bar over the page; its
 * WebViewClient and WebChromeClient hand on to OnByWebClientCallback and OnTitleProgressCallback.
 */
public class ByWebView {
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private LoadJsHolder mLoadJsHolder;

    private ByWebView(final Builder builder) {
        Activity activity = builder.mActivity;
        FrameLayout frameLayout = new FrameLayout(activity);
        mWebView = new WebView(activity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        frameLayout.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (builder.mProgressColor != null) {
            mProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            mProgressBar.setMax(100);
            // ClipDrawable paints the share of the color strip that matches the progress, clipped
            // from the start edge: progress 40 of max 100 paints the left 40 percent.
            mProgressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(builder.mProgressColor), Gravity.START, ClipDrawable.HORIZONTAL));
            // 3dp converted to pixels and truncated by the cast: density 2.0 gives 6 px, density
            // 1.5 gives 4 px.
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frameLayout.addView(mProgressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
        // The interfaces are added before the first load, so the first page's scripts can see
        // them. The map keeps insertion order, and a name added twice keeps only the last object.
        for (Map.Entry<String, Object> entry : builder.mJsInterfaces.entrySet()) {
            mWebView.addJavascriptInterface(entry.getValue(), entry.getKey());
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link. With no callback, or
                // when isOpenThirdApp returns false, the WebView loads the link itself.
                return builder.mClientCallback != null && builder.mClientCallback.isOpenThirdApp(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (builder.mClientCallback != null) {
                    builder.mClientCallback.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (builder.mClientCallback != null) {
                    builder.mClientCallback.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling in super applies unless the callback returns true to report
                // that it dealt with the error.
                if (builder.mClientCallback == null || !builder.mClientCallback.onReceivedSslError(view, handler, error)) {
                    super.onReceivedSslError(view, handler, error);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    // The strip is hidden once a page reaches 100 and shown again as soon as a
                    // later load reports less, so it appears for each navigation.
                    mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (builder.mTitleCallback != null) {
                    builder.mTitleCallback.onReceivedTitle(title);
                }
            }
        });
        // The wrapper is added last, after the clients and interfaces are set. setWebParent must
        // have been called on the builder, because this line uses its parent.
        builder.mWebParent.addView(frameLayout, builder.mLayoutParams);
        mLoadJsHolder = new LoadJsHolder(mWebView);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public LoadJsHolder getLoadJsHolder() {
        return mLoadJsHolder;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void reload() {
        mWebView.reload();
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    /**
     * Detaches the WebView from its wrapper FrameLayout, stops any load, then destroys it; the
     * WebView cannot be used after destroy.
     */
    public void onDestroy() {
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            parent.removeView(mWebView);
        }
        mWebView.stopLoading();
        mWebView.destroy();
    }

    /**
     * Runs JavaScript on the WebView.
     */
    public static class LoadJsHolder {
        private WebView mWebView;

        LoadJsHolder(WebView webView) {
            mWebView = webView;
        }

        /**
         * Runs a "javascript:..." address.
         */
        public void loadJs(String js) {
            mWebView.loadUrl(js);
        }

        /**
         * Calls the page's function with the parameters as string arguments.
         */
        public void quickCallJs(String method, String... params) {
            // Backslashes are doubled before quotes are escaped, because otherwise the backslash
            // added before each quote would itself be doubled. quickCallJs("show", "a", "it's")
            // yields show('a','it\'s'), and with no parameters it yields show(). A null parameter
            // throws from replace.
            StringBuilder js = new StringBuilder(method).append("(");
            for (int i = 0; i < params.length; i++) {
                js.append(i == 0 ? "'" : ",'").append(params[i].replace("\\", "\\\\").replace("'", "\\'")).append("'");
            }
            // No callback is passed, so the script's result is discarded.
            mWebView.evaluateJavascript(js.append(")").toString(), null);
        }
    }

    public static class Builder {
        private Activity mActivity;
        private ViewGroup mWebParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private Integer mProgressColor;
        private OnTitleProgressCallback mTitleCallback;
        private OnByWebClientCallback mClientCallback;
        private Map<String, Object> mJsInterfaces = new LinkedHashMap<>();

        private Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setWebParent(ViewGroup webParent, ViewGroup.LayoutParams layoutParams) {
            mWebParent = webParent;
            mLayoutParams = layoutParams;
            return this;
        }

        /**
         * Stores the color as an ARGB int; without this call mProgressColor stays null and no
         * progress bar is created.
         */
        public Builder useWebProgress(int color) {
            mProgressColor = color;
            return this;
        }

        public Builder setOnTitleProgressCallback(OnTitleProgressCallback callback) {
            mTitleCallback = callback;
            return this;
        }

        public Builder setOnByWebClientCallback(OnByWebClientCallback callback) {
            mClientCallback = callback;
            return this;
        }

        public Builder addJavascriptInterface(String name, Object object) {
            mJsInterfaces.put(name, object);
            return this;
        }

        /**
         * Builds the WebView into the parent and loads the address.
         */
        public ByWebView loadUrl(String url) {
            // Each call creates another WebView and adds another wrapper to the same parent.
            ByWebView byWebView = new ByWebView(this);
            byWebView.loadUrl(url);
            return byWebView;
        }
    }
}
