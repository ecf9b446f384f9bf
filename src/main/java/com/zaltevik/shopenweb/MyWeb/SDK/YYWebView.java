/*
 * Hosts a WebView inside an inflated container and wires it to the page through the ByWebView
 * builder. init must run before the other methods, since it creates byWebView and webView, which
 * they read. The page-start callback resets the shared image set and notifies the listener. After
 * each page finishes, script injection calls back into the "injectedObject" bridge. The user agent
 * is stored in SharedPreferences, applied in perUA, and changed through setUA, which also reloads
 * the page.
 */
package com.zaltevik.shopenweb.MyWeb.SDK;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zaltevik.shopenweb.MyWeb.Core.ByWebView;
import com.zaltevik.shopenweb.MyWeb.Core.MyJavascriptInterface;
import com.zaltevik.shopenweb.MyWeb.Core.OnByWebClientCallback;
import com.zaltevik.shopenweb.MyWeb.Core.OnTitleProgressCallback;
import com.zaltevik.shopenweb.MyWeb.Core.WebTools;
import com.zaltevik.shopenweb.R;

import java.util.HashSet;
import java.util.Set;

public class YYWebView extends LinearLayout {
    private String mUrl;
    private WebView webView;
    private LinearLayout mContainer;
    private Context mContext;
    private ByWebView byWebView;
    private WebSettings mSettings;
    private Activity mActivity;

    public YYWebView(Context context) {
        this(context, null);
    }

    public YYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because the layout is inflated with this view as root and attached, the returned view is
        // this YYWebView, and ll_container is looked up inside it.
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout._view_yywebview, this, true);
        mContainer = (LinearLayout) linearLayout.findViewById(R.id.ll_container);

    }

    public OnWebListener mOnWebListener;
    public static OnImgListener mOnImgListener;

    public static void setmOnImgListener(OnImgListener onImgListener) {
        mOnImgListener = onImgListener;
    }

    /**
     * Saves the listener, URL and activity, then builds the WebView into mContainer with a red
     * progress bar and both callbacks. It registers MyJavascriptInterface under "injectedObject",
     * which every injected script below calls. The load starts before perUA applies the settings.
     */
    public void init(Activity activity, String url, OnWebListener onWebListener) {
        mOnWebListener = onWebListener;
        mUrl = url;
        mActivity = activity;
        byWebView = ByWebView.with(activity)
                .setWebParent(mContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useWebProgress(Color.RED) //启用游标即加载进度条，并指定颜色
                .setOnTitleProgressCallback(onTitleProgressCallback)
                .setOnByWebClientCallback(onByWebClientCallback)
                .addJavascriptInterface("injectedObject", new MyJavascriptInterface(mActivity))
                .loadUrl(mUrl);

        webView = byWebView.getWebView();
        // Passes only the download URL on to the listener given to init.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                mOnWebListener.onDownloadStart(url);
            }
        });
        perUA();
    }

    /**
     * 网页加载完成后获取图片
     */
    private void loadImageUrl() {
        // Passes each img element's src, one call per image, to the bridge's loadImageUrl.
        byWebView.getLoadJsHolder().loadJs("javascript:(function(){\n" +
                "                var objs = document.getElementsByTagName(\"img\");\n" +
                "                for(var i=0;i<objs.length;i++)\n" +
                "                {\n" +
                "                //console.log(i+\"=\"+objs[i].src);\n" +
                "\t\t\t\twindow.injectedObject.loadImageUrl(objs[i].src);\n" +
                "                } \n" +
                "                })()");
    }

    /**
     * 网页加载完成后针对某个类型的点击事件
     * 如想点击图片实现某个动作的例子
     */
    private void loadImageClickJs() {
        // Gives each img element a click handler that sends its src attribute to the bridge's
        // imageClick.
        String javascript = "javascript:(function(){var objs = document.getElementsByTagName(\"img\");for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window.injectedObject.imageClick(this.getAttribute(\"src\"));}}})()";
        byWebView.getLoadJsHolder().loadJs(javascript);
    }

    private void loadTextClickJs() {
        // Gives each li element a click handler that sends its "type" and "item_pk" attributes to
        // the bridge's textClick.
        String javascript = "javascript:(function(){var objs =document.getElementsByTagName(\"li\");for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window.injectedObject.textClick(this.getAttribute(\"type\"),this.getAttribute(\"item_pk\"));}}})()";
        byWebView.getLoadJsHolder().loadJs(javascript);
    }

    /**
     * 调用网页中的 JS 方法
     */
    private void loadCallJs() {
        // Calls the page-defined functions javacalljs and javacalljswithargs; the second gets one
        // string argument.
        byWebView.getLoadJsHolder().quickCallJs("javacalljs");
        // Android native, JavaScript call() with arguments
        byWebView.getLoadJsHolder().quickCallJs("javacalljswithargs", "android传入到网页里的数据，有参");
    }

    /**
     * 获取和处理网页源码数据
     */
    private void loadWebsiteSourceCodeJs() {
        // Sends the innerHTML of the first html element to the bridge's showSource.
        byWebView.getLoadJsHolder().loadJs("javascript:window.injectedObject.showSource(document.getElementsByTagName('html')[0].innerHTML);");
    }

    /**
     * 刷新网页,如果出现404,那么你可以重新调用Url看看
     */
    public void reloadURL(String s) {
        // This is the only navigation method that tolerates a call before init.
        if (byWebView != null) {
            byWebView.loadUrl(s);
        }
    }

    /**
     * 后退网页
     */
    public boolean goBack() {
        WebView webView = byWebView.getWebView();
        // Returns true only when there was history to go back through, so a caller can handle the
        // back press itself when it gets false.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else
            return false;
    }

    /**
     * 前进网页
     */
    public boolean goForward() {
        WebView webView = byWebView.getWebView();
        if (webView.canGoForward()) {
            webView.goForward();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 刷新
     */
    public void fresh() {
        byWebView.reload();
    }

    /**
     * 获取网页当前的Url
     */
    public String getUrl() {
        // Reads the webView field set in init, not a fresh lookup through byWebView.
        return webView.getUrl();
    }

    /**
     * 获取网页的标题
     */
    public String getTitle() {
        return webView.getTitle();
    }


    //intent
    public void openUrlByPhone(String url) {
        WebTools.openLink(mActivity, url);
    }

    public void onPause() {
        byWebView.onPause();
    }

    public void onResume() {
        byWebView.onResume();
    }

    public void onDestroy() {
        byWebView.onDestroy();
    }

    /**
     * 将网页保存为图片
     */
    public Bitmap getBitmap() {
        WebView webView = byWebView.getWebView();
        float scale = webView.getScale();
        // Scales content height to pixels and rounds half up, e.g. 333 * 1.5 + 0.5 = 500.0 → 500.
        // Bitmap.createBitmap throws if the view's width or this height is zero.
        int height = (int) (webView.getContentHeight() * scale + 0.5);
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), height, Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 处理UA
     */
    private void perUA() {
        // Turns off caching and turns on JavaScript, wide viewport, overview mode and zoom. The
        // user agent comes from the stored UAEnum, so calling this again after setUA applies the
        // new value.
        mSettings = webView.getSettings();
        //不使用缓存
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支不支持js
        mSettings.setJavaScriptEnabled(true);
        //当前UA模式
        UAEnum uaEnum = getUA();
        //设置UA
        mSettings.setUserAgentString(uaEnum.getValue());
        //设置此属性，可任意比例缩放
        mSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        mSettings.setLoadWithOverviewMode(true);
        //设置支持缩放
        mSettings.setBuiltInZoomControls(true);
        mSettings.setSupportZoom(true);
        webView.requestFocusFromTouch();
    }

    /**
     * 改变UA
     */
    public void setUA(UAEnum uaEnum) {
        // commit writes synchronously, so the getUA inside perUA already sees the new value. The
        // reload then uses the URL given to init, not the current one.
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("setUA", uaEnum.toString()).commit();
        //处理UA
        perUA();
        //刷新网页
        reloadURL(mUrl);
    }

    /**
     * 获取当前UA
     */
    public UAEnum getUA() {
        SharedPreferences preferences = mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        String ua = preferences.getString("setUA", UAEnum.Android.toString());
        // Falls back to UAEnum.Android when nothing is stored. valueOf throws
        // IllegalArgumentException if the stored name matches no constant.
        return UAEnum.valueOf(ua);
    }

    public Set<String> getAllImg() {
        // Returns null until the first page has started, and a new empty set after each page
        // start.
        return mImgSet;
    }


    public interface OnWebListener {

        /**
         * 返回标题
         *
         * @param title
         */
        void onTitleBack(String title);

        /**
         * Returning true marks the URL as handled and stops the default app-link handling.
         */
        boolean onUrlSchemeBack(String url);

        void onDownloadStart(String s);

        public void onPageFinished(WebView view, String url);

        public void onPageStarted(WebView view, String url, Bitmap favicon);
    }

    public interface OnImgListener {
        void onImgResult(Set<String> allImg);
    }

    private OnTitleProgressCallback onTitleProgressCallback = new OnTitleProgressCallback() {
        @Override
        public void onReceivedTitle(String title) {
            // Forwards received titles only when a listener is set.
            if (mOnWebListener != null) {
                mOnWebListener.onTitleBack(title);
            }
        }
    };

    /**
     * Static, so one set is shared by every YYWebView instance.
     */
    public static Set<String> mImgSet;

    private OnByWebClientCallback onByWebClientCallback = new OnByWebClientCallback() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mOnWebListener != null) {
                mOnWebListener.onPageStarted(view,url,favicon);
            }
            // Replaces the set on every navigation rather than clearing it, so a reference a
            // caller got earlier keeps the old page's contents.
            mImgSet = new HashSet<>();
        }

        @Override
        public boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            return super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Notifies the listener before the scripts are injected, then adds the image, li-click
            // and source-dump hooks for the finished page.
            if (mOnWebListener != null) {
                mOnWebListener.onPageFinished(view, url);
            }

            //加载网页加载后的一些东西
            loadImageUrl();
            loadImageClickJs();
            loadTextClickJs();
            loadWebsiteSourceCodeJs();
        }

        /**
         * url拦截，拦截处理定制scheme和返回true,如是返回默认处理是false。
         */
        @Override
        public boolean isOpenThirdApp(String url) {
            // The listener gets first say; if it declines, ByWebTools.handleThirdApp decides.
            if (mOnWebListener != null && mOnWebListener.onUrlSchemeBack(url)) {
                return true;
            }
            return ByWebTools.handleThirdApp(mActivity, url);
        }
    };
}
