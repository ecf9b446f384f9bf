/*
 * Collects a name, an address template and an icon, and stores them as a new search engine. The
 * icon view opens ImgUtil.setIcon and previews each returned string with showIcon. The title bar's
 * back entry leaves without storing; its menu entry runs save(), which checks the fields, picks
 * the next sort value and inserts one HttpBean.
 */
package com.zaltevik.shopenweb.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zaltevik.shopenweb.JaveBean.SQL.HttpBean;
import com.zaltevik.shopenweb.JaveBean.SQL.HttpBeanSqlUtil;
import com.zaltevik.shopenweb.R;
import com.zaltevik.shopenweb.Util.ImgUtil;
import com.zaltevik.shopenweb.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Adds a search engine: a name, an address with %s where the keyword goes, and an icon. It is
 * stored shown and sorted last.
 */
public class HttpAddActivity extends BaseActivity {
    private TitleBarView mIdTitleBar;
    private RoundedImageView mIdIcon;
    private EditText mIdName;
    private EditText mIdUrl;
    /**
     * Replaced by each ImgUtil.setIcon result; save() stores whatever it holds at that moment.
     */
    private String mIconString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttt_http_add);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdIcon = (RoundedImageView) findViewById(R.id.id_icon);
        mIdName = (EditText) findViewById(R.id.id_name);
        mIdUrl = (EditText) findViewById(R.id.id_url);

        ImgUtil.showIcon(mIdIcon, mIconString);
        mIdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImgUtil.setIcon(HttpAddActivity.this, mIconString, new ImgUtil.OnIconStringListener() {
                    @Override
                    public void result(String data) {
                        mIconString = data;
                        ImgUtil.showIcon(mIdIcon, mIconString);
                    }
                });
            }
        });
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

    private void save() {
        // Both fields are trimmed, so input made only of spaces fails the emptiness checks.
        String name = mIdName.getText().toString().trim();
        String url = mIdUrl.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.warning("名称不能为空！");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtil.warning("网址不能为空！");
            return;
        }
        // Only the presence of %s is tested: an address with none is rejected, and one with two or
        // more is accepted.
        if (!url.contains("%s")) {
            ToastUtil.warning("网址中请用%s代替搜索词！");
            return;
        }
        // After a delete the sort values have gaps, so the count may not be past the last one.
        List<HttpBean> all = HttpBeanSqlUtil.getInstance().searchAll();
        // One past the sort of the last entry searchAll returns: if that entry has sort 4, the new
        // engine gets 5; an empty table gives 0.
        int sort = all.isEmpty() ? 0 : all.get(all.size() - 1).getSort() + 1;
        // The new row gets a fresh id from TimeUtils.createID and the current time.
        HttpBeanSqlUtil.getInstance().add(new HttpBean(null, TimeUtils.createID(), name, "", url, mIconString, sort, true, true, TimeUtils.getCurrentTime()));
        ToastUtil.success("添加成功！");
        finish();
    }
}
