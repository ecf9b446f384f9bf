/*
 * Lists the saved search engines (HttpBean rows) and lets the user show or hide each one, edit its
 * name, icon or link, delete it, or reorder the list by dragging. The list and its adapter are
 * rebuilt from the database on every onResume, so engines added in HttpAddActivity appear on
 * return. A drag can start only from a row's sort handle; each move swaps two entries and
 * renumbers every sort value, and the whole list is saved once when the row is dropped. Every
 * other edit saves the single changed bean at once and updates the row in place, except delete,
 * which reloads the whole list.
 */
package com.zaltevik.shopenweb.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevik.shopenweb.JaveBean.SQL.HttpBean;
import com.zaltevik.shopenweb.JaveBean.SQL.HttpBeanSqlUtil;
import com.zaltevik.shopenweb.R;
import com.zaltevik.shopenweb.Util.ActivityUtil;
import com.zaltevik.shopenweb.Util.ImgUtil;
import com.zaltevik.shopenweb.Util.LayoutDialogUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索引擎设置
 */
public class WebListSetActivity extends BaseActivity {

    /**
     * Both views are bound in initView, which onCreate calls before anything else uses them.
     */
    TitleBarView mIdTitleBar;
    SwipeMenuRecyclerView mIdSwipRecycleview;
    /**
     * This list backs the adapter and is replaced on each showListView. sortData reorders it, and
     * the drag-end handler writes it back to the database.
     */
    private List<HttpBean> mHttpBeanList;
    /**
     * A new adapter is created in every showListView call, so this always refers to the one
     * currently attached.
     */
    private CommonAdapter mCommonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttt_web_list_set);
        // The views must be bound first, because setTitle and initRecycle both use them.
        initView();
        setTitle();
        initRecycle();
    }
    //标题初始化
    private void setTitle() {
        // Back closes the screen, the menu button opens HttpAddActivity, and a title tap does
        // nothing.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
                //添加搜索引擎
                ActivityUtil.skipActivity(WebListSetActivity.this, HttpAddActivity.class);

            }
        });
    }
    //获取数据库中的数据
    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up engines added or changed on other screens.
        showListView();
    }

    public void initRecycle() {
        RecyclerView.ItemDecoration itemDecoration;
        itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.transparent), -1, 20, 99);
        mIdSwipRecycleview.addItemDecoration(itemDecoration);
        mIdSwipRecycleview.setFocusable(false);
        mIdSwipRecycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Swipe and long-press drag are both off, so the long press is free for the edit menu and
        // dragging starts only from the sort handle.
        mIdSwipRecycleview.setItemViewSwipeEnabled(false); // 关闭滑动删除
        //关闭长按拖动
        mIdSwipRecycleview.setLongPressDragEnabled(false);
        /**
         *  recyclerView拖动监听
         *
         */

        OnItemMoveListener mOnItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Positions are read from the holders at the moment of the move and passed on to
                // sortData.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                sortData(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        };
        mIdSwipRecycleview.setOnItemMoveListener(mOnItemMoveListener);

        /**
         *   recyclerView 点击拖动监听
         */

        mIdSwipRecycleview.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // At idle the drag has ended, so the row's look is restored and the reordered
                // list, with its new sort values, is saved in one call.
                if (actionState == OnItemStateChangedListener.ACTION_STATE_IDLE) {
                    // 恢复
                    viewHolder.itemView.setAlpha(1.0f);
                    viewHolder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable._white_5dp);
                    HttpBeanSqlUtil.getInstance().addList(mHttpBeanList);
                } else if (actionState == OnItemStateChangedListener.ACTION_STATE_DRAG) {
                    // 拖拽时改变透明度和背景
                    viewHolder.itemView.setAlpha(0.5f);
                    // While dragging, the row is faded and given a different background so it
                    // stands out.
                    viewHolder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable.ssa_color_bg_red);
                }
            }
        });
    }

    /**
     * Swaps the two entries, tells the adapter about the move, then sets each entry's sort to its
     * index. For example, A,B,C with a move from 2 to 1 becomes A,C,B with sort 0,1,2. The new
     * order is only kept in memory here; it reaches the database when the drag ends. A position
     * out of range throws before the list changes, and the exception is caught and printed.
     */
    public void sortData(int fromPosition, int toPosition) {
        try {
            Collections.swap(mHttpBeanList, fromPosition, toPosition);
            mCommonAdapter.notifyItemMoved(fromPosition, toPosition);
            for (int i = 0; i < mHttpBeanList.size(); i++) {
                mHttpBeanList.get(i).setSort(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取数据库中的数据
    private void showListView() {
        // A fresh query each time, so changes made by other screens show up.
        mHttpBeanList = HttpBeanSqlUtil.getInstance().searchAll();

        mCommonAdapter = new CommonAdapter<HttpBean>(this, R.layout.ttt_http_set, mHttpBeanList) {
            @Override
            protected void convert(ViewHolder holder, final HttpBean httpBean, final int position) {
                RoundedImageView mIdImg = (RoundedImageView) holder.getView(R.id.id_img);
                final TextView mIdName = (TextView) holder.getView(R.id.id_name);
                final TextView mIdDetail = (TextView) holder.getView(R.id.id_detail);
                final ImageView mIdCheck = (ImageView) holder.getView(R.id.id_check);
                final ImageView mIdUncheck = (ImageView) holder.getView(R.id.id_uncheck);
                ImageView mIdSort = (ImageView) holder.getView(R.id.id_sort);
                // Pressing the sort handle starts a drag of this row; returning false lets the
                // touch continue.
                mIdSort.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            //按下时启动拖动
                            mIdSwipRecycleview.startDrag(holder);
                        }
                        return false;
                    }
                });


                ImgUtil.showIcon(mIdImg, httpBean.getImg());
                mIdName.setText(httpBean.getHttpName());
                mIdDetail.setText(httpBean.getUrl());

                // The check and uncheck icons show the bean's isShow flag.
                if (httpBean.getIsShow()) {
                    mIdCheck.setVisibility(View.VISIBLE);
                    mIdUncheck.setVisibility(View.GONE);
                } else {
                    mIdCheck.setVisibility(View.GONE);
                    mIdUncheck.setVisibility(View.VISIBLE);
                }


                //单击 显示/关闭 引擎显示
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (httpBean.getIsShow()) {
                            httpBean.setIsShow(false);
                            HttpBeanSqlUtil.getInstance().add(httpBean);
                            mIdCheck.setVisibility(View.GONE);
                            mIdUncheck.setVisibility(View.VISIBLE);
                        } else {
                            httpBean.setIsShow(true);
                            HttpBeanSqlUtil.getInstance().add(httpBean);
                            mIdCheck.setVisibility(View.VISIBLE);
                            mIdUncheck.setVisibility(View.GONE);
                        }
                    }
                });
                //长按出现  "修改名称，修改图标，修改链接 ，删除引擎"
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        final List<LayoutDialogUtil.MenuBean> menuBeanList = new ArrayList<>();
                        menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.sicon_c_edit, "修改名称", ""));
                        menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.sicon_c_img, "修改图标", ""));
                        menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.sicon_c_http, "修改链接", ""));
                        menuBeanList.add(new LayoutDialogUtil.MenuBean(R.drawable.sicon_c_del, "删除引擎", ""));
                        // The menu items are added in the order the which cases expect: 0 name, 1
                        // icon, 2 link, 3 delete.
                        LayoutDialogUtil.getInstance().buttomMenuDialog(WebListSetActivity.this, menuBeanList, new LayoutDialogUtil.OnMenuClickListener() {
                            @Override
                            public void click(int which) {
                                switch (which) {
                                    case 0:
                                        // The entered name updates the bean, the row text and the
                                        // database.
                                        LayoutDialogUtil.getInstance().edit(WebListSetActivity.this, InputType.TYPE_CLASS_TEXT, "修改名称", "请输入名称", httpBean.getHttpName(), new LayoutDialogUtil.EditMethod() {
                                            @Override
                                            public void edit(String httpName) {
                                                httpBean.setHttpName(httpName);
                                                mIdName.setText(httpName);
                                                HttpBeanSqlUtil.getInstance().add(httpBean);

                                            }
                                        });
                                        break;
                                    case 1:
                                        // ImgUtil returns the chosen icon as a string, which is
                                        // stored on the bean, saved and shown in the row.
                                        ImgUtil.setIcon(WebListSetActivity.this, httpBean.getImg(), new ImgUtil.OnIconStringListener() {
                                            @Override
                                            public void result(String s) {
                                                httpBean.setImg(s);
                                                HttpBeanSqlUtil.getInstance().add(httpBean);
                                                ImgUtil.showIcon(mIdImg, s);
                                            }
                                        });


                                        break;
                                    case 2:

                                        // The entered link updates the bean, the row detail text
                                        // and the database.
                                        LayoutDialogUtil.getInstance().edit(WebListSetActivity.this, InputType.TYPE_CLASS_TEXT, "修改链接", "请输入链接", httpBean.getUrl(), new LayoutDialogUtil.EditMethod() {
                                            @Override
                                            public void edit(String url) {
                                                httpBean.setUrl(url);
                                                mIdDetail.setText(url);
                                                HttpBeanSqlUtil.getInstance().add(httpBean);

                                            }
                                        });
                                        break;
                                    case 3:


                                        // Deletes only after confirmation, then reloads so the
                                        // adapter is rebuilt from what remains in the database.
                                        LayoutDialogUtil.showSureDialog(WebListSetActivity.this, true, "温馨提示", "删除后将无法会恢复，\n您确认要删除该搜索引擎吗？", true, false, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                            @Override
                                            public void result(boolean whether) {
                                                if (whether) {
                                                    HttpBeanSqlUtil.getInstance().delByID(httpBean.getHttpID());
                                                    showListView();
                                                }
                                            }
                                        });
                                        break;
                                }

                            }
                        }, false);
                        // Returning true consumes the long press so the tap handler does not also
                        // run.
                        return true;
                    }
                });
            }
        };
        mIdSwipRecycleview.setAdapter(mCommonAdapter);


    }

    //找到id进行赋值
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdSwipRecycleview = (SwipeMenuRecyclerView) findViewById(R.id.id_swip_recycleview);
    }
}
