/*
 * Shows a search engine's result page for a keyword in an embedded web view, with a toolbar for
 * home, refresh, back, forward, bookmark and a "more" dialog. The page address comes from the URL
 * template in mHttpBean, with the keyword put in place of "%s"; searchKeyWord later rebuilds it
 * for a new keyword. Each page that finishes loading is added to the web history table, titled
 * with the last title the view reported. Links ending in an .apk address and download events go
 * through a chain: confirm dialog, file-name lookup on a background thread, folder picker, then an
 * OkHttp file download whose success is saved as a download record.
 */
package com.zaltevik.shopenweb.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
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
import com.zaltevik.shopenweb.JaveBean.SQL.HttpBean;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBean;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBeanSqlUtil;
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

public class W_SearchMainActivity_Fragment extends Fragment implements View.OnClickListener{

    private Context mContext;
    private Activity mActivity;

    YYWebView mIdYywebview;
    ImageView mIdHome;
    ImageView mIdFresh;
    ImageView mIdBack;
    ImageView mKeyForward;
    ImageView mIdLove;
    ImageView mIdMore;

    HttpBean mHttpBean;
    private String mUrl;
    private String mTitle;
    private String mKeyWord;
    private String mRgb;
    private String mImgURL;


    /**
     * Only the three-argument constructor sets mContext, mHttpBean and mKeyWord, which
     * onCreateView, loadURL and the click handlers all read; an instance built here has all three
     * null.
     */
    public W_SearchMainActivity_Fragment(){

    }

    /**
     * The lint check silenced here flags fragment constructors that take arguments, because a
     * fragment the system recreates is built through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public W_SearchMainActivity_Fragment(Context context , HttpBean httpBean , String keyword){
        this.mContext = context;
        this.mHttpBean = httpBean;
        this.mKeyWord = keyword;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept only for getMyActivity; the web view, dialogs and navigation all use mContext from
        // the constructor.
        this.mActivity = activity;
    }

    public Activity getMyActivity(){
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On Lollipop and later this lets a WebView draw the whole document rather than only the
        // visible part, and it has to run before any WebView is created, hence before inflation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            WebView.enableSlowWholeDocumentDraw();
        }

        // The null parent means the root gets no layout params from the container; the fragment
        // manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.ttt_search_web , null);

        mIdYywebview = (YYWebView)view.findViewById(R.id.id_yywebview);
        mIdHome = (ImageView)view.findViewById(R.id.id_home);
        mIdFresh = (ImageView)view.findViewById(R.id.id_fresh);
        mIdBack = (ImageView)view.findViewById(R.id.id_back);
        mKeyForward = (ImageView)view.findViewById(R.id.key_forward);
        mIdLove = (ImageView)view.findViewById(R.id.id_love);
        mIdMore = (ImageView)view.findViewById(R.id.id_more);

        mIdHome.setOnClickListener(this);
        mIdFresh.setOnClickListener(this);
        mIdBack.setOnClickListener(this);
        mKeyForward.setOnClickListener(this);
        mIdLove.setOnClickListener(this);
        mIdMore.setOnClickListener(this);

        // Every "%s" in the template is replaced by the keyword as given, without encoding: a
        // template ending in "q=%s" with keyword "cat" gives an address ending in "q=cat".
        mUrl = mHttpBean.getUrl().replace("%s" , mKeyWord);
        loadURL();

        return view;
    }

    /**
     * The URL is rebuilt from the template on each call, so the old keyword never stays in it;
     * before onCreateView has run, only the fields change, and onCreateView then builds the URL
     * from the new keyword.
     */
    public void searchKeyWord(String keyWord){
        try {
            mKeyWord = keyWord;
            mUrl = mHttpBean.getUrl().replace("%s" , mKeyWord);
            if (mIdYywebview != null){
                mIdYywebview.reloadURL(mUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loadURL(){

        // mContext must be an Activity, since the web view is initialised with it as one.
        Activity context = (Activity)mContext;

        mIdYywebview.init(context, mUrl, new YYWebView.OnWebListener() {
            @Override
            public void onTitleBack(String title) {
                // The title arrives separately from the page events; onPageFinished uses whatever
                // title came last.
                mTitle = title;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page, redirects and sub-navigations included, adds its own history
                // row with a generated ID, a display time and the millisecond timestamp.
                WebBeanSqlUtil.getInstance().add(new WebBean(null , TimeUtils.createID() ,
                        mTitle , url , TimeUtils.getCurrentTime() , System.currentTimeMillis()));
            }

            @Override
            public boolean onUrlSchemeBack(String url) {
                // Any URL that contains ".apk" anywhere opens the download dialog; the method
                // returns false in every case, also after starting the dialog.
                if (url.contains(".apk")){
                    downUrl(url);
                }
                return false;
            }

            @Override
            public void onDownloadStart(String url) {
                downUrl(url);
            }
        });

    }


    private void downUrl(String url){
        // The confirm dialog shows the URL; nothing further happens unless the confirm button is
        // pressed, in which case isClick is true.
        LayoutDialogUtil.showSureDialog(mContext, true, "下载", url, false, false, "取消", "确定下载",
                new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isClick) {
                        if (isClick){
                            BackgroundExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // getFileName makes a blocking network request, so it runs on
                                    // the background executor; the folder picker is then shown
                                    // from the UI thread because it opens UI.
                                    String fileName = getFileName(url);
                                    ((Activity)mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            YYPickSDK.getInstance(mContext).choseFolder(new YYPickSDK.OnFolderListener() {
                                                @Override
                                                public void result(boolean isChose, String folderName, String folderPath) {
                                                    if (isChose){
                                                        // The file is written into the chosen folder under
                                                        // the name derived from the final URL, such as
                                                        // "app.apk".
                                                        downImg(url , folderPath , fileName, new OnBasicListener() {
                                                            @Override
                                                            public void result(boolean isSuccess, String filePath) {
                                                                if (isSuccess){
                                                                    ToastUtil.success("下载成功：" + filePath);
                                                                    // A download record is stored only when the listener
                                                                    // reports success, that is, when OkHttp delivered a
                                                                    // non-null file.
                                                                    DownBeanSqlUtil.getInstance().add(new DownBean(null ,
                                                                            TimeUtils.createID() , fileName , url ,filePath ,
                                                                            TimeUtils.getCurrentTime() , System.currentTimeMillis() , true));
                                                                }else {
                                                                    // On failure the second argument holds the exception
                                                                    // message, not a path, and it is shown as the error
                                                                    // text.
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

    /**
     * The download is asynchronous; the listener gets true with the absolute path on success, or
     * false with the exception message on error, and a null listener is allowed.
     */
    public void downImg(String url , String fileDir , String fileName, OnBasicListener listener){
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(fileDir, fileName) {

                    @Override
                    public void onError(Call call, Exception e) {
                        if (listener != null){
                            listener.result(false , e.getMessage());
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total) {

                    }

                    @Override
                    public void onResponse(File file) {
                        // A null file reaches neither branch, so the listener is not called at all
                        // in that case.
                        if (file != null){
                            if (listener != null){
                                listener.result(true , file.getAbsolutePath());
                            }
                        }
                    }
                });
    }


    /**
     * Runs a blocking GET on a fresh client and takes the name from the URL of the request that
     * produced the final response, so followed redirects count; an empty URL or an IOException
     * leaves "unknow".
     */
    public String getFileName(String downURL){
        String fileName = "unknow";
        if (!TextUtils.isEmpty(downURL)){
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(downURL).build();
                //获取response
                final Response response = client.newCall(request).execute();
                //获取响应地址
                HttpUrl url = response.request().url();
                response.close();
                if (url != null){
                    // Everything after the last slash: a final URL ending in "/files/app.apk?v=2"
                    // gives "app.apk?v=2".
                    fileName = url.toString().substring(url.toString().lastIndexOf("/") + 1);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //去掉"?"后面的参数部分
        if (fileName.contains("?")){
            // Drops the query, so "app.apk?v=2" becomes "app.apk"; a name without "?" is kept
            // unchanged.
            fileName = fileName.split("\\?")[0];
        }
        return fileName;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The web view is paused and resumed together with the fragment.
        mIdYywebview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIdYywebview.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed with the fragment's view; the null check covers a view that
        // was never created.
        if (mIdYywebview != null){
            mIdYywebview.onDestroy();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_home://主页

                // Opens MainActivity, then asks the host, which must be a W_SearchMainActivity, to
                // run its finistMethod, and finally steps the web view back one page.
                Intent intent = new Intent(mContext , MainActivity.class);
                mContext.startActivity(intent);
                ((W_SearchMainActivity)mContext).finistMethod();
                mIdYywebview.goBack();
                break;
            case R.id.id_fresh://刷新

                mIdYywebview.fresh();

                break;
            case R.id.id_back://返回

                mIdYywebview.goBack();

                break;
            case R.id.key_forward://前进

                mIdYywebview.goForward();

                break;
            case R.id.id_love://收藏
            {

                // The new bookmark takes the page's current URL and title, and as its last value
                // the number of bookmarks already stored, so with four stored it gets 4.
                MarkBean markBean = new MarkBean(null , mIdYywebview.getUrl() , mIdYywebview.getTitle() , "" , "" , TimeUtils.getCurrentTime() , MarkBeanSqlUtil.getInstance().searchAll().size());
                MarBeanUtils.getInstance().addMarkBean(mContext, markBean, new MarBeanUtils.OnMarkBeanListener() {
                    @Override
                    public void result(MarkBean markBean) {

                    }
                });

            }
                break;
            case R.id.id_more:{

                // The dialog acts on this fragment's web view and offers exactly these six
                // actions, in this order.
                MoreUtils.getInstance().showMoreDialog(
                        mContext ,
                        mIdYywebview,
                        MoreEnum.Down,
                        MoreEnum.History,
                        MoreEnum.Share,
                        MoreEnum.UA,
                        MoreEnum.Img,
                        MoreEnum.ToPng
                );

            }

                break;
        }
    }
}
