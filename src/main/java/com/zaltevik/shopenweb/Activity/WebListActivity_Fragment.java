/*
 * Shows one web page in an embedded browser view, keeps a history row for each finished page and
 * lets the user download files the page links to. The address comes from the UrlBean given to the
 * constructor; if the system recreates the fragment, it comes instead from the "url" key saved in
 * onSaveInstanceState and restored in onCreate. mContext must be the host activity, because it is
 * cast to Activity for the browser and dialogs and to WebListActivity by the home button.
 * Downloads chain a confirm dialog, a background lookup of the file name, a folder picker on the
 * UI thread and an OkHttp file fetch, and record a DownBean on success.
 */
package com.zaltevik.shopenweb.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zaltevik.shopenweb.AD.OnBasicListener;
import com.zaltevik.shopenweb.JaveBean.SQL.DownBean;
import com.zaltevik.shopenweb.JaveBean.SQL.DownBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBean;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.UrlBean;
import com.zaltevik.shopenweb.JaveBean.SQL.WebBean;
import com.zaltevik.shopenweb.JaveBean.SQL.WebBeanSqlUtil;
import com.zaltevik.shopenweb.MyWeb.MoreEnum;
import com.zaltevik.shopenweb.MyWeb.MoreUtils;
import com.zaltevik.shopenweb.MyWeb.SDK.YYWebView;
import com.zaltevik.shopenweb.R;
import com.zaltevik.shopenweb.Util.LayoutDialogUtil;
import com.zaltevik.shopenweb.Util.MarBeanUtils;
import com.zaltevik.shopenweb.Util.TimeUtils;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebListActivity_Fragment extends Fragment implements View.OnClickListener {
    /**
     * Set by the constructor or, after recreation, from getActivity() in onCreate; every dialog,
     * cast and download in this class goes through it.
     */
    private Context mContext;
    /**
     * Null after the no-argument constructor until onCreate rebuilds it from the saved state;
     * onCreateView and onSaveInstanceState both read it.
     */
    UrlBean mUrlBean;
    private String mUrl;
    private String mImgURL;
    private String mRgb;
    /**
     * Updated by the browser's title callback; whatever value it holds when a page finishes goes
     * into that page's history row.
     */
    private String mTitle;
    YYWebView mIdYywebview;
    ImageView mIdHome;
    ImageView mIdFresh;
    ImageView mIdBack;
    ImageView mKeyForward;
    ImageView mIdLove;
    ImageView mIdMore;
    /**
     * Captured in onAttach; getMyActivity returns null before the fragment is attached.
     */
    private Activity mActivity;

    /**
     * The system calls this when it recreates the fragment, which leaves mUrlBean null until
     * onCreate restores it.
     */
    public WebListActivity_Fragment() {
    }

    /**
     * Marked ValidFragment because it takes arguments; the system will not call it on recreation,
     * so the URL also travels through the saved state.
     */
    @SuppressLint("ValidFragment")
    public WebListActivity_Fragment(Context context, UrlBean fragmentUrlBean) {
        mContext = context;
        mUrlBean = fragmentUrlBean;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system: the page's address comes back from the saved state, the context
        // is the new host.
        if (mUrlBean == null && savedInstanceState != null) {
            mContext = getActivity();
            mUrlBean = new UrlBean(savedInstanceState.getString("url"), null, null, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same "url" key that onCreate reads back.
        outState.putString("url", mUrlBean.getUrl());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This runs before the layout is inflated, so it takes effect before the layout's browser
        // view exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Android 5.0 及以上需开启整页绘制，才能截取整个网页
            android.webkit.WebView.enableSlowWholeDocumentDraw();
        }
        // Inflated with a null parent, so the container plays no part in the root's layout params.
        View view = inflater.inflate(R.layout.ttt_web_list_fragment, null);


        mIdYywebview = (YYWebView) view.findViewById(R.id.id_yywebview);

        mIdHome = (ImageView) view.findViewById(R.id.id_home);
        mIdFresh = (ImageView) view.findViewById(R.id.id_fresh);
        mIdBack = (ImageView) view.findViewById(R.id.id_back);
        mKeyForward = (ImageView) view.findViewById(R.id.key_forward);
        mIdLove = (ImageView) view.findViewById(R.id.id_love);
        mIdMore = (ImageView) view.findViewById(R.id.id_more);

        // All six toolbar buttons share onClick, which dispatches on the view id.
        mIdHome.setOnClickListener(this);
        mIdFresh.setOnClickListener(this);
        mIdBack.setOnClickListener(this);
        mKeyForward.setOnClickListener(this);
        mIdLove.setOnClickListener(this);
        mIdMore.setOnClickListener(this);


        //加载url
        mUrl = mUrlBean.getUrl();
        // Runs after the views are bound, because loadURL initialises mIdYywebview.
        loadURL();
        return view;
    }

    private void loadURL() {
        // mContext is cast to Activity here and to WebListActivity elsewhere, so the context passed
        // in must be the hosting activity.
        Activity context = (Activity) mContext;
        // The callbacks track the title, add a history row when a page finishes, and send both
        // ".apk" links and browser download requests to downUrl.
        mIdYywebview.init(context, mUrl, new YYWebView.OnWebListener() {
            @Override
            public void onTitleBack(String title) {
                mTitle = title;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView webView, String url) {

                // 保存一个网页的访问历史
                WebBeanSqlUtil.getInstance().add(new WebBean(null, TimeUtils.createID(), mTitle, url, TimeUtils.getCurrentTime(), System.currentTimeMillis()));
            }

            @Override
            public boolean onUrlSchemeBack(String url) {
                if (url.contains(".apk")) {
                    downUrl(url);
                }
                // Returns false whether or not a download prompt was shown.
                return false;
            }

            @Override
            public void onDownloadStart(String url) {
                downUrl(url);
            }
        });
    }

    //下载url
    private void downUrl(String url) {
        // Nothing happens unless the user confirms. The file name is then resolved off the main
        // thread, the folder picker runs back on the UI thread, and the file is fetched into the
        // chosen folder.
        LayoutDialogUtil.showSureDialog(mContext, true, "下载", url, false, false, "取消", "确定下载", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean whether) {
                if (whether) {
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // getFileName makes a blocking HTTP request, which is why this step
                            // runs on BackgroundExecutor.
                            final String fileName = getFileName(url);

                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    YYPickSDK.getInstance(mContext).choseFolder(new YYPickSDK.OnFolderListener() {
                                        @Override
                                        public void result(boolean whether, String folderName, String filePath) {
                                            if (whether) {
                                                downImg(url, filePath, fileName, new OnBasicListener() {
                                                    @Override
                                                    public void result(boolean whether, String filePath) {
                                                        if (whether) {
                                                            ToastUtil.success("下载成功：" + filePath);

                                                            // Only a successful download is recorded, together
                                                            // with the resolved name, the source URL and the
                                                            // saved path.
                                                            DownBeanSqlUtil.getInstance().add(new DownBean(null, TimeUtils.createID(), fileName, url, filePath, TimeUtils.getCurrentTime(), System.currentTimeMillis(), true));
                                                        } else {
                                                            // On failure, the second argument holds the
                                                            // exception message from downImg's onError, not a
                                                            // path.
                                                            ToastUtil.err(filePath);
                                                        }
                                                    }
                                                });
                                            }

                                        }
                                    });
                                }
                            });

                        }
                    });
                }
            }
        });

    }


    //url 下载方法
    public void downImg(String url, String downDir, String downName, OnBasicListener listener) {

        // Fetches the URL with a GET request and FileCallBack writes it to downDir/downName. The
        // listener receives (true, absolute path) or (false, error message); it may be null, and a
        // null File yields no callback at all.
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(downDir, downName) {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (null != listener)
                            listener.result(false, e.getMessage());
                    }

                    @Override
                    public void inProgress(float progress, long total) {
                    }

                    @Override
                    public void onResponse(File response) {
                        if (null != response) {
                            if (null != listener) {
                                listener.result(true, response.getAbsolutePath());
                            }

                        }

                    }
                });

    }




    /**
     * Works out a download name by requesting the URL and taking the final request URL, which
     * reflects any redirects. The name is the text after the last '/' with the query removed, for
     * example ".../dl/app.apk?v=2" gives "app.apk?v=2" and then "app.apk". An empty URL or an
     * IOException leaves "unknow"; a URL that ends in '/' gives an empty name.
     */
    public String getFileName(String urlString) {
        String fileName = "unknow";
        if (!TextUtils.isEmpty(urlString)) {
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(urlString)
                    .build();
            Response response = null;
            try {
                response = mOkHttpClient.newCall(request).execute();
                HttpUrl url = response.request().url();
                // Only the request URL is needed, so the response is closed without reading the
                // body.
                response.close();
                if (url != null) {
                    String urlNew = url.toString();
                    fileName = urlNew.substring(urlNew.lastIndexOf("/") + 1);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (fileName.contains("?")) {
            // split takes a regex, so the '?' has to be escaped.
            String[] split = fileName.split("\\?");
            fileName = split[0];
        }
        return fileName;
    }



    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming are forwarded so the browser view follows the fragment's lifecycle.
        mIdYywebview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIdYywebview.onResume();
    }

    //销毁webview
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mIdYywebview) {
            // The browser is released when the view is torn down, which can happen before the
            // fragment itself is destroyed.
            mIdYywebview.onDestroy();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {

            // Opens MainActivity and asks the host to close through finistMethod, which requires
            // mContext to be a WebListActivity.
            case R.id.id_home:
                intent = new Intent(mContext, MainActivity.class);
                mContext.startActivity(intent);
                ((WebListActivity) mContext).finistMethod();

                mIdYywebview.goBack();
                break;
            case R.id.id_fresh:
                mIdYywebview.fresh();
                break;
            case R.id.id_back:
                mIdYywebview.goBack();
                break;
            case R.id.key_forward:
                mIdYywebview.goForward();
                break;
            case R.id.id_love:
                // The bookmark's last field is the current number of saved bookmarks, so with 5
                // already stored the new one gets 5.
                MarkBean markBean = new MarkBean(null, mIdYywebview.getUrl(), mIdYywebview.getTitle(), "", "", TimeUtils.getCurrentTime(),
                        MarkBeanSqlUtil.getInstance().searchAll().size());

                // The callback is empty, so this screen ignores the result of adding the bookmark.
                MarBeanUtils.getInstance().addMarkBean(mContext, markBean, new MarBeanUtils.OnMarkBeanListener() {
                    @Override
                    public void result(MarkBean markBean) {
                    }
                });

                break;
            case R.id.id_more:
                // Opens the shared "more" menu for this browser view with six actions.
                MoreUtils.getInstance().showMoreDialog(mContext, mIdYywebview, MoreEnum.Down, MoreEnum.History, MoreEnum.Share, MoreEnum.UA, MoreEnum.Img, MoreEnum.ToPng);
                break;
        }


    }


}
