/*
 * Lets the user build or change a batch-open set. onCreate looks the set up by the "fastID" extra,
 * shows its name and icon, and hands deep copies of its pages to Urldapter. The icon view runs
 * ImgUtil.setIcon and keeps the string it returns; the add button asks UrlUtils for a new page and
 * appends it. The title bar's menu entry runs save(), which checks the input and writes a FastBean
 * built from the adapter's current list.
 */
package com.zaltevik.shopenweb.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltevik.shopenweb.JaveBean.SQL.FastBean;
import com.zaltevik.shopenweb.JaveBean.SQL.FastBeanSqlUtil;
import com.zaltevik.shopenweb.JaveBean.SQL.UrlBean;
import com.zaltevik.shopenweb.MyWeb.Urldapter;
import com.zaltevik.shopenweb.R;
import com.zaltevik.shopenweb.Util.ImgUtil;
import com.zaltevik.shopenweb.Util.TimeUtils;
import com.zaltevik.shopenweb.Util.UrlUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a batch-open set, or edits the one named by the "fastID" extra: name, icon and its
 * pages (Urldapter edits, copies, deletes and drags them). Saving replaces the stored set.
 */
public class AddFastActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mIdTitleBar;
    private RoundedImageView mIdIcon;
    private EditText mIdName;
    private TextView mIdAdd;
    private SwipeMenuRecyclerView mIdSwipRecycleview;

    /**
     * Null for a new set; it is set only when the "fastID" extra names a stored set, and then it
     * picks the title and tells save() which ids and sort to keep.
     */
    private FastBean mFastBean;
    /**
     * The icon chosen through ImgUtil.setIcon, saved with the set exactly as held here.
     */
    private String mIconString = "";
    private Urldapter mUrldapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttt_add_fast);
        initView();

        List<UrlBean> urlList = new ArrayList<>();
        Intent intent = getIntent();
        String fastID = intent.getStringExtra("fastID");
        if (!TextUtils.isEmpty(fastID)) {
            mFastBean = FastBeanSqlUtil.getInstance().searchByID(fastID);
        }
        // A missing or empty extra leaves mFastBean null, as does a null result from searchByID,
        // so the screen then creates a new set.
        if (mFastBean != null) {
            mIdTitleBar.setTitle("编辑批量打开");
            mIdName.setText(mFastBean.getFastName());
            mIconString = mFastBean.getImg();
            if (mFastBean.getUrlList() != null) {
                // Copies, so page edits left unsaved do not touch the stored set's objects.
                Gson gson = new Gson();
                for (UrlBean bean : mFastBean.getUrlList()) {
                    // Writing each page to JSON and reading it back yields a fresh UrlBean with
                    // the same field values.
                    urlList.add(gson.fromJson(gson.toJson(bean), UrlBean.class));
                }
            }
        }
        ImgUtil.showIcon(mIdIcon, mIconString);
        // The add handler and save() read the pages back from this adapter through getData.
        mUrldapter = new Urldapter(this, mIdSwipRecycleview, urlList);
        mIdSwipRecycleview.setAdapter(mUrldapter);
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdIcon = (RoundedImageView) findViewById(R.id.id_icon);
        mIdName = (EditText) findViewById(R.id.id_name);
        mIdAdd = (TextView) findViewById(R.id.id_add);
        mIdSwipRecycleview = (SwipeMenuRecyclerView) findViewById(R.id.id_swip_recycleview);

        mIdIcon.setOnClickListener(this);
        mIdAdd.setOnClickListener(this);
        // Back closes without saving, so unsaved edits are dropped; the menu entry saves.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                save();
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_icon:
                ImgUtil.setIcon(AddFastActivity.this, mIconString, new ImgUtil.OnIconStringListener() {
                    @Override
                    public void result(String data) {
                        mIconString = data;
                        ImgUtil.showIcon(mIdIcon, mIconString);
                    }
                });
                break;
            case R.id.id_add:
                UrlUtils.getInstance().addUrl(AddFastActivity.this, null, new UrlUtils.OnUrlBeanListener() {
                    @Override
                    public void result(UrlBean urlBean) {
                        List<UrlBean> list = mUrldapter.getData();
                        // The new page's sort is the list size before the add, which is the index
                        // it lands at: with three pages it gets 3.
                        urlBean.setSort(list.size());
                        list.add(urlBean);
                        mUrldapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    /**
     * A new set gets a new fastID and goes last; an edited one keeps its row id, fastID and sort,
     * so the stored row is replaced.
     */
    private void save() {
        // Trimmed, so a name made only of spaces counts as empty and is rejected.
        String name = mIdName.getText().toString().trim();
        List<UrlBean> urlList = mUrldapter.getData();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.warning("名称不能为空！");
            return;
        }
        if (urlList.size() == 0) {
            ToastUtil.warning("请至少添加一个网页！");
            return;
        }
        FastBean fastBean;
        if (mFastBean == null) {
            // The new set's sort is the number of sets already stored, so with four stored sets it
            // gets 4.
            fastBean = new FastBean(null, TimeUtils.createID(), name, mIconString, TimeUtils.getCurrentTime(), FastBeanSqlUtil.getInstance().searchAll().size(), urlList);
        } else {
            // The time is set to now on both paths, so editing a set refreshes it.
            fastBean = new FastBean(mFastBean.getId(), mFastBean.getFastID(), name, mIconString, TimeUtils.getCurrentTime(), mFastBean.getSort(), urlList);
        }
        FastBeanSqlUtil.getInstance().add(fastBean);
        ToastUtil.success("保存成功！");
        finish();
    }
}
