/*
 * Lists the image URLs held in the shared MoreUtils.mImgList in a grid and lets the user tick
 * images, then saves the ticked ones as PNG files in a folder they pick. Each cell loads its URL
 * with Glide, keeps the decoded bitmap in the image view's tag, and a tick copies that bitmap into
 * mChoseImg under its URL. The title-bar menu asks for storage permission, opens the folder picker
 * and then runs the background save, which writes each bitmap under a generated name and announces
 * the file to the media store. The adapter and column layout are rebuilt on every onResume; ticks
 * survive that because cells look them up by URL.
 */
package com.zaltevik.shopenweb.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zaltevik.shopenweb.AD.MyApp;
import com.zaltevik.shopenweb.MyWeb.MoreUtils;
import com.zaltevik.shopenweb.R;
import com.zaltevik.shopenweb.Util.ImgUtil;
import com.zaltevik.shopenweb.Util.TimeUtils;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class W_SearchSaveImgListActivity extends BaseActivity{

    TitleBarView mIdTitleBar;
    TextView mIdNum;
    LinearLayout mIdEmpty;
    GridView mIdGridview;

    /**
     * The ticked images: each cell's URL with the decoded bitmap that Glide loaded for it, taken
     * from the image view's tag. A rebuilt cell finds its tick by its URL; the background save
     * reads it while the user may still tick.
     */
    private Map<String, Bitmap> mChoseImg;
    /**
     * Set by calColumn; mColumnWidth in pixels is both the grid's column width and each cell's
     * height, and stays 0 until calColumn first runs.
     */
    private int mColumnNum;
    private int mColumnWidth;
    private ImgAdater mImgAdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttt_save_imglist);
        initView();
        setTitle();

        // onResume always runs after onCreate, so the selection exists before showListView reads
        // its size.
        mChoseImg = new ConcurrentHashMap<>();
    }

    private void setTitle(){
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                saveImg();
            }

            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
    }

    /**
     * Permission, folder pick and save happen in that order; a refused permission or a cancelled
     * picker stops the chain without a message.
     */
    private void saveImg(){

        YYPerUtils.sdThree(this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean isOpen, String message) {
                if (isOpen){
                    YYPickSDK.getInstance(W_SearchSaveImgListActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
                        @Override
                        public void result(boolean isChose, String folderName, String folderPath) {
                            if (isChose){
                                saveAllImg(folderPath);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Saving runs in the background. An image that fails is logged and skipped; the screen then
     * stays open with an error toast, and only a save of every image shows success and finishes.
     */
    private void saveAllImg(final String folder){
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean allSaved = true;
                // Values of a ConcurrentHashMap can be iterated while the UI thread ticks or
                // unticks, without a ConcurrentModificationException; with nothing ticked the loop
                // is skipped, allSaved stays true, and the screen reports success and closes.
                for (Bitmap bitmap : mChoseImg.values()){
                    try {
                        // Each image gets a file name generated by TimeUtils.createID() with a
                        // ".png" suffix; missing parent folders are created first, then the empty
                        // file itself.
                        File f = new File(folder , TimeUtils.createID() + ".png");
                        if (!f.exists()) {
                            File file = new File(f.getParent());
                            file.mkdirs();
                            f.createNewFile();
                        }
                        // The path that saveBitmpToFilePng returns is what the gallery is told
                        // about.
                        noticSystem(ImgUtil.saveBitmpToFilePng(bitmap, f));
                    } catch (Exception e) {
                        e.printStackTrace();
                        allSaved = false;
                    }
                }

                // allSaved is reassigned in the loop, so it can't be captured by the inner
                // Runnable; this final copy can.
                final boolean saved = allSaved;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!saved) {
                            ToastUtil.err("保存失败！");
                            return;
                        }
                        ToastUtil.success("保存成功！");
                        finish();
                    }
                });
            }
        });
    }


    /**
     * Static and built on the application context, so it can be called from the background save
     * thread; every failure is caught and only logged.
     */
    public static void noticSystem(String path){
        try {
            File imageFile = new File(path);
            try {
                // Adds the image to the MediaStore images collection; its failure has its own
                // catch so the scan broadcast below is still sent.
                MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(),
                        imageFile.getAbsolutePath(), imageFile.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Uri uri = Uri.fromFile(new File(path));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //通知图库更新
                File file = new File(path);

                // The authority must match a FileProvider declared for this package with that
                // suffix, and the file must lie under one of its paths, or getUriForFile throws
                // and the outer catch skips the broadcast.
                String authority = MyApp.getContext().getPackageName() + ".fileprovider";
                uri = FileProvider.getUriForFile(MyApp.getContext(), authority, file);
            }
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            MyApp.getContext().sendBroadcast(mediaScanIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Blocking GET on a fresh client; the name is taken from the final request URL after
     * redirects, with the query cut off, and stays "unknow" for an empty URL or on an IOException.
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
                    fileName = url.toString().substring(url.toString().lastIndexOf("/") + 1);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //去掉"?"后面的参数部分
        if (fileName.contains("?")){
            fileName = fileName.split("\\?")[0];
        }
        return fileName;
    }

    @Override
    public void onResume() {
        super.onResume();

        showListView();
    }

    private void showListView(){
        // The empty view depends only on the shared URL list, not on how many images are ticked.
        if (MoreUtils.mImgList.size() > 0){
            mIdEmpty.setVisibility(View.GONE);
        }else {
            mIdEmpty.setVisibility(View.VISIBLE);
        }

        // The counter shows ticked over listed images, for example "(2/10)" with two of ten
        // ticked.
        mIdNum.setText("(" + mChoseImg.size() + "/" + MoreUtils.mImgList.size() + ")");

        // A new adapter every time, so changes made to the shared list while the screen was away
        // show up on return.
        mImgAdater = new ImgAdater(MoreUtils.mImgList);
        mIdGridview.setAdapter(mImgAdater);
        calColumn();
    }



    private void initView(){
        mIdTitleBar = (TitleBarView)findViewById(R.id.id_title_bar);
        mIdNum = (TextView)findViewById(R.id.id_num);
        mIdEmpty = (LinearLayout)findViewById(R.id.id_empty);
        mIdGridview = (GridView)findViewById(R.id.id_gridview);
    }


    /**
     * With a width of 1080 px at 480 dpi, 1080/480 is 2, raised to the portrait minimum of 3; a 2
     * dp gap at density 3.0 is 6 px, so each column is (1080 − 2·6)/3 = 356 px. In landscape the
     * minimum is 4.
     */
    private void calColumn(){

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int dpi = metrics.densityDpi;
        int realColumnNum = 3;
        int oriention = getResources().getConfiguration().orientation;
        if (oriention == Configuration.ORIENTATION_LANDSCAPE){
            realColumnNum = 4;
        }
        mColumnNum = (width / dpi);
        mColumnNum = (mColumnNum >= realColumnNum) ? mColumnNum : realColumnNum;
        // The gap is 2 dp converted to pixels and cast down to an int; only the spaces between
        // columns are subtracted, one fewer than the number of columns.
        int gap = (int) (2 * metrics.density);
        mColumnWidth = (width - gap * (mColumnNum - 1)) / mColumnNum;

        if (mIdGridview != null){
            mIdGridview.setColumnWidth(mColumnWidth);
            mIdGridview.setNumColumns(mColumnNum);
        }

        if (mImgAdater != null){
            mImgAdater.adjustLayoutSize(mColumnWidth);
        }
    }


    /**
     * Holds the list it was given, not a copy of it, so its size follows MoreUtils.mImgList.
     */
    private class ImgAdater extends BaseAdapter{

        private List<String> mList;


        public ImgAdater(List<String> list){
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            // A fresh cell is inflated on each call and convertView is not reused, so each cell's
            // state comes only from its URL and mChoseImg.
            View itemView = View.inflate(W_SearchSaveImgListActivity.this , R.layout.ttt_save_img , null);

            final String url = mList.get(position);
            RelativeLayout mainLayout = (RelativeLayout)itemView.findViewById(R.id.id_main_layout);
            final ImageView img = (ImageView)itemView.findViewById(R.id.id_img);
            final ImageView chose = (ImageView)itemView.findViewById(R.id.id_chose);

            // Makes the cell square by giving it the column width as height; while mColumnWidth is
            // still 0 the layout's own height is kept.
            if (mColumnWidth != 0) {
                ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
                params.height = mColumnWidth;
            }

            Glide.with(W_SearchSaveImgListActivity.this).load(url).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // A GIF or another drawable that is no BitmapDrawable is drawn into a bitmap.
                    // The bitmap is kept in the tag so the tick button can add it to the selection.
                    Bitmap bitmap = resource instanceof BitmapDrawable ? ((BitmapDrawable)resource).getBitmap() : ImgUtil.drawableToBitamp(resource);
                    img.setTag(bitmap);
                    return false;
                }
            }).into(img);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the picture itself opens it large; ticking happens only through the
                    // separate tick icon.
                    YYSDK.getInstance().showBigImg(W_SearchSaveImgListActivity.this , img , url , true);
                }
            });


            // A rebuilt cell shows the tick state that mChoseImg holds for its URL, independent of
            // which cell ticked it earlier.
            if (mChoseImg.containsKey(url)){
                Glide.with(W_SearchSaveImgListActivity.this).load(R.drawable._img_chose).into(chose);
            }else {
                Glide.with(W_SearchSaveImgListActivity.this).load(R.drawable._img_unchose).into(chose);
            }

            chose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ticking toggles the bitmap stored in the tag and keeps the counter in step
                    // with the selection; an image still loading has no bitmap to tick yet.
                    Bitmap bitmap = (Bitmap) img.getTag();
                    if (mChoseImg.containsKey(url)){
                        mChoseImg.remove(url);
                        Glide.with(W_SearchSaveImgListActivity.this).load(R.drawable._img_unchose).into(chose);
                    } else if (bitmap != null) {
                        mChoseImg.put(url, bitmap);
                        Glide.with(W_SearchSaveImgListActivity.this).load(R.drawable._img_chose).into(chose);
                    }
                    mIdNum.setText("(" + mChoseImg.size() + "/" + MoreUtils.mImgList.size() + ")");
                }
            });


            return itemView;
        }

        /**
         * The cells read mColumnWidth directly in getView, so refreshing the views is what applies
         * a new column size; the argument itself is not read here.
         */
        public void adjustLayoutSize(int size){
            notifyDataSetChanged();
        }
    }

}
