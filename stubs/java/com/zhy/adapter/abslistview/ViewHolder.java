// Stand-in for com.zhy base-adapter's abslistview.ViewHolder: caches a row's child views by id.
package com.zhy.adapter.abslistview;

import android.util.SparseArray;
import android.view.View;

/**
 * Returns a plain View, unlike the library's generic getView, and lacks its setters such as
 * setText.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }
}
