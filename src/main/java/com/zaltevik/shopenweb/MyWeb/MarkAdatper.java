/*
 * Turns a list of MarkBean bookmarks into list cells, plus one extra cell at the end that acts as
 * an add button. Tapping a bookmark opens W_SearchWebViewActivity with that bookmark's name and
 * URL. A long press offers edit, backup of all bookmarks to a file, or delete. The add cell offers
 * manual entry through MarBeanUtils or import of a backup file through relsoveFile. After an edit,
 * add or import, mList is replaced by MarkBeanSqlUtil.searchAll() and the view is refreshed, so
 * the database decides what is shown. Delete changes both the database and mList directly.
 */
package com.zaltevik.shopenweb.MyWeb;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zaltevik.shopenweb.AD.ADSDK;
import com.zaltevik.shopenweb.Activity.W_SearchWebViewActivity;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBean;
import com.zaltevik.shopenweb.JaveBean.SQL.MarkBeanSqlUtil;
import com.zaltevik.shopenweb.R;
import com.zaltevik.shopenweb.Util.FileUtils;
import com.zaltevik.shopenweb.Util.ImgUtil;
import com.zaltevik.shopenweb.Util.LayoutDialogUtil;
import com.zaltevik.shopenweb.Util.MarBeanUtils;
import com.zaltevik.shopenweb.Util.TimeUtils;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MarkAdatper extends BaseAdapter {


    /**
     * Delete removes items from this list in place, which also changes the list passed to the
     * constructor. Edit, add and import instead point this field at a fresh list from the
     * database.
     */
    private List<MarkBean> mList;
    private Context mContext;
    /**
     * Set and used only in jumUrl.
     */
    private Intent mIntent;

    public MarkAdatper(Context mContext, List<MarkBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @Override
    public int getCount() {
        // One cell more than there are bookmarks: with 3 bookmarks there are 4 cells, and position
        // 3 is the add button.
        return mList.size() + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, so listeners are
        // attached fresh for each bound position.
        View view = View.inflate(mContext, R.layout.ttt_mark, null);

        LinearLayout id_main_layout = (LinearLayout) view.findViewById(R.id.id_main_layout);

        final RoundedImageView id_img = (RoundedImageView) view.findViewById(R.id.id_img);
        final TextView id_name = (TextView) view.findViewById(R.id.id_name);
        final TextView id_tag = (TextView) view.findViewById(R.id.id_tag);

        ImageView id_add = view.findViewById(R.id.id_add);

        // The last position is the add cell. The bookmark layout is made INVISIBLE rather than
        // GONE, so it still takes up layout space.
        if (position == mList.size()) {
            id_add.setVisibility(View.VISIBLE);
            id_main_layout.setVisibility(View.INVISIBLE);
            id_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addMarkBean();
                }
            });
        } else {
            id_add.setVisibility(View.GONE);
            id_main_layout.setVisibility(View.VISIBLE);
            final MarkBean mMarkBean = mList.get(position);

            id_name.setText(mMarkBean.getMarkName());


            // A bookmark with an image shows its icon. Without one, an accent circle is drawn with
            // the first character of the name on it, for example "N" for the name "News".
            if (!TextUtils.isEmpty(mMarkBean.getImg())) {
                id_tag.setVisibility(View.GONE);
                id_tag.setText("");
                ImgUtil.showIcon(id_img, mMarkBean.getImg());
            } else {
                Glide.with(mContext).load(R.drawable.ssa_circle_accent).into(id_img);
                id_tag.setVisibility(View.VISIBLE);
                id_tag.setText(mMarkBean.getMarkName().substring(0, 1));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumUrl(mMarkBean);
                }
            });


            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The order of these labels fixes the switch cases below: 0 edits, 1 backs up
                    // and 2 deletes.
                    String[] strings = new String[]{"编辑书签", "备份书签", "删除书签"};
                    YYSDK.getInstance().showBottomListMenu(mContext, null, strings, new OnSelectListener() {
                        @Override
                        public void onSelect(int position1, String text) {
                            switch (position1) {
                                case 0:
                                    // Passing the existing bean makes the editor work on this
                                    // bookmark. A non-null result redraws this cell's icon or
                                    // letter, then reloads the whole list from the database.
                                    MarBeanUtils.getInstance().addMarkBean(mContext, mMarkBean, new MarBeanUtils.OnMarkBeanListener() {
                                        @Override
                                        public void result(MarkBean mMarkBean) {
                                            if (mMarkBean != null) {

                                                if (!TextUtils.isEmpty(mMarkBean.getImg())) {
                                                    id_tag.setVisibility(View.GONE);
                                                    id_tag.setText("");
                                                    ImgUtil.showIcon(id_img, mMarkBean.getImg());
                                                } else {
                                                    Glide.with(mContext).load(R.drawable.ssa_circle_accent).into(id_img);
                                                    id_tag.setVisibility(View.VISIBLE);
                                                    id_tag.setText(mMarkBean.getMarkName().substring(0, 1));
                                                }

                                                mList = MarkBeanSqlUtil.getInstance().searchAll();
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });

                                    break;
                                case 1:
                                    // The backup serializes every stored bookmark, not just the
                                    // one pressed, as Gson JSON. The file name is a prefix, the
                                    // current time and the ADSDK.markFile extension, and the file
                                    // goes in the chosen folder.
                                    YYPickSDK.getInstance(mContext).choseFolder(new YYPickSDK.OnFolderListener() {
                                        @Override
                                        public void result(boolean ok, String msg, String folder) {
                                            if (ok) {
                                                try {
                                                    List<MarkBean> mMarkBeanList = MarkBeanSqlUtil.getInstance().searchAll();
                                                    Gson gson = new Gson();
                                                    String string = gson.toJson(mMarkBeanList);

                                                    File file = new File(folder, "书签备份" + TimeUtils.getCurrentTime() + "." + ADSDK.markFile);
                                                    if (!file.exists()) {
                                                        // Parent folders and an empty file are created
                                                        // before writing. An IOException here lands in the
                                                        // catch block and shows the failure toast.
                                                        new File(file.getParent()).mkdirs();
                                                        file.createNewFile();
                                                    }
                                                    FileUtils.saveStringToFile(string, file);
                                                    ToastUtil.success("备份成功！");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    ToastUtil.err("备份失败！");
                                                }
                                            }
                                        }
                                    });

                                    break;
                                case 2:
                                    // The bookmark's URL is what gets passed to delByID.
                                    // Afterwards the item is removed from mList at the position
                                    // this cell was bound with.
                                    MarkBeanSqlUtil.getInstance().delByID(mMarkBean.getMarkUrl());
                                    mList.remove(position);
                                    notifyDataSetChanged();

                                    break;
                            }
                        }
                    });
                    return true;
                }
            });
        }
        return view;

    }

    /**
     * The order of these labels fixes the cases below: 0 is manual entry and 1 is import.
     */
    private void addMarkBean() {
        String[] strings = new String[]{"手动添加", "导入书签"};
        YYSDK.getInstance().showBottomListMenu(mContext, null, strings, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                switch (position) {
                    case 0:
                        // A null bean asks MarBeanUtils to create a new bookmark. When one is
                        // returned, the list is reloaded and the new bean is posted on the default
                        // EventBus for any subscribers.
                        MarBeanUtils.getInstance().addMarkBean(mContext, null, new MarBeanUtils.OnMarkBeanListener() {
                            @Override
                            public void result(MarkBean mMarkBean) {
                                if (mMarkBean != null) {
                                    mList = MarkBeanSqlUtil.getInstance().searchAll();
                                    notifyDataSetChanged();
                                    EventBus.getDefault().post(mMarkBean);
                                }
                            }
                        });

                        break;
                    case 1:
                        // Import first shows a confirmation dialog naming the required extension.
                        // The picker then filters by ADSDK.markFile with a count of 1, which is
                        // why only pickFiles.get(0) is read.
                        String msg = "需从导入文件后缀为." + ADSDK.markFile + "的书签文件";
                        LayoutDialogUtil.showSureDialog(mContext, true, "导入提示", msg, true, false, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSubmit) {
                                if (isSubmit) {
                                    YYPickSDK.getInstance(mContext).choseFile(ADSDK.markFile, 1, true, new YYPickSDK.OnPickListener() {

                                        @Override
                                        public void result(boolean isOK, String msg, List<String> pickFiles) {
                                            if (isOK) {
                                                relsoveFile(pickFiles.get(0));
                                            }

                                        }
                                    });
                                }
                            }
                        });

                        break;
                }
            }
        });
    }

    /**
     * The target activity receives the bookmark name under "title" and its URL under "url".
     */
    private void jumUrl(MarkBean markBean) {
        mIntent = new Intent(mContext, W_SearchWebViewActivity.class);
        mIntent.putExtra("title", markBean.getMarkName());
        mIntent.putExtra("url", markBean.getMarkUrl());
        mContext.startActivity(mIntent);
    }


    /**
     * Reads a JSON backup, stores all entries with addList, then reloads. Any error, including a
     * malformed file, is printed and shows an error toast instead of the success one.
     */
    private void relsoveFile(String s) {
        try {
            File file = new File(s);
            String jsonUrlData = FileUtils.readFileToString(file);
            // Reads the text as a list of MarkBean, the same type the backup option writes with
            // Gson.
            ArrayList<MarkBean> markBeans = new ArrayGson().fromJsonList(jsonUrlData, MarkBean.class);

            // Imported entries go through addList, and the list is then reloaded so the view shows
            // the database contents, including existing bookmarks.
            MarkBeanSqlUtil.getInstance().addList(markBeans);
            mList = MarkBeanSqlUtil.getInstance().searchAll();
            notifyDataSetChanged();
            ToastUtil.success("导入成功！");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("导入失败！");
        }


    }

    /**
     * Returns null and getItemId returns 0. This adapter's own code reads beans from mList
     * directly instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
