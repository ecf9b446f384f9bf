// Stand-in for the maker's view library: callback of a list menu or popup (index and label picked).
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
