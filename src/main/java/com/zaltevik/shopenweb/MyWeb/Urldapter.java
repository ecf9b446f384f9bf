/*
 * Shows a list of UrlBean rows in a SwipeMenuRecyclerView and lets the user reorder, duplicate,
 * delete and edit them. The constructor first configures the recycler view with a vertical layout,
 * spacing and drag listeners, then keeps the caller's list by reference, so every change made here
 * is visible to the caller. After each reorder or delete, every bean's sort field is rewritten to
 * its index so that sort matches position. getData and setData read and replace that list.
 */
package com.zaltevik.shopenweb.MyWeb;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltevik.shopenweb.AD.MyApp;
import com.zaltevik.shopenweb.JaveBean.SQL.UrlBean;
import com.zaltevik.shopenweb.R;
import com.zaltevik.shopenweb.Util.UrlUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Urldapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<UrlBean> mList;
    private Dialog mDialog;
    private static final String TAG = "ActionAdapter";
    private SwipeMenuRecyclerView mSwipeMenuRecyclerView;

    /**
     * init() does not read mList, so calling it before the assignment is harmless; the listeners
     * it installs read the list only when touch events arrive.
     */
    public Urldapter(Context mContext, SwipeMenuRecyclerView swipeMenuRecyclerView, List<UrlBean> mList) {
        this.mContext = mContext;
        mSwipeMenuRecyclerView = swipeMenuRecyclerView;
        init();
        this.mList = mList;
    }

    /**
     * Each call adds a further item decoration to the same recycler view, so this setup is meant
     * to run once per adapter.
     */
    public void init() {
        LinearLayoutManager manager = new LinearLayoutManager(MyApp.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mSwipeMenuRecyclerView.setLayoutManager(manager);
        //分割线
        DefaultItemDecoration decoration = new DefaultItemDecoration(mContext.getResources().getColor(R.color.transparent),-1,10,99);
        mSwipeMenuRecyclerView.addItemDecoration(decoration);
        // Swiping is off, so onItemDismiss below is never needed to remove anything.
        mSwipeMenuRecyclerView.setItemViewSwipeEnabled(false);
        mSwipeMenuRecyclerView.setLongPressDragEnabled(false);//设置长按拖拽


        // 创建一个拖拽监听器，拖动后交换对应条目的位置;

        OnItemMoveListener itemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                sortData(fromPosition, toPosition);
                // Returning true reports the move as done, so the touch helper carries on dragging
                // from the new position.
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
            }
        };
        // This turns long-press drag back on after the line above turned it off, so a long press
        // and a touch on the sort handle both start a drag.
        mSwipeMenuRecyclerView.setLongPressDragEnabled(true);
        mSwipeMenuRecyclerView.setOnItemMoveListener(itemMoveListener);
        mSwipeMenuRecyclerView.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Undoes the drag styling: full opacity and the normal background again.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    // 拖拽完成。
                    viewHolder.itemView.setAlpha(1);
                    viewHolder.itemView.findViewById(R.id.id_main).setBackgroundResource(R.drawable.color_bg);
                } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // 拖拽开始。
                    viewHolder.itemView.setAlpha(0.5f);
                    // While a row is being dragged it is drawn at half opacity with the alternate
                    // background.
                    viewHolder.itemView.findViewById(R.id.id_main).setBackgroundResource(R.drawable.color_bg_red);
                }
            }


        });
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View inflate = LayoutInflater.from(MyApp.getContext()).inflate(R.layout.item_fast_url, parent, false);
        return new ActionViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
          bingView(holder,position);
    }

    private void bingView(RecyclerView.ViewHolder holder, int position) {
        final  ActionViewHolder actionViewHolder= (ActionViewHolder) holder;
        // A recycled holder gets a new listener on every bind, replacing the old one. A touch on
        // the handle starts a drag at once, without a long press, and returning false lets the
        // event carry on to other handlers.
        actionViewHolder.sort.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mSwipeMenuRecyclerView.startDrag(actionViewHolder);
                }
                return false;
            }
        });
        final UrlBean urlBean = mList.get(position);
        // The prefix is the index at bind time: index 2 with name "Docs" shows "2:Docs".
        actionViewHolder.tvName.setText(position+":"+urlBean.getName());
        actionViewHolder.tvUrl.setText(urlBean.getUrl());
        actionViewHolder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // The Gson round trip builds a separate UrlBean with the same serialized
                        // field values, so editing the copy later leaves the original untouched.
                        String s = new Gson().toJson(urlBean);
                UrlBean bean = new Gson().fromJson(s, UrlBean.class);
                // The copy goes to the end of the list and keeps the original's sort value,
                // because nothing renumbers here.
                mList.add(bean);
                        notifyDataSetChanged();
            }
        });
        actionViewHolder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A drag moves rows without binding them again, so the row's own bean is removed
                // rather than the index it was bound at.
                mList.remove(urlBean);
                // Renumbers after removal: deleting B from [A0, B1, C2] leaves [A0, C1].
                for (int i = 0; i < mList.size(); i++) {
                    UrlBean url = mList.get(i);
                    url.setSort(i);
                }
                ToastUtil.success("删除成功！");
                // A full refresh rebinds every row, so each index prefix is correct again.
                notifyDataSetChanged();
            }
        });
        actionViewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlUtils.getInstance().addUrl(mContext, urlBean, new UrlUtils.OnUrlBeanListener() {
                    @Override
                    public void result(UrlBean bean) {
                        // Only url and name are copied back from the edited bean, so the row keeps
                        // its sort value and its place in the list.
                        urlBean.setUrl(bean.getUrl());
                        urlBean.setName(bean.getName());
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty one.
        return mList==null?0:mList.size();
    }

    /**
     * Finds each row's views once, when the row is inflated, rather than on every bind.
     */
    private class ActionViewHolder extends RecyclerView.ViewHolder {
        ImageView edit;
        ImageView del;
        ImageView copy;
        TextView tvName;
        TextView tvUrl;
        ImageView sort;

        public ActionViewHolder(View itemView) {
            super(itemView);
             edit= itemView.findViewById(R.id.id_edit);
            del= itemView.findViewById(R.id.id_del);
            copy= itemView.findViewById(R.id.id_coy);
            tvName= itemView.findViewById(R.id.tv_name);
            tvUrl= itemView.findViewById(R.id.tv_url);
            sort= itemView.findViewById(R.id.id_sort);
        }
    }

    /**
     * Swaps the two entries, moves the rows on screen, then renumbers sort. With [A, B, C],
     * swapping 0 and 1 gives [B0, A1, C2]. An out-of-range position such as -1 makes the swap
     * throw before anything changes; the exception is printed and the list stays as it was.
     */
    public void sortData(int fromPosition, int toPosition) {
        try {
            Collections.swap(mList, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            for (int i = 0; i < mList.size(); i++) {
                UrlBean dragMenuBean = mList.get(i);
                dragMenuBean.setSort(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Creates an empty list when none exists and keeps it as the adapter's list, so later changes
     * through the returned list show up in the adapter.
     */
    public List<UrlBean> getData() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        return mList;
    }
    public void setData(List<UrlBean> datas) {
        // Stores the given reference without copying it; a null list simply gives a count of zero.
        mList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is one view type.
        return 0;
    }
}
